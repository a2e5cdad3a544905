/*
 * Renders checkout from a single state object collected from CheckoutViewModel, covering the
 * delivery address, the prescription gate, the bill, the payment choice and the note, with the
 * place-order button in the bottom bar. Data flows one way: composables read state fields, and
 * user actions go back either as view model calls (selectPayment, onNote, placeOrder) or as
 * navigation callbacks supplied by the caller. When the state reports a placed order id, an effect
 * hands it to onOrderPlaced. While the first quote is still loading and there is no error, only a
 * full-screen loader appears.
 */
package com.zalveren.customer.ui.checkout

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import com.zalveren.core.ui.components.FullScreenLoading
import com.zalveren.core.ui.components.KeyValueRow
import com.zalveren.core.ui.components.LabeledField
import com.zalveren.core.ui.components.LoadingButton
import com.zalveren.core.ui.components.SectionTitle
import com.zalveren.core.ui.theme.successGreen
import com.zalveren.core.ui.theme.warningAmber
import com.zalveren.core.util.formatPaise

/**
 * Single-screen checkout: delivery address, full price breakdown,
 * payment method, prescription-required blocking, and the place-order button.
 */
@Composable
fun CheckoutScreen(
    onBack: () -> Unit,
    onUploadPrescription: () -> Unit,
    onChangeAddress: () -> Unit,
    onOrderPlaced: (orderId: String) -> Unit,
    vm: CheckoutViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, and every
    // new state value recomposes the screen.
    val s by vm.state.collectAsStateWithLifecycle()
    // The activity can be null, and placeOrder needs one, so in that case the button click does
    // nothing.
    val activity = LocalActivity.current

    // Keyed on placedOrderId, the effect reruns only when the id changes, so onOrderPlaced fires
    // once per new id rather than on every recomposition. A null id does nothing.
    LaunchedEffect(s.placedOrderId) {
        s.placedOrderId?.let { onOrderPlaced(it) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Checkout") },
                navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
            )
        },
        bottomBar = {
            Surface(tonalElevation = 3.dp) {
                Column(Modifier.padding(16.dp)) {
                    // needsPrescription only controls this warning text. Whether the button is
                    // enabled comes separately from canPlace.
                    if (s.needsPrescription) {
                        Text(
                            "Upload a prescription to place this order",
                            Modifier.padding(bottom = 8.dp),
                            color = warningAmber,
                        )
                    }
                    // The label depends on the quote and the payment choice. With a quote and Cod
                    // it is "Place order · " plus the formatted total. With any other option it is
                    // "Pay " plus the total. With no quote it is plain "Place order".
                    LoadingButton(
                        text = s.quote?.let {
                            (if (s.payment == PaymentOption.Cod) "Place order · " else "Pay ") + formatPaise(it.totalAmountPaise)
                        } ?: "Place order",
                        loading = s.placing,
                        enabled = s.canPlace,
                        onClick = { activity?.let { vm.placeOrder(it) } },
                    )
                }
            }
        },
    ) { padding ->
        if (s.quoting && s.quote == null && s.error == null) {
            // The loader shows only when quoting, no quote exists yet and there is no error.
            // During a requote the previous quote stays visible, and after a failure the content
            // shows with the error banner instead.
            FullScreenLoading()
            // Returning from the Scaffold content lambda skips the column, so the loader is the
            // only body content.
            return@Scaffold
        }
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            ErrorBanner(s.error)

            // Address.
            Card(
                Modifier.fillMaxWidth().clickable(onClick = onChangeAddress),
            ) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        // With no address the label falls back to empty, so the text reads just
                        // "Deliver to ".
                        Text("Deliver to ${s.address?.label ?: ""}", style = MaterialTheme.typography.titleSmall)
                        // listOfNotNull drops missing parts, so a null landmark yields "line1,
                        // city, pincode" with no empty slot between commas.
                        Text(
                            s.address?.let { listOfNotNull(it.line1, it.landmark, it.city, it.pincode).joinToString(", ") } ?: "",
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // The ETA is shown only once a quote exists, because it comes from the
                        // quote rather than the address.
                        s.quote?.let { Text("Arriving in ~${it.etaMinutes} min", color = MaterialTheme.colorScheme.primary) }
                    }
                    // Both this button and a click anywhere on the card call onChangeAddress.
                    TextButton(onClick = onChangeAddress) { Text("Change") }
                }
            }

            // Prescription gate.
            s.quote?.takeIf { it.requiresPrescription }?.let { q ->
                Card(colors = CardDefaults.cardColors(containerColor = warningAmber.copy(alpha = 0.1f))) {
                    Column(Modifier.fillMaxWidth().padding(12.dp)) {
                        Text("Prescription required", color = warningAmber, style = MaterialTheme.typography.titleSmall)
                        // Only items flagged as needing a prescription are listed, not the whole
                        // cart.
                        q.items.filter { it.requiresPrescription }.forEach { Text("• ${it.name}") }
                        // The file key, not the name, decides whether a prescription counts as
                        // attached. A missing name falls back to "Prescription".
                        if (s.prescriptionFileKey != null) {
                            Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                                Icon(Icons.Default.CheckCircle, null, tint = successGreen)
                                Text(" ${s.prescriptionFileName ?: "Prescription"} attached", Modifier.weight(1f))
                                TextButton(onClick = onUploadPrescription) { Text("Change") }
                            }
                            Text("The pharmacist will verify it before confirming your order.", style = MaterialTheme.typography.bodySmall)
                        } else {
                            OutlinedButton(onClick = onUploadPrescription, modifier = Modifier.padding(top = 8.dp)) {
                                Text("Upload prescription to continue")
                            }
                        }
                    }
                }
            }

            // Bill breakdown.
            s.quote?.let { q ->
                Card {
                    Column(Modifier.padding(12.dp)) {
                        SectionTitle("Bill details")
                        // Each line shows quantity, name and the quote's own line total; nothing
                        // is multiplied here.
                        q.items.forEach { KeyValueRow("${it.qty} × ${it.name}", formatPaise(it.lineTotalPaise)) }
                        HorizontalDivider(Modifier.padding(vertical = 6.dp))
                        KeyValueRow("Item total", formatPaise(q.subtotalPaise))
                        // The savings row appears only when the MRP total exceeds the subtotal.
                        // For example, an MRP total of 50000 and a subtotal of 45000 show a saving
                        // of 5000 paise, formatted.
                        if (q.mrpTotalPaise > q.subtotalPaise) {
                            KeyValueRow("You save", formatPaise(q.mrpTotalPaise - q.subtotalPaise), valueColor = successGreen)
                        }
                        // Distance is formatted to one decimal using the default locale, so 3.46
                        // km shows as "3.5".
                        KeyValueRow("Delivery fee (${"%.1f".format(q.distanceKm)} km)", formatPaise(q.deliveryFeePaise))
                        KeyValueRow("Platform fee", formatPaise(q.platformFeePaise))
                        // The discount is held as a positive amount and displayed with a minus
                        // sign prepended. The row is hidden when the discount is zero or less.
                        if (q.discountPaise > 0) KeyValueRow("Discount", "−${formatPaise(q.discountPaise)}")
                        HorizontalDivider(Modifier.padding(vertical = 6.dp))
                        // The payable total is read from the quote rather than summed from the
                        // rows above, so it matches the amount on the bottom button.
                        KeyValueRow("To pay", formatPaise(q.totalAmountPaise), bold = true)
                    }
                }
            }

            // Payment method.
            SectionTitle("Payment method")
            // One row is drawn per enum entry, in declaration order. Clicking either the row or
            // the radio calls selectPayment, and the selected row is the one equal to s.payment.
            PaymentOption.entries.forEach { opt ->
                Row(
                    Modifier.fillMaxWidth().clickable { vm.selectPayment(opt) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = s.payment == opt, onClick = { vm.selectPayment(opt) })
                    Text(opt.label)
                }
            }

            // The field shows s.note and reports each edit through onNote, so the text lives in
            // view model state.
            LabeledField(
                s.note,
                vm::onNote,
                label = "Delivery instructions (optional)",
            )
            // Extra space at the end keeps the last field clear of the bottom bar when the content
            // is scrolled to the bottom.
            Spacer(Modifier.height(24.dp))
        }
    }
}
