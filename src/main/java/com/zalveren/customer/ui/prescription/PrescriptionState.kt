/*
 * Screen state for a chosen prescription file, its PDF flag and upload progress.
 */
package com.zalveren.customer.ui.prescription

import android.net.Uri

data class PrescriptionState(
    val uri: Uri? = null,
    val fileName: String? = null,
    val isPdf: Boolean = false,
    val uploading: Boolean = false,
    val done: Boolean = false,
    val error: String? = null,
)
