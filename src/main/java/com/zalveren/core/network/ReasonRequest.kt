package com.zalveren.core.network

import kotlinx.serialization.Serializable

/** Request body carrying a free-text reason. */
@Serializable
data class ReasonRequest(val reason: String)
