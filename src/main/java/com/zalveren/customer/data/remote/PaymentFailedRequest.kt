/*
 * Serializable body reporting a failed payment for an order under the key order_id, with an
 * optional reason that defaults to null.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentFailedRequest(
    @SerialName("order_id") val orderId: String,
    val reason: String? = null,
)
