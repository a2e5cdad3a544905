/*
 * Serializable body pairing merchant and address ids, sent under snake_case keys, with a list of
 * CartLine items.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuoteRequest(
    @SerialName("merchant_id") val merchantId: String,
    @SerialName("address_id") val addressId: String,
    val items: List<CartLine>,
)
