package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Store details together with the sections of items it offers.
@Serializable
data class StoreDetailDto(
    val id: String,
    @SerialName("shop_name") val shopName: String,
    @SerialName("address_text") val addressText: String? = null,
    @SerialName("distance_km") val distanceKm: Double,
    @SerialName("eta_minutes") val etaMinutes: Int,
    @SerialName("rating_avg") val ratingAvg: Double = 0.0,
    @SerialName("rating_count") val ratingCount: Int = 0,
    @SerialName("is_pharmacy") val isPharmacy: Boolean = false,
    val sections: List<StoreSectionDto> = emptyList(),
)
