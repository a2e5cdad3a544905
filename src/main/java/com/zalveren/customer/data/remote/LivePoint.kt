/*
 * Decoded coordinate sample; heading and ts may be absent from the JSON and then stay null.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class LivePoint(
    val lat: Double,
    val lng: Double,
    val heading: Double? = null,
    val ts: String? = null,
)
