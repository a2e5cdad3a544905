package com.zalveren.customer.ui.address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Place
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalveren.customer.data.local.AddressEntity

/** One saved address: label and full text; the selected one carries a check mark. */
@Composable
fun SavedAddressCard(
    address: AddressEntity,
    onClick: () -> Unit,
    trailing: @Composable () -> Unit,
) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                if (address.isSelected) Icons.Default.CheckCircle else Icons.Outlined.Place,
                contentDescription = if (address.isSelected) "Selected" else null,
                tint = MaterialTheme.colorScheme.primary,
            )
            // The weight pushes the trailing action to the row's end.
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(address.label, style = MaterialTheme.typography.titleSmall)
                Text(
                    listOfNotNull(address.line1, address.line2, address.landmark, address.city, address.pincode)
                        .filter { it.isNotBlank() }
                        .joinToString(", "),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            trailing()
        }
    }
}
