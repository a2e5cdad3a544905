/*
 * A checkout reports either a success carrying three identifiers or a failure with a code and
 * optional description.
 */
package com.zalveren.customer.payment

/** Outcome of a Razorpay checkout. */
sealed interface PaymentOutcome {
    data class Success(
        val razorpayOrderId: String,
        val paymentId: String,
        val signature: String,
    ) : PaymentOutcome

    data class Failure(
        val code: Int,
        val description: String?,
    ) : PaymentOutcome
}
