package com.zalveren.customer.data.remote

import kotlinx.serialization.Serializable

/**
 * A past order's lines, re-checked against the store's current stock.
 */
@Serializable
data class ReorderDto(
    val merchant: ReorderMerchantDto,
    val items: List<ReorderItemDto>,
)
