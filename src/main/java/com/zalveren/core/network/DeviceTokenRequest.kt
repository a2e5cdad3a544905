package com.zalveren.core.network

import kotlinx.serialization.Serializable

/** Registers a push token for the signed-in user under the given app role. */
@Serializable
data class DeviceTokenRequest(
    val token: String,
    val role: String,
)
