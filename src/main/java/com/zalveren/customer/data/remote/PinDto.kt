/*
 * Holds a pin's latitude and longitude; shop_name may be missing from input, in which case it
 * decodes to null.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PinDto(
    @SerialName("pin_lat") val pinLat: Double,
    @SerialName("pin_lng") val pinLng: Double,
    @SerialName("shop_name") val shopName: String? = null,
)
