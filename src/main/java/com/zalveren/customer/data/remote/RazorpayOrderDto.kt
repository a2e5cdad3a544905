package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Razorpay order details. `stub_mode` defaults to false when absent.
 */
@Serializable
data class RazorpayOrderDto(
    @SerialName("key_id") val keyId: String,
    @SerialName("stub_mode") val stubMode: Boolean = false,
    @SerialName("razorpay_order_id") val razorpayOrderId: String,
    @SerialName("amount_paise") val amountPaise: Long,
    val currency: String,
    val name: String,
    val description: String,
    val prefill: JsonObject,
)
