/*
 * Serializable request body that sends one file key as the JSON field file_key.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FileKeyRequest(@SerialName("file_key") val fileKey: String)
