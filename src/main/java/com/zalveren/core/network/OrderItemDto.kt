package com.zalveren.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One line of an order. Prices are whole paise; every key must be present.
 */
@Serializable
data class OrderItemDto(
    @SerialName("product_id") val productId: String,
    val name: String,
    val unit: String,
    val qty: Int,
    @SerialName("price_paise") val pricePaise: Long,
    @SerialName("line_total_paise") val lineTotalPaise: Long,
)
