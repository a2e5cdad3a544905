/*
 * Decodes a merchant's id, shop name and open flag from JSON with snake_case keys.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReorderMerchantDto(
    val id: String,
    @SerialName("shop_name") val shopName: String,
    @SerialName("is_open") val isOpen: Boolean,
)
