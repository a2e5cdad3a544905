/*
 * Carries a prescription id, serialized under the key prescription_id, and a status string
 * serialized under its own name.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrescriptionAttachedDto(
    @SerialName("prescription_id") val prescriptionId: String,
    val status: String,
)
