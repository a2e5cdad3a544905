/*
 * Renders the body of one order history card: the shop name with a status chip, a short items
 * preview line, and a line with the total and time plus an optional reorder action. It reads only
 * fields of the order entity and passes reorder clicks to the view model by order id.
 */
package com.zalveren.customer.ui.orders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalveren.core.ui.components.StatusChip
import com.zalveren.core.util.formatPaise
import com.zalveren.core.util.formatTimestamp
import com.zalveren.customer.data.local.OrderHistoryEntity

@Composable
internal fun ColumnScope.OrderCardContent(
    order: OrderHistoryEntity,
    viewModel: OrderHistoryViewModel,
) {
    Column(Modifier.padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                order.shopName,
                Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall,
            )
            StatusChip(order.status)
        }
        // A null preview shows as empty text. Counts above three append the rest, so itemCount 5
        // gives " +2 more", while three or fewer adds nothing.
        Text(
            (order.itemsPreview ?: "") + (if (order.itemCount > 3) " +" + (order.itemCount - 3) + " more" else ""),
            maxLines = 2,
            style = MaterialTheme.typography.bodySmall,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the amount and time the leftover width, which pushes the Reorder
            // button to the row's end.
            Text(
                formatPaise(order.totalAmountPaise) + " \u00b7 " + formatTimestamp(order.placedAt),
                Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall,
            )
            // Reorder is only offered for finished orders.
            if (order.status == "delivered" || order.status == "cancelled") {
                TextButton(onClick = { viewModel.reorder(order.id) }) {
                    Text("Reorder")
                }
            }
        }
    }
}
