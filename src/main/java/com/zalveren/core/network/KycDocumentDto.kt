/*
 * Carries one KYC document record as decoded from JSON, with snake_case keys mapped onto
 * properties.
 */
package com.zalveren.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The notes key may be absent, in which case it decodes as null; every other key is required.
 */
@Serializable
data class KycDocumentDto(
    val id: String,
    @SerialName("doc_type") val docType: String,
    val status: String,
    val notes: String? = null,
    @SerialName("created_at") val createdAt: String,
)
