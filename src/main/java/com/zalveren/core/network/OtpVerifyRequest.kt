package com.zalveren.core.network

import kotlinx.serialization.Serializable

/** Request body for verifying an OTP; `name` is optional and defaults to null. */
@Serializable
data class OtpVerifyRequest(
    val phone: String,
    val role: String,
    val otp: String,
    val name: String? = null,
)
