/*
 * Holds one payout record covering a period, read from JSON with snake_case keys.
 */
package com.zalveren.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The amount is in whole paise as a Long, and paidAt defaults to null when absent.
 */
@Serializable
data class PayoutDto(
    val id: String,
    @SerialName("period_start") val periodStart: String,
    @SerialName("period_end") val periodEnd: String,
    @SerialName("amount_paise") val amountPaise: Long,
    @SerialName("order_count") val orderCount: Int,
    val status: String,
    @SerialName("paid_at") val paidAt: String? = null
)
