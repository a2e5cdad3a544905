package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The rider assigned to an order; phone and vehicle_type may be absent and then stay null.
 */
@Serializable
data class RiderBriefDto(
    val id: String,
    val name: String,
    val phone: String? = null,
    @SerialName("vehicle_type") val vehicleType: String? = null,
)
