/*
 * Holds the bank account details for a payout, serialized to JSON with snake_case keys.
 */
package com.zalveren.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The UPI id may be left out and defaults to null.
 */
@Serializable
data class PayoutAccountRequest(
    @SerialName("account_holder_name") val accountHolderName: String,
    @SerialName("account_number") val accountNumber: String,
    val ifsc: String,
    @SerialName("upi_id") val upiId: String? = null
)
