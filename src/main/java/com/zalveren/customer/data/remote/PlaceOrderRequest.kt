/*
 * JSON body for placing an order; SerialName maps the camelCase properties to snake_case keys.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The prescription key and the note default to null, so callers may leave them out.
 */
@Serializable
data class PlaceOrderRequest(
    @SerialName("merchant_id") val merchantId: String,
    @SerialName("address_id") val addressId: String,
    val items: List<CartLine>,
    @SerialName("payment_method") val paymentMethod: String,
    @SerialName("prescription_file_key") val prescriptionFileKey: String? = null,
    @SerialName("customer_note") val customerNote: String? = null,
)
