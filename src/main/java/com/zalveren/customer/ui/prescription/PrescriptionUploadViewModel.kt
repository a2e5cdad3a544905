/*
 * Validates a prescription file the user picked, uploads it, and then either hands the resulting
 * file key to the checkout session or attaches it to an existing order. onPicked reads the type
 * and size through the content resolver and rejects anything other than JPEG, PNG or PDF, or
 * anything over 8,000,000 bytes. upload only acts after an accepted pick, because it returns early
 * when state holds no uri. It clears the uploading flag on every path.
 */
package com.zalveren.customer.ui.prescription

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalveren.core.network.ApiResult
import com.zalveren.core.upload.PresignedUploader
import com.zalveren.core.upload.UploadPurpose
import com.zalveren.customer.data.repo.CheckoutSession
import com.zalveren.customer.data.repo.OrderRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PrescriptionUploadViewModel @Inject constructor(
    savedState: SavedStateHandle,
    @ApplicationContext private val context: Context,
    private val uploader: PresignedUploader,
    private val session: CheckoutSession,
    private val orders: OrderRepository,
) : ViewModel() {

    // null => pre-order during checkout; non-null => standalone attach to an existing order.
    val orderId: String? = savedState.get<String>("orderId")

    val state: MutableStateFlow<PrescriptionState> = MutableStateFlow(PrescriptionState())

    fun onPicked(uri: Uri) {
        val mime = context.contentResolver.getType(uri).orEmpty()
        val cursor = context.contentResolver.query(
            uri,
            arrayOf(OpenableColumns.SIZE, OpenableColumns.DISPLAY_NAME),
            null,
            null,
            null,
        )
        // The columns come back in projection order, so index 0 is the size and index 1 is the
        // display name; a null cursor or an empty row gives null meta.
        val meta = cursor?.use {
            if (it.moveToFirst()) it.getLong(0) to it.getString(1) else null
        }
        // A missing size counts as 0 and passes. A null type becomes an empty string and fails the
        // first check. For example, a 9,000,000-byte PNG fails only the size check.
        val error = when {
            mime !in listOf("image/jpeg", "image/png", "application/pdf") -> "Please choose a JPG, PNG or PDF"
            (meta?.first ?: 0L) > 8_000_000 -> "File is larger than 8 MB"
            else -> null
        }
        state.update {
            // The whole state is replaced rather than copied, so a new pick clears done and the
            // previous error. A rejected file keeps its name but has no uri.
            PrescriptionState(
                uri = uri.takeIf { error == null },
                fileName = meta?.second,
                isPdf = mime == "application/pdf",
                error = error,
            )
        }
    }

    fun upload() {
        val uri = state.value.uri ?: return
        state.update { it.copy(uploading = true, error = null) }
        viewModelScope.launch {
            val fileKey = when (val uploaded = uploader.upload(uri, UploadPurpose.Prescription)) {
                is ApiResult.Success -> uploaded.data.fileKey
                is ApiResult.Failure -> {
                    // Returning here skips the session and order steps, so a failed upload never
                    // stores or attaches a key.
                    state.update { it.copy(uploading = false, error = uploaded.error.message) }
                    return@launch
                }
            }
            if (orderId == null) {
                // Pre-order mode: stash the key for checkout.
                session.prescriptionFileKey.value = fileKey
                // The file name is read from state when the upload finishes, not when it was
                // launched.
                session.prescriptionFileName.value = state.value.fileName
                state.update { it.copy(uploading = false, done = true) }
            } else {
                // Done is set only after the server accepts the attachment.
                when (val r = orders.attachPrescription(orderId, fileKey)) {
                    is ApiResult.Success -> state.update { it.copy(uploading = false, done = true) }
                    is ApiResult.Failure -> state.update { it.copy(uploading = false, error = r.error.message) }
                }
            }
        }
    }
}
