package com.zalveren.customer.ui.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.core.location.LatLngPoint
import com.zalveren.core.location.LocationProvider
import com.zalveren.core.network.ApiResult
import com.zalveren.customer.data.remote.AddressInput
import com.zalveren.customer.data.repo.AddressRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Add-address screen. Resolves a starting point (current GPS, else a default), reverse-geocodes the
 * dropped pin into the address fields — unless the customer has started typing, which always wins —
 * and validates/saves to the backend.
 */
@HiltViewModel
class AddAddressViewModel @Inject constructor(
    private val location: LocationProvider,
    private val repo: AddressRepository,
) : ViewModel() {
    val state = MutableStateFlow(AddAddressState())
    private var userEdited = false

    /** Start at GPS (or the default). */
    fun onPermissionResult(): Job = viewModelScope.launch {
        val loc = location.current() ?: DEFAULT
        // initial is kept once set, so only the first resolved point becomes the start, while
        // recenter follows each result.
        state.update { it.copy(initial = it.initial ?: loc, recenter = loc, permissionAsked = true) }
    }

    /** Location not granted — start at the default. */
    fun onPermissionDenied() {
        state.update { it.copy(initial = it.initial ?: DEFAULT, permissionAsked = true) }
    }

    /** Skip location: open the map at the default point, and let the customer type. */
    fun onManualEntry() = onPermissionDenied()

    /** Reverse-geocode the new pin into the (still-editable) address fields. */
    fun onPinMoved(p: LatLngPoint) {
        state.update { it.copy(pin = p) }
        if (userEdited) return
        viewModelScope.launch {
            location.reverseGeocode(p)?.let {
                // Checked again after the lookup returns, because the customer may have started
                // typing while it was in flight, and typed text must not be overwritten; a pin
                // moved since then has its own lookup.
                if (userEdited || state.value.pin != p) return@launch
                state.update { s -> s.copy(line1 = it.line1, city = it.city, pincode = it.pincode) }
            }
        }
    }

    fun edit(transform: (AddAddressState) -> AddAddressState) {
        // This is never reset, so after any edit, later pin moves only update pin and leave the
        // address fields alone.
        userEdited = true
        state.update { transform(it).copy(error = null) }
    }

    fun save() {
        // Validation and the request both use this snapshot, so edits made while saving are not
        // sent.
        val s = state.value
        // Without a dropped pin there are no coordinates, so save does nothing and sets no error.
        val pin = s.pin ?: return
        val error = when {
            s.line1.length < 3 -> "Enter flat / house / street"
            s.city.isBlank() -> "Enter city"
            // Six digits with no leading zero: "411033" passes, while "011033" and "41103" fail.
            !s.pincode.matches(Regex("^[1-9]\\d{5}$")) -> "Enter a valid 6-digit pincode"
            else -> null
        }
        if (error != null) {
            state.update { it.copy(error = error) }
            return
        }
        state.update { it.copy(saving = true) }
        viewModelScope.launch {
            val input = AddressInput(
                label = s.label,
                line1 = s.line1,
                line2 = null,
                landmark = s.landmark.ifBlank { null },
                city = s.city,
                pincode = s.pincode,
                pinLat = pin.lat,
                pinLng = pin.lng,
            )
            val result = repo.add(input)
            state.update {
                if (result is ApiResult.Failure) it.copy(saving = false, error = result.error.message)
                else it.copy(saving = false, saved = true)
            }
        }
    }

    companion object {
        /** Fallback point when the device has no location. */
        val DEFAULT = LatLngPoint(18.631, 73.74)
    }
}
