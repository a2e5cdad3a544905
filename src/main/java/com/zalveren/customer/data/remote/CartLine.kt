/*
 * Serializable pairing of a product id with a quantity, keyed as product_id.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CartLine(
    @SerialName("product_id") val productId: String,
    val qty: Int,
)
