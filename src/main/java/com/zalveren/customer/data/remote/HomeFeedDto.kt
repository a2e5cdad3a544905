/*
 * Decoded home feed; no property has a default, so decoding fails if any of the three JSON keys is
 * missing.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeFeedDto(
    val serviceable: Boolean,
    @SerialName("category_tiles") val categoryTiles: List<CategoryTileDto>,
    @SerialName("nearby_stores") val nearbyStores: List<StoreCardDto>,
)
