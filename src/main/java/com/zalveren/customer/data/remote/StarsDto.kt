package com.zalveren.customer.data.remote

import kotlinx.serialization.Serializable

/**
 * A star rating; a null comment is left out of the JSON.
 */
@Serializable
data class StarsDto(
    val stars: Int,
    val comment: String? = null,
)
