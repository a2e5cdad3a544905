package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Customer address as exchanged with the server. [line2] and [landmark] are
 * optional and default to null.
 */
@Serializable
data class AddressDto(
    val id: String,
    val label: String,
    val line1: String,
    val line2: String? = null,
    val landmark: String? = null,
    val city: String,
    val pincode: String,
    @SerialName("pin_lat") val pinLat: Double,
    @SerialName("pin_lng") val pinLng: Double,
    @SerialName("is_default") val isDefault: Boolean,
)
