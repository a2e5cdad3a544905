package com.zalveren.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tokens from OTP verification or refresh. user may be absent and then decodes as null.
 */
@Serializable
data class AuthResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    val user: AuthUserDto? = null,
)
