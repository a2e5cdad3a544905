/*
 * Describes one reorder item decoded from JSON with kotlinx.serialization, mapping snake_case keys
 * to Kotlin properties.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only image_url may be missing from the JSON; every other key is required, so decoding fails
 * without it.
 */
@Serializable
data class ReorderItemDto(
    @SerialName("product_id") val productId: String,
    val name: String,
    val unit: String,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("price_paise") val pricePaise: Long,
    @SerialName("mrp_paise") val mrpPaise: Long,
    @SerialName("stock_qty") val stockQty: Int,
    @SerialName("requires_prescription") val requiresPrescription: Boolean,
    val available: Boolean,
    val qty: Int,
)
