/*
 * Serializable presign reply giving the upload URL, HTTP method, headers and resulting file key.
 */
package com.zalveren.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * publicUrl defaults to null, so JSON without public_url still decodes.
 */
@Serializable
data class PresignResponse(
    @SerialName("upload_url") val uploadUrl: String,
    val method: String,
    @SerialName("file_key") val fileKey: String,
    val headers: Map<String, String>,
    @SerialName("expires_in") val expiresIn: Int,
    @SerialName("public_url") val publicUrl: String? = null
)
