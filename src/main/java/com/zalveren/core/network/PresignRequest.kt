/*
 * Serializable body requesting a presigned upload; contentType and sizeBytes map to snake_case
 * JSON keys.
 */
package com.zalveren.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PresignRequest(
    val purpose: String,
    @SerialName("content_type") val contentType: String,
    @SerialName("size_bytes") val sizeBytes: Long
)
