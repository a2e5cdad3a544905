/*
 * Exposes the cart's items to the UI and forwards quantity changes and clearing to CartRepository
 * on viewModelScope.
 */
package com.zalveren.customer.ui.cart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.customer.data.local.CartItemEntity
import com.zalveren.customer.data.repo.CartRepository
import com.zalveren.customer.data.repo.CheckoutSession
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CartViewModel @Inject constructor(
    private val cart: CartRepository,
    private val session: CheckoutSession,
) : ViewModel() {
    /**
     * Kept active 5 seconds after the last collector leaves, and reads as an empty list until the
     * repository first emits.
     */
    val items: StateFlow<List<CartItemEntity>> = cart.items
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun setQty(id: String, qty: Int) = viewModelScope.launch { cart.setQty(id, qty) }

    fun clear() = viewModelScope.launch {
        cart.clear()
        // Runs only after cart.clear() completes, so a clear that throws leaves the session as it
        // was.
        session.clear()
    }
}
