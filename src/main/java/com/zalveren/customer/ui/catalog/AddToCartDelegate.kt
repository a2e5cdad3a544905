package com.zalveren.customer.ui.catalog

import com.zalveren.customer.data.remote.ProductCardDto
import com.zalveren.customer.data.repo.AddToCartResult
import com.zalveren.customer.data.repo.CartRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Shared add-to-cart flow. Adding a product from a different store emits
 * [pendingReplace], which can be confirmed via [confirmReplace] or dropped via
 * [dismissReplace]; other outcomes set [message].
 */
class AddToCartDelegate(
    private val cart: CartRepository,
    private val scope: CoroutineScope,
) {
    /**
     * Null means no confirmation is pending. Otherwise it holds the product and the result that
     * triggered the prompt.
     */
    val pendingReplace = MutableStateFlow<Pair<ProductCardDto, AddToCartResult.DifferentStore>?>(null)
    val message = MutableStateFlow<String?>(null)

    fun add(p: ProductCardDto) = scope.launch {
        when (val r = cart.add(p)) {
            is AddToCartResult.DifferentStore -> pendingReplace.value = p to r
            AddToCartResult.OutOfStock -> message.value = "${p.name} is out of stock"
            AddToCartResult.Added -> message.value = "Added ${p.name}"
        }
    }

    /** The prompt whose replace is running, so a second confirm of it adds nothing. */
    private var replacing: Pair<ProductCardDto, AddToCartResult.DifferentStore>? = null

    fun confirmReplace() = scope.launch {
        // Reads the pending value when the coroutine runs, so a dismissReplace() before that point
        // adds nothing.
        val pending = pendingReplace.value?.takeIf { it !== replacing } ?: return@launch
        replacing = pending
        cart.add(pending.first, replaceIfOtherStore = true)
        // Cleared only after the add returns, so the prompt stays up while the replace is in
        // progress; a newer prompt is kept.
        pendingReplace.compareAndSet(pending, null)
    }

    fun dismissReplace() {
        pendingReplace.value = null
    }
}
