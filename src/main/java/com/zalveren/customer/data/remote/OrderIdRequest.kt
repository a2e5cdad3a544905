/*
 * Request body carrying a single order id, serialized under the order_id key.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderIdRequest(
    @SerialName("order_id") val orderId: String,
)
