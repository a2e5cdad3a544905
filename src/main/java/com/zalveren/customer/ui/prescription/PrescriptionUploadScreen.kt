/*
 * Lets the customer pick a prescription through the system document picker and upload it with
 * PrescriptionUploadViewModel, which holds the chosen uri, the file name, the uploading flag and
 * the error. The picked uri goes to onPicked and the Upload button calls upload, and the screen
 * redraws from the view model's state flow. Once done is set, the view model's orderId decides
 * what happens next. Without an orderId the screen leaves at once; with one, it replaces the form
 * with a confirmation that waits for Done.
 */
package com.zalveren.customer.ui.prescription

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalveren.core.ui.components.ErrorBanner
import com.zalveren.core.ui.components.LoadingButton
import com.zalveren.core.ui.theme.successGreen

/**
 * Pick a prescription (image or PDF) and upload it. Opened from checkout (no orderId) it returns
 * there once the file key is stashed; opened for an existing order it confirms the attachment.
 */
@Composable
fun PrescriptionUploadScreen(
    onBack: () -> Unit,
    vm: PrescriptionUploadViewModel = hiltViewModel(),
) {
    val s by vm.state.collectAsStateWithLifecycle()
    // OpenDocument takes the MIME types passed at launch and returns a content uri, or null when
    // the customer cancels.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        // A cancelled pick returns null and leaves the current choice alone.
        uri?.let(vm::onPicked)
    }

    // Checkout reads the key from the session, so in pre-order mode there is nothing left to show.
    LaunchedEffect(s.done) { if (s.done && vm.orderId == null) onBack() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Upload prescription") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // This is the attached-to-order confirmation. return@Column skips the rest of the
            // column, so the form and the Upload button never show alongside it.
            if (s.done && vm.orderId != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.CheckCircle, null, tint = successGreen)
                    Text(" Prescription attached to your order", style = MaterialTheme.typography.titleMedium)
                }
                Text("The pharmacist will verify it before confirming your order.", style = MaterialTheme.typography.bodySmall)
                // loading is fixed at false because the upload is already over, and Done only
                // navigates back.
                LoadingButton("Done", loading = false, onClick = onBack)
                return@Column
            }

            Text(
                "Photo or PDF of a valid doctor's prescription: JPG, PNG or PDF, up to 8 MB.",
                style = MaterialTheme.typography.bodyMedium,
            )
            // The picker offers images of any type and PDFs. The button is disabled while an
            // upload runs, so a new pick cannot replace the file mid-upload.
            OutlinedButton(
                onClick = { picker.launch(arrayOf("image/*", "application/pdf")) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !s.uploading,
            ) { Text("Choose file") }

            // A rejected file keeps its name but has no uri; the error below says why.
            if (s.uri != null || s.fileName != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // isPdf picks the icon. A uri with a null fileName shows the fallback label
                    // "Selected file".
                    Icon(if (s.isPdf) Icons.Default.PictureAsPdf else Icons.Default.Image, null)
                    Text(" ${s.fileName ?: "Selected file"}")
                }
            }

            // This is composed on every pass and gets null when there is no error.
            ErrorBanner(s.error)

            // A rejected file keeps only its name and no uri, so it leaves Upload disabled.
            // s.uploading drives the button's progress state.
            LoadingButton("Upload", s.uploading, vm::upload, enabled = s.uri != null)
        }
    }
}
