/*
 * Serializable refresh body; the token is sent under the JSON key refresh_token.
 */
package com.zalveren.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RefreshRequest(
    @SerialName("refresh_token") val refreshToken: String,
)
