package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Quoted line item. Amounts are PAISE. */
@Serializable
data class QuoteItemDto(
    @SerialName("product_id") val productId: String,
    val name: String,
    val unit: String,
    val qty: Int,
    @SerialName("price_paise") val pricePaise: Long,
    @SerialName("line_total_paise") val lineTotalPaise: Long,
    @SerialName("requires_prescription") val requiresPrescription: Boolean,
)
