/*
 * Describes a payout account as JSON data, mapping snake_case keys onto the Kotlin property names.
 */
package com.zalveren.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only upiId may be absent from decoded JSON, becoming null; every other field is required.
 */
@Serializable
data class PayoutAccountDto(
    @SerialName("account_holder_name") val accountHolderName: String,
    @SerialName("account_number_last4") val accountNumberLast4: String,
    val ifsc: String,
    @SerialName("upi_id") val upiId: String? = null,
    val verified: Boolean,
)
