/*
 * Two Compose screens for delivery addresses, each reading state from a Hilt-provided view model
 * and sending user actions back to it. The add screen asks for location permission and shows a
 * prompt with retry buttons until the view model supplies a starting point. Once it has one, it
 * shows a draggable map and a details form, and the map pin position is what gates saving.
 * Navigation leaves only through callbacks: onSaved fires when the view model reports a save. The
 * picker lists saved addresses, and selecting or deleting one goes through its view model.
 */
package com.zalveren.customer.ui.address

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.FilterChip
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalveren.core.ui.components.ErrorBanner
import com.zalveren.core.ui.components.FullScreenLoading
import com.zalveren.core.ui.components.LOCATION_PERMISSIONS
import com.zalveren.core.ui.components.LabeledField
import com.zalveren.core.ui.components.LoadingButton
import com.zalveren.core.ui.components.PinDropMap

/**
 * A null onBack hides the back arrow, so the screen can be shown where there is nothing to return
 * to.
 */
@Composable
fun AddAddressScreen(
    onSaved: () -> Unit,
    onBack: (() -> Unit)?,
    vm: AddAddressViewModel = hiltViewModel(),
) {
    // Every field, flag and pin shown below comes from this single snapshot, so any change the
    // view model makes recomposes the screen.
    val state by vm.state.collectAsStateWithLifecycle()

    // The address counts as permitted if at least one of the requested permissions is granted.
    // Only a refusal of all of them calls onPermissionDenied.
    val permLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { granted -> if (granted.values.any { it }) vm.onPermissionResult() else vm.onPermissionDenied() }

    // Keyed on Unit, this runs once when the screen enters composition. It reads permissionAsked
    // only at that moment, so later changes to the flag do not relaunch the request.
    LaunchedEffect(Unit) { if (!state.permissionAsked) permLauncher.launch(LOCATION_PERMISSIONS) }
    // Keyed on saved, this reruns whenever the flag changes. It navigates only on the change to
    // true.
    LaunchedEffect(state.saved) { if (state.saved) onSaved() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Add an address") },
                navigationIcon = {
                    if (onBack != null) {
                        // The callback was null-checked just above, so it can be passed directly
                        // as the click handler.
                        IconButton(onClick = onBack) { Icon(Icons.Outlined.ArrowBack, contentDescription = "Back") }
                    }
                },
            )
        },
    ) { padding ->
        // No starting point for the map yet: ask for location access first.
        val initial = state.initial ?: run {
            // Both buttons stay available so the user can retry the permission request or call
            // onManualEntry instead.
            Column(modifier = Modifier.padding(padding).padding(24.dp)) {
                Text("ZalveRen needs your location to show shops that deliver to you.", style = MaterialTheme.typography.titleMedium)
                OutlinedButton(
                    onClick = { permLauncher.launch(LOCATION_PERMISSIONS) },
                    modifier = Modifier.padding(top = 16.dp),
                ) { Text("Allow location") }
                OutlinedButton(
                    onClick = vm::onManualEntry,
                    modifier = Modifier.padding(top = 8.dp),
                ) { Text("Use current screen location") }
            }
            // Returning from the content lambda skips the map and form until initial is non-null.
            // It also lets initial be used below as a non-null value.
            return@Scaffold
        }

        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
        ) {
            // Draggable map — the primary UX.
            PinDropMap(
                initial = initial,
                onPinMoved = vm::onPinMoved,
                modifier = Modifier.fillMaxWidth().height(300.dp),
                recenterTo = state.recenter,
                onMyLocationClick = { permLauncher.launch(LOCATION_PERMISSIONS) },
            )

            // Details form.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    "Drag the map to place the pin on your door. Riders deliver to this exact pin.",
                    style = MaterialTheme.typography.bodySmall,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Clicking a chip stores its text as the label, and the chip whose text equals
                    // state.label shows as selected.
                    listOf("Home", "Work", "Other").forEach { labelOption ->
                        FilterChip(
                            selected = state.label == labelOption,
                            onClick = { vm.edit { it.copy(label = labelOption) } },
                            label = { Text(labelOption) },
                        )
                    }
                }
                // Each field sends edits through vm.edit as a copy of the current state with one
                // property replaced, leaving the other fields untouched.
                LabeledField(state.line1, { v -> vm.edit { it.copy(line1 = v) } }, "Flat / house no., building, street")
                LabeledField(state.landmark, { v -> vm.edit { it.copy(landmark = v) } }, "Landmark (optional)")
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    LabeledField(state.city, { v -> vm.edit { it.copy(city = v) } }, "City", modifier = Modifier.weight(1f))
                    // Non-digits are removed before the length cap. For example, typing "400 0012"
                    // gives the digits "4000012", which are cut to "400001".
                    LabeledField(
                        state.pincode,
                        { v -> vm.edit { it.copy(pincode = v.filter(Char::isDigit).take(6)) } },
                        "Pincode",
                        modifier = Modifier.weight(1f),
                        keyboardType = KeyboardType.Number,
                    )
                }
                ErrorBanner(state.error)
                // Saving is disabled until state.pin is non-null, and state.saving drives the
                // button's loading display.
                LoadingButton("Save address", state.saving, vm::save, enabled = state.pin != null)
            }
        }
    }
}

@Composable
fun AddressPickerScreen(
    onBack: () -> Unit,
    onAddNew: () -> Unit,
    vm: AddressPickerViewModel = hiltViewModel(),
) {
    val addresses by vm.addresses.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Choose delivery address") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.Outlined.ArrowBack, contentDescription = "Back") }
                },
            )
        },
    ) { padding ->
        val list = addresses ?: return@Scaffold FullScreenLoading()
        // A null list shows full-screen loading instead. An empty list still renders the add
        // button and error banner.
        LazyColumn(
            modifier = Modifier.padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item { OutlinedButton(onClick = onAddNew, modifier = Modifier.fillMaxWidth()) { Text("+ Add new address") } }
            item { ErrorBanner(error) }
            // Keying rows by id keeps each row tied to its address when a delete changes the list.
            // Selecting passes onBack, so the view model decides when to leave the screen.
            items(list, key = { it.id }) { addr ->
                SavedAddressCard(
                    address = addr,
                    onClick = { vm.select(addr.id, onBack) },
                    trailing = {
                        IconButton(onClick = { vm.delete(addr.id) }) {
                            Icon(Icons.Outlined.Delete, contentDescription = "Delete")
                        }
                    },
                )
            }
        }
    }
}
