/*
 * Models rider tracking data decoded from JSON, mapping snake_case keys to Kotlin property names.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys decode without error.
 */
@Serializable
data class TrackingRiderDto(
    val name: String? = null,
    val phone: String? = null,
    @SerialName("vehicle_type") val vehicleType: String? = null,
    val location: LivePoint? = null,
    @SerialName("eta_minutes") val etaMinutes: Int? = null,
)
