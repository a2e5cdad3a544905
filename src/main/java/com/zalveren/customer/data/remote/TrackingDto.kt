package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Live tracking of one order. Only status is required; a missing poll_after_seconds means the
 * client should stop polling.
 */
@Serializable
data class TrackingDto(
    val status: String,
    val store: PinDto? = null,
    val delivery: PinDto? = null,
    val rider: TrackingRiderDto? = null,
    @SerialName("poll_after_seconds") val pollAfterSeconds: Int? = null,
)
