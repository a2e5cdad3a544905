/*
 * Loads one product by the id from saved state, using the current address's pin coordinates, and
 * publishes either the product or the failure message. Cart count and items are shared from
 * CartRepository, and add-to-cart requests go through an AddToCartDelegate whose coroutines run on
 * viewModelScope.
 */
package com.zalveren.customer.ui.catalog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.core.network.ApiResult
import com.zalveren.customer.data.local.CartItemEntity
import com.zalveren.customer.data.remote.ProductCardDto
import com.zalveren.customer.data.repo.AddressRepository
import com.zalveren.customer.data.repo.CartRepository
import com.zalveren.customer.data.repo.CatalogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ProductDetailViewModel @Inject constructor(
    savedState: SavedStateHandle,
    private val catalog: CatalogRepository,
    private val addresses: AddressRepository,
    cart: CartRepository,
) : ViewModel() {
    /**
     * Construction throws IllegalStateException if no "id" entry is present in the saved state.
     */
    private val productId: String = checkNotNull(savedState["id"])

    val product = MutableStateFlow<ProductCardDto?>(null)
    val error = MutableStateFlow<String?>(null)

    /** Add-to-cart handling, including the store-replace confirmation. */
    val cartDelegate = AddToCartDelegate(cart, viewModelScope)

    /**
     * Reads 0 until the repository emits, and sharing stops 5 seconds after the last collector
     * leaves.
     */
    val cartCount = cart.count.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)
    val cartItems: StateFlow<List<CartItemEntity>> = cart.items
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    init {
        viewModelScope.launch {
            // Without a current address no request is made, so product and error both stay null.
            val a = addresses.current() ?: return@launch
            when (val r = catalog.product(productId, a.pinLat, a.pinLng)) {
                is ApiResult.Success -> product.value = r.data
                is ApiResult.Failure -> error.value = r.error.message
            }
        }
    }
}
