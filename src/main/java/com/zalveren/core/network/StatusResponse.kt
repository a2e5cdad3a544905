package com.zalveren.core.network

import kotlinx.serialization.Serializable

/** Plain acknowledgement: { "status": "..." }. */
@Serializable
data class StatusResponse(val status: String)
