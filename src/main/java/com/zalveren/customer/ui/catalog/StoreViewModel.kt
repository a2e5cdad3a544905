/*
 * Loads one store's details and its product list for the current address's pin location, using the
 * store id from saved navigation arguments. It exposes both, an error message and the cart count
 * as flows. Construction starts one load, and load can be called again to retry, running the two
 * requests one after the other in the same coroutine.
 */
package com.zalveren.customer.ui.catalog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.core.network.ApiResult
import com.zalveren.customer.data.remote.ProductCardDto
import com.zalveren.customer.data.remote.StoreDetailDto
import com.zalveren.customer.data.repo.AddressRepository
import com.zalveren.customer.data.repo.CartRepository
import com.zalveren.customer.data.repo.CatalogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class StoreViewModel @Inject constructor(
    savedState: SavedStateHandle,
    private val catalog: CatalogRepository,
    private val addresses: AddressRepository,
    cart: CartRepository,
) : ViewModel() {

    /**
     * Construction throws IllegalStateException when no id argument was passed.
     */
    private val storeId: String = checkNotNull(savedState["id"])

    val store = MutableStateFlow<StoreDetailDto?>(null)
    /**
     * Starts empty, so an empty list can mean either not loaded yet or a store with no products.
     */
    val products = MutableStateFlow<List<ProductCardDto>>(emptyList())
    val error = MutableStateFlow<String?>(null)

    val cartDelegate = AddToCartDelegate(cart, viewModelScope)
    val cartCount: StateFlow<Int> = cart.count.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    init {
        load()
    }

    fun load(): Job = viewModelScope.launch {
        // With no current address neither request is made and all state stays unchanged.
        val addr = addresses.current() ?: return@launch
        when (val r = catalog.store(storeId, addr.pinLat, addr.pinLng)) {
            is ApiResult.Success -> {
                store.value = r.data
                // Only a successful store response clears the error, and a successful product
                // response leaves it as it is.
                error.value = null
            }
            is ApiResult.Failure -> error.value = r.error.message
        }
        // Runs after the store request whether or not that succeeded; a failure here shows its
        // error and keeps the previous list.
        when (val p = catalog.products(addr.pinLat, addr.pinLng, merchantId = storeId)) {
            is ApiResult.Success -> products.value = p.data
            is ApiResult.Failure -> error.value = p.error.message
        }
    }
}
