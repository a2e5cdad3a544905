/*
 * Serializable address payload whose pin coordinates and default flag use snake_case keys.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional fields default to null or false, so callers may leave them out.
 */
@Serializable
data class AddressInput(
    val label: String,
    val line1: String,
    val line2: String? = null,
    val landmark: String? = null,
    val city: String,
    val pincode: String,
    @SerialName("pin_lat") val pinLat: Double,
    @SerialName("pin_lng") val pinLng: Double,
    @SerialName("is_default") val isDefault: Boolean = false,
)
