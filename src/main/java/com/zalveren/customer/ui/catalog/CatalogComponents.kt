package com.zalveren.customer.ui.catalog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalveren.core.ui.components.PriceText
import com.zalveren.core.ui.theme.warningAmber
import com.zalveren.core.util.formatKm
import com.zalveren.customer.data.remote.ProductCardDto
import com.zalveren.customer.data.repo.AddToCartResult

/** Cart action for top bars: the cart icon with a badge of the unit count when there is any. */
@Composable
fun CartIcon(count: Int, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        BadgedBox(badge = { if (count > 0) Badge { Text("$count") } }) {
            Icon(Icons.Default.ShoppingCart, contentDescription = "Cart")
        }
    }
}

/**
 * One product in a list. Tapping the card opens it; "Add" puts one unit in the cart. Add stays
 * enabled when out of stock so that the cart's refusal is reported like any other result.
 */
@Composable
internal fun ProductCard(product: ProductCardDto, onClick: () -> Unit, onAdd: () -> Unit) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(product.name, style = MaterialTheme.typography.titleSmall)
                // Missing brand is dropped, so no dangling separator appears.
                Text(listOfNotNull(product.brand, product.unit).joinToString(" · "), style = MaterialTheme.typography.bodySmall)
                Text(
                    "${product.shopName} · ${formatKm(product.distanceKm)}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                PriceText(product.pricePaise, product.mrpPaise)
                if (!product.inStock) {
                    Text("Out of stock", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelMedium)
                } else if (product.requiresPrescription) {
                    Text("Prescription required", color = warningAmber, style = MaterialTheme.typography.labelMedium)
                }
            }
            OutlinedButton(onClick = onAdd) { Text("Add") }
        }
    }
}

/**
 * Asks before a product from another store replaces the cart. Draws nothing when [conflict] is
 * null.
 */
@Composable
internal fun ReplaceCartDialog(
    conflict: AddToCartResult.DifferentStore?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    if (conflict == null) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Replace cart?") },
        text = {
            Text(
                "Your cart has items from ${conflict.currentStore}. " +
                    "Clear it and add this item from ${conflict.newStore}?",
            )
        },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Replace") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
