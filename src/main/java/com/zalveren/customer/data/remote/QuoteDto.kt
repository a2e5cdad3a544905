/*
 * Models a delivery quote for kotlinx.serialization, mapping snake_case keys onto camelCase
 * properties; every amount is whole paise held in a Long.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName gives the exact key for its field, while items keeps its own name; all fields
 * lack defaults, so each must be present when decoding.
 */
@Serializable
data class QuoteDto(
    val items: List<QuoteItemDto>,
    @SerialName("requires_prescription") val requiresPrescription: Boolean,
    @SerialName("subtotal_paise") val subtotalPaise: Long,
    @SerialName("mrp_total_paise") val mrpTotalPaise: Long,
    @SerialName("delivery_fee_paise") val deliveryFeePaise: Long,
    @SerialName("platform_fee_paise") val platformFeePaise: Long,
    @SerialName("discount_paise") val discountPaise: Long,
    @SerialName("total_amount_paise") val totalAmountPaise: Long,
    @SerialName("distance_km") val distanceKm: Double,
    @SerialName("eta_minutes") val etaMinutes: Int,
)
