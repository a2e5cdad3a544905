package com.zalveren.core.network

import kotlinx.serialization.Serializable

/**
 * Error envelope:
 *   { "error": { "code": "...", "message": "...", "details": ... } }
 */
@Serializable
data class ErrorEnvelope(val error: ErrorBody)
