/*
 * Serializable merchant summary whose snake_case JSON keys map onto camelCase properties.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pin coordinates and phone fall back to null when absent.
 */
@Serializable
data class MerchantBriefDto(
    val id: String,
    @SerialName("shop_name") val shopName: String,
    @SerialName("pin_lat") val pinLat: Double? = null,
    @SerialName("pin_lng") val pinLng: Double? = null,
    val phone: String? = null,
)
