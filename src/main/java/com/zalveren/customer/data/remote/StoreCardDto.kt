package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A store card as returned by the remote API. */
@Serializable
data class StoreCardDto(
    val id: String,
    @SerialName("shop_name") val shopName: String,
    @SerialName("address_text") val addressText: String? = null,
    @SerialName("pin_lat") val pinLat: Double,
    @SerialName("pin_lng") val pinLng: Double,
    @SerialName("distance_km") val distanceKm: Double,
    @SerialName("eta_minutes") val etaMinutes: Int,
    @SerialName("rating_avg") val ratingAvg: Double = 0.0,
    @SerialName("rating_count") val ratingCount: Int = 0,
    @SerialName("is_pharmacy") val isPharmacy: Boolean = false,
)
