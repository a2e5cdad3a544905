package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One section of a store's shelf; a missing product_count decodes as 0.
 */
@Serializable
data class StoreSectionDto(
    val slug: String,
    val name: String,
    @SerialName("product_count") val productCount: Int = 0,
)
