/*
 * Exposes the selected address, catalog tiles, nearby stores and cart count as state flows, and
 * reloads the home feed for the selected address. Each newly selected address id triggers refresh,
 * which updates the refreshing, serviceable and error flows.
 */
package com.zalveren.customer.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.core.network.ApiResult
import com.zalveren.customer.data.repo.AddressRepository
import com.zalveren.customer.data.repo.CartRepository
import com.zalveren.customer.data.repo.CatalogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val catalog: CatalogRepository,
    private val addresses: AddressRepository,
    cart: CartRepository,
) : ViewModel() {

    /** Currently selected delivery address. */
    val address = addresses.selected.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Upstream collection stops five seconds after the last subscriber leaves, so shorter gaps
     * keep it running; the empty list shows until data arrives.
     */
    val tiles = catalog.tiles.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val stores = catalog.nearbyStores.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val cartCount = cart.count.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val refreshing = MutableStateFlow(false)
    val serviceable = MutableStateFlow(true)
    val error = MutableStateFlow<String?>(null)

    init {
        // Whenever the active address changes, refresh the feed against its coordinates.
        viewModelScope.launch {
            addresses.selected
                .filterNotNull()
                .distinctUntilChangedBy { it.id }
                .collect { refresh() }
        }
    }

    fun refresh() = viewModelScope.launch {
        // With no current address nothing runs, and the refreshing flag stays as it was.
        val a = addresses.current() ?: return@launch
        refreshing.value = true
        // On failure, serviceable keeps its previous value and only the error message is set.
        when (val r = catalog.refreshHome(a.pinLat, a.pinLng)) {
            is ApiResult.Success -> { serviceable.value = r.data.serviceable; error.value = null }
            is ApiResult.Failure -> error.value = r.error.message
        }
        refreshing.value = false
    }

}
