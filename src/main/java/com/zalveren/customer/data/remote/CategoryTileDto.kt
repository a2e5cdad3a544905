package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A storefront category tile (icon + optional prescription flag). */
@Serializable
data class CategoryTileDto(
    val id: Int,
    val slug: String,
    val name: String,
    @SerialName("icon_url") val iconUrl: String? = null,
    @SerialName("requires_prescription") val requiresPrescription: Boolean = false,
    @SerialName("product_count") val productCount: Int = 0,
    @SerialName("store_count") val storeCount: Int = 0,
)
