package com.zalveren.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry in an order's status timeline.
 *
 * The timestamp is kept as the raw string. [fromStatus] and [note] may be
 * absent and then default to `null`.
 */
@Serializable
data class StatusHistoryDto(
    @SerialName("from_status") val fromStatus: String? = null,
    @SerialName("to_status") val toStatus: String,
    @SerialName("actor_role") val actorRole: String,
    val note: String? = null,
    @SerialName("created_at") val createdAt: String,
)
