/*
 * Fetches the products for the current address's pin location, narrowed by the category and query
 * from saved navigation arguments. It exposes them, an error message and the cart count as flows
 * for a screen. Construction starts one load, and load can be called again to retry.
 */
package com.zalveren.customer.ui.catalog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.core.network.ApiResult
import com.zalveren.customer.data.remote.ProductCardDto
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
class ProductListViewModel @Inject constructor(
    savedState: SavedStateHandle,
    private val catalog: CatalogRepository,
    private val addresses: AddressRepository,
    cart: CartRepository,
) : ViewModel() {

    val title: String = savedState["title"] ?: "Products"
    private val category: String? = savedState["category"]
    private val q: String? = savedState["q"]

    /**
     * Stays null until a response arrives, so a screen can tell loading apart from an empty
     * result.
     */
    val products = MutableStateFlow<List<ProductCardDto>?>(null)
    val storeFilter = MutableStateFlow<String?>(null)
    val error = MutableStateFlow<String?>(null)

    val cartDelegate = AddToCartDelegate(cart, viewModelScope)
    /**
     * Upstream collection continues for 5 seconds after the last subscriber leaves, and 0 is
     * reported until the cart emits.
     */
    val cartCount: StateFlow<Int> = cart.count.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    init {
        load()
    }

    fun load(): Job = viewModelScope.launch {
        // With no current address nothing is requested and all state stays unchanged, so products
        // can remain null.
        val addr = addresses.current() ?: return@launch
        when (val r = catalog.products(addr.pinLat, addr.pinLng, category, q = q)) {
            is ApiResult.Success -> {
                products.value = r.data
                error.value = null
            }
            is ApiResult.Failure -> {
                error.value = r.error.message
                // Keeps a list already shown, and only a first-time failure turns null into an
                // empty list.
                products.value = products.value ?: emptyList()
            }
        }
    }
}
