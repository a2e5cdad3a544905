/*
 * Holds the server's decoded reply after an order is placed.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the five fields has a default, so decoding needs every key; the total is a whole count
 * of paise.
 */
@Serializable
data class PlacedOrderDto(
    val id: String,
    @SerialName("order_no") val orderNo: String,
    val status: String,
    @SerialName("total_amount_paise") val totalAmountPaise: Long,
    @SerialName("next_action") val nextAction: String,
)
