package com.zalveren.customer.ui.orders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalveren.core.ui.components.ErrorBanner
import com.zalveren.core.ui.components.FullScreenLoading
import com.zalveren.core.ui.components.KeyValueRow
import com.zalveren.core.ui.components.SectionTitle
import com.zalveren.core.ui.components.StatusChip
import com.zalveren.core.ui.theme.successGreen
import com.zalveren.core.ui.theme.warningAmber
import com.zalveren.core.util.formatPaise
import com.zalveren.core.util.formatTimestamp
import com.zalveren.core.util.humanStatus

/**
 * Live view of one order: status timeline, store, rider, items, bill and delivery OTP, with
 * cancel, prescription upload and rating when the order allows them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderTrackingScreen(
    onBack: () -> Unit,
    onUploadPrescription: (orderId: String) -> Unit,
    onRate: (orderId: String) -> Unit,
    vm: OrderTrackingViewModel = hiltViewModel(),
) {
    val detail by vm.detail.collectAsStateWithLifecycle()
    val tracking by vm.tracking.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val cancelling by vm.cancelling.collectAsStateWithLifecycle()
    var askReason by rememberSaveable { mutableStateOf(false) }

    // Polls only while the screen is resumed: a pause or leaving composition stops the loop, and
    // the next resume starts it again.
    LifecycleResumeEffect(vm) {
        vm.startPolling()
        onPauseOrDispose { vm.stopPolling() }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(detail?.let { "Order #${it.orderNo}" } ?: "Track order") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
            )
        },
    ) { padding ->
        val d = detail ?: run {
            // Until the first detail arrives: a spinner, or the error with a retry.
            if (error == null) FullScreenLoading()
            else ErrorBanner(error, { vm.startPolling() }, Modifier.padding(padding).padding(16.dp))
            return@Scaffold
        }
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            ErrorBanner(error, { vm.startPolling() })

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Placed ${formatTimestamp(d.placedAt)}", Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                StatusChip(d.status)
            }
            d.cancelReason?.let { Text("Cancelled: $it", color = MaterialTheme.colorScheme.error) }

            // The OTP is what the rider asks for at the door.
            d.deliveryOtp?.let { otp ->
                Card(colors = CardDefaults.cardColors(containerColor = successGreen.copy(alpha = 0.1f))) {
                    Column(Modifier.fillMaxWidth().padding(12.dp)) {
                        Text("Delivery OTP", style = MaterialTheme.typography.titleSmall)
                        Text(otp, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
                        Text("Share it with the rider only at delivery.", style = MaterialTheme.typography.bodySmall)
                    }
                }
            }

            d.prescription?.let { p ->
                Card(colors = CardDefaults.cardColors(containerColor = warningAmber.copy(alpha = 0.1f))) {
                    Column(Modifier.fillMaxWidth().padding(12.dp)) {
                        Text("Prescription", color = warningAmber, style = MaterialTheme.typography.titleSmall)
                        Text(
                            if (p.uploaded) humanStatus(p.status ?: "uploaded") else "Not uploaded yet",
                            style = MaterialTheme.typography.bodySmall,
                        )
                        p.rejectionReason?.let { Text("Rejected: $it", color = MaterialTheme.colorScheme.error) }
                        if (p.canUpload) {
                            OutlinedButton(onClick = { onUploadPrescription(vm.orderId) }, modifier = Modifier.padding(top = 8.dp)) {
                                Text("Upload prescription")
                            }
                        }
                    }
                }
            }

            // Status timeline, oldest first as the server sends it.
            Card {
                Column(Modifier.fillMaxWidth().padding(12.dp)) {
                    SectionTitle("Status")
                    d.history.forEach { h ->
                        Row(Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Default.CheckCircle, null, tint = successGreen)
                            // One line per step, so the step's name does not stand alone beside the
                            // status chip's.
                            Column(Modifier.padding(start = 8.dp)) {
                                Text("${humanStatus(h.toStatus)} · ${formatTimestamp(h.createdAt)}")
                                h.note?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                            }
                        }
                    }
                }
            }

            // The rider shows from the order once assigned; live tracking adds the ETA.
            val live = tracking?.rider
            if (d.rider != null || live?.name != null) {
                Card {
                    Column(Modifier.fillMaxWidth().padding(12.dp)) {
                        SectionTitle("Rider")
                        Text(d.rider?.name ?: live?.name ?: "")
                        (d.rider?.phone ?: live?.phone)?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                        (d.rider?.vehicleType ?: live?.vehicleType)?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                        live?.etaMinutes?.let { Text("Arriving in ~$it min", color = MaterialTheme.colorScheme.primary) }
                    }
                }
            }

            Card {
                Column(Modifier.fillMaxWidth().padding(12.dp)) {
                    SectionTitle("Store")
                    Text(d.merchant.shopName)
                    d.merchant.phone?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
            }

            Card {
                Column(Modifier.fillMaxWidth().padding(12.dp)) {
                    SectionTitle("Items")
                    d.items.forEach { KeyValueRow("${it.qty} × ${it.name}", formatPaise(it.lineTotalPaise)) }
                    HorizontalDivider(Modifier.padding(vertical = 6.dp))
                    KeyValueRow("Subtotal", formatPaise(d.subtotalPaise))
                    KeyValueRow("Delivery fee", formatPaise(d.deliveryFeePaise))
                    KeyValueRow("Platform fee", formatPaise(d.platformFeePaise))
                    KeyValueRow("Discount", "−${formatPaise(d.discountPaise)}")
                    HorizontalDivider(Modifier.padding(vertical = 6.dp))
                    KeyValueRow("Total", formatPaise(d.totalAmountPaise), bold = true)
                }
            }

            if (d.canCancel) {
                OutlinedButton(
                    onClick = { askReason = true },
                    enabled = !cancelling,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text("Cancel order") }
            }
            if (d.canRate) {
                Button(onClick = { onRate(vm.orderId) }, modifier = Modifier.fillMaxWidth()) { Text("Rate order") }
            }
            Spacer(Modifier.height(24.dp))
        }
    }

    if (askReason) {
        var reason by rememberSaveable { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { askReason = false },
            title = { Text("Cancel this order?") },
            text = {
                OutlinedTextField(
                    value = reason,
                    onValueChange = { reason = it },
                    label = { Text("Reason") },
                )
            },
            confirmButton = {
                // A reason is required before the cancel is sent.
                TextButton(
                    onClick = { vm.cancel(reason.trim()); askReason = false },
                    enabled = reason.isNotBlank(),
                ) { Text("Confirm cancel") }
            },
            dismissButton = { TextButton(onClick = { askReason = false }) { Text("Keep order") } },
        )
    }
}
