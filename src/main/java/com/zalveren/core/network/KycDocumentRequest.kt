/*
 * Pairs a document type with a file key, serialized under the JSON keys doc_type and file_key.
 */
package com.zalveren.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KycDocumentRequest(
    @SerialName("doc_type") val docType: String,
    @SerialName("file_key") val fileKey: String,
)
