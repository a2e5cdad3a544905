/*
 * Describes the JSON shape of one customer order's detail response, which kotlinx.serialization
 * maps from snake_case keys onto these camelCase properties.
 */
package com.zalveren.customer.data.remote

import com.zalveren.core.network.OrderItemDto
import com.zalveren.core.network.StatusHistoryDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Amounts are whole paise held as Long, so 12550 means 125.50 rupees. Fields defaulting to null
 * may be absent from the JSON, while any field without a default must be present or decoding
 * fails. placedAt stays an unparsed string, and canCancel and canRate are read from the payload
 * rather than derived from status.
 */
@Serializable
data class CustomerOrderDetailDto(
    val id: String,
    @SerialName("order_no") val orderNo: String,
    val status: String,
    @SerialName("payment_method") val paymentMethod: String,
    @SerialName("payment_status") val paymentStatus: String,
    @SerialName("requires_prescription") val requiresPrescription: Boolean,
    @SerialName("subtotal_paise") val subtotalPaise: Long,
    @SerialName("delivery_fee_paise") val deliveryFeePaise: Long,
    @SerialName("platform_fee_paise") val platformFeePaise: Long,
    @SerialName("discount_paise") val discountPaise: Long,
    @SerialName("total_amount_paise") val totalAmountPaise: Long,
    @SerialName("delivery_pin_lat") val deliveryPinLat: Double,
    @SerialName("delivery_pin_lng") val deliveryPinLng: Double,
    @SerialName("cancel_reason") val cancelReason: String? = null,
    @SerialName("placed_at") val placedAt: String,
    val merchant: MerchantBriefDto,
    val rider: RiderBriefDto? = null,
    val prescription: CustomerPrescriptionDto? = null,
    @SerialName("delivery_otp") val deliveryOtp: String? = null,
    val items: List<OrderItemDto>,
    val history: List<StatusHistoryDto>,
    @SerialName("can_cancel") val canCancel: Boolean,
    @SerialName("can_rate") val canRate: Boolean,
)
