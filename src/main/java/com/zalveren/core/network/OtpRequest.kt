package com.zalveren.core.network

import kotlinx.serialization.Serializable

/** Request body asking for an OTP to be sent to [phone] for the given app role. */
@Serializable
data class OtpRequest(
    val phone: String,
    val role: String,
)
