package com.zalveren.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Paginated list response:
 *   { "items": [...], "page": ..., "page_size": ... }
 */
@Serializable
data class ItemsResponse<T>(
    val items: List<T>,
    val page: Int? = null,
    @SerialName("page_size") val pageSize: Int? = null,
)
