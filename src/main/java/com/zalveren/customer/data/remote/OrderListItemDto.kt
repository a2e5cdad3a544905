/*
 * Decodes one order entry of a list response; SerialName maps snake_case JSON keys, and the total
 * is a whole number of paise.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only itemsPreview and rated may be absent from the JSON; any other missing key fails decoding.
 */
@Serializable
data class OrderListItemDto(
    val id: String,
    @SerialName("order_no") val orderNo: String,
    val status: String,
    @SerialName("total_amount_paise") val totalAmountPaise: Long,
    @SerialName("placed_at") val placedAt: String,
    @SerialName("merchant_id") val merchantId: String,
    @SerialName("shop_name") val shopName: String,
    @SerialName("item_count") val itemCount: Int,
    @SerialName("items_preview") val itemsPreview: String? = null,
    val rated: Boolean = false,
)
