package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The checkout's success callback, sent for server-side signature verification. All four keys are
 * always sent.
 */
@Serializable
data class RazorpayVerifyRequest(
    @SerialName("order_id") val orderId: String,
    @SerialName("razorpay_order_id") val razorpayOrderId: String,
    @SerialName("razorpay_payment_id") val paymentId: String,
    @SerialName("razorpay_signature") val signature: String,
)
