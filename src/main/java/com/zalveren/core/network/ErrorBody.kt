/*
 * Models the inner error object decoded from a JSON error response.
 */
package com.zalveren.core.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Details may be any JSON value and defaults to null when absent.
 */
@Serializable
data class ErrorBody(
    val code: String,
    val message: String,
    val details: JsonElement? = null,
)
