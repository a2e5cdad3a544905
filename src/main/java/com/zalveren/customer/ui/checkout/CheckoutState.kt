/*
 * Immutable checkout screen state; the derived flags combine the quote, the attached prescription
 * and the placing status to decide whether an order can go ahead.
 */
package com.zalveren.customer.ui.checkout

import com.zalveren.customer.data.local.AddressEntity
import com.zalveren.customer.data.remote.QuoteDto

data class CheckoutState(
    val address: AddressEntity? = null,
    val quote: QuoteDto? = null,
    val quoting: Boolean = true,
    val payment: PaymentOption = PaymentOption.Upi,
    val note: String = "",
    val prescriptionFileKey: String? = null,
    val prescriptionFileName: String? = null,
    val placing: Boolean = false,
    val placedOrderId: String? = null,
    val error: String? = null,
) {
    /** True when the quote requires a prescription and none is attached yet. */
    val needsPrescription: Boolean get() = quote?.requiresPrescription == true && prescriptionFileKey == null
    /**
     * Blocks placing again while a placement is already in flight, or before any quote has
     * arrived.
     */
    val canPlace: Boolean get() = quote != null && !needsPrescription && !placing
}
