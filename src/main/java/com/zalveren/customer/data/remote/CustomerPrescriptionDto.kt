/*
 * Holds a customer's prescription upload state, read from JSON by kotlinx.serialization.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If status or rejection_reason is missing from the JSON, it decodes as null; uploaded and
 * can_upload must be present.
 */
@Serializable
data class CustomerPrescriptionDto(
    val uploaded: Boolean,
    val status: String? = null,
    @SerialName("rejection_reason") val rejectionReason: String? = null,
    @SerialName("can_upload") val canUpload: Boolean,
)
