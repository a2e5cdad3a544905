package com.zalveren.customer.ui.cart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalveren.core.ui.components.EmptyState
import com.zalveren.core.ui.components.KeyValueRow
import com.zalveren.core.ui.components.LoadingButton
import com.zalveren.core.ui.theme.warningAmber
import com.zalveren.core.util.formatPaise
import com.zalveren.customer.data.local.CartItemEntity

/** The local cart: one store's lines with quantity steppers, the subtotal and the way to checkout. */
@Composable
fun CartScreen(
    onBack: () -> Unit,
    onCheckout: () -> Unit,
    vm: CartViewModel = hiltViewModel(),
) {
    val items by vm.items.collectAsStateWithLifecycle()
    // Selling prices only; fees and discounts come with the checkout quote.
    val subtotal = items.sumOf { it.pricePaise * it.qty }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Cart") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
                actions = {
                    if (items.isNotEmpty()) TextButton(onClick = { vm.clear() }) { Text("Clear cart") }
                },
            )
        },
        bottomBar = {
            if (items.isNotEmpty()) {
                Surface(tonalElevation = 3.dp) {
                    Column(Modifier.padding(16.dp)) {
                        KeyValueRow("Subtotal", formatPaise(subtotal), bold = true)
                        LoadingButton("Checkout", loading = false, onClick = onCheckout, modifier = Modifier.padding(top = 8.dp))
                    }
                }
            }
        },
    ) { padding ->
        if (items.isEmpty()) {
            Column(Modifier.padding(padding)) {
                EmptyState("Your cart is empty", "Add items from a shop nearby to see them here.")
            }
            return@Scaffold
        }
        // The cart holds one store's products, so the first line names the store.
        val store = items.first().merchantName
        LazyColumn(
            Modifier.padding(padding),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item { Text("From $store", style = MaterialTheme.typography.titleMedium) }
            items(items, key = { it.productId }) { line ->
                CartLine(line, onQty = { qty -> vm.setQty(line.productId, qty) })
            }
        }
    }
}

@Composable
private fun CartLine(line: CartItemEntity, onQty: (Int) -> Unit) {
    Card {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(line.name, style = MaterialTheme.typography.titleSmall)
                Text(line.unit, style = MaterialTheme.typography.bodySmall)
                Text(formatPaise(line.pricePaise * line.qty))
                if (line.requiresPrescription) {
                    Text("Prescription required", color = warningAmber, style = MaterialTheme.typography.labelMedium)
                }
            }
            // Decreasing to 0 removes the line; Increase stops at the line's cap.
            IconButton(onClick = { onQty(line.qty - 1) }) { Icon(Icons.Default.Remove, "Decrease") }
            Text("${line.qty}", style = MaterialTheme.typography.titleMedium)
            IconButton(onClick = { onQty(line.qty + 1) }, enabled = line.qty < line.maxQty) {
                Icon(Icons.Default.Add, "Increase")
            }
        }
    }
}
