/*
 * Carries one payment status string, mapped to the serialized payment_status field.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentStatusDto(@SerialName("payment_status") val paymentStatus: String)
