/*
 * Holds one shop's product offer decoded from JSON by kotlinx.serialization, mapping snake_case
 * keys to camelCase properties and keeping prices as whole paise in Long values.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the JSON; any other missing key makes decoding fail.
 */
@Serializable
data class ProductCardDto(
    val id: String,
    @SerialName("merchant_id") val merchantId: String,
    @SerialName("shop_name") val shopName: String,
    @SerialName("distance_km") val distanceKm: Double,
    val name: String,
    val brand: String? = null,
    val unit: String,
    @SerialName("price_paise") val pricePaise: Long,
    @SerialName("mrp_paise") val mrpPaise: Long,
    val images: List<String> = emptyList(),
    @SerialName("stock_qty") val stockQty: Int,
    @SerialName("in_stock") val inStock: Boolean,
    @SerialName("is_medicine") val isMedicine: Boolean = false,
    @SerialName("requires_prescription") val requiresPrescription: Boolean = false,
    val description: String? = null,
    @SerialName("expiry_date") val expiryDate: String? = null,
    @SerialName("rating_avg") val ratingAvg: Double? = null,
)
