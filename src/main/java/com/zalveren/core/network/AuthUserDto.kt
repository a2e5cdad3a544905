package com.zalveren.core.network

import kotlinx.serialization.Serializable

/** The signed-in user; name stays null until the user has set one. */
@Serializable
data class AuthUserDto(
    val id: String,
    val phone: String,
    val name: String? = null,
)
