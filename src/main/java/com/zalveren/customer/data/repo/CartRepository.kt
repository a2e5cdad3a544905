/*
 * Keeps the shopping cart in the local database and exposes it as a live item list and a total
 * unit count derived from that list. New products go through add, which checks stock, the
 * one-merchant rule and a per-item cap before writing. setQty edits rows already present, reusing
 * the cap stored on each row. The last three methods replace, empty or read the whole cart at
 * once.
 */
package com.zalveren.customer.data.repo

import com.zalveren.customer.data.local.CartItemEntity
import com.zalveren.customer.data.local.CustomerDatabase
import com.zalveren.customer.data.remote.ProductCardDto
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class CartRepository @Inject constructor(private val db: CustomerDatabase) {
    val items: Flow<List<CartItemEntity>> = db.cart().observe()
    /**
     * Counts units, not rows: rows with qty 2 and 3 give 5.
     */
    val count: Flow<Int> = items.map { l -> l.sumOf { it.qty } }

    /** Add one unit. Enforces: single-store per order; stock cap. */
    suspend fun add(p: ProductCardDto, replaceIfOtherStore: Boolean = false): AddToCartResult {
        if (!p.inStock) return AddToCartResult.OutOfStock
        val existing = db.cart().all()
        // One row from another merchant is enough to conflict, and that row's merchant name is
        // reported back.
        val otherStore = existing.firstOrNull { it.merchantId != p.merchantId }
        if (otherStore != null && !replaceIfOtherStore) {
            return AddToCartResult.DifferentStore(otherStore.merchantName, p.shopName)
        }
        // Clearing first makes the new product start a fresh single-merchant cart.
        if (otherStore != null && replaceIfOtherStore) db.cart().clear()

        val cur = db.cart().get(p.id)
        val nextQty = (cur?.qty ?: 0) + 1
        // With stockQty 3 and a row already at 3, nextQty is 4 and is stored as 3, yet Added is
        // still returned.
        val maxQty = minOf(p.stockQty, 50)
        db.cart().upsert(
            CartItemEntity(
                productId = p.id,
                merchantId = p.merchantId,
                merchantName = p.shopName,
                name = p.name,
                unit = p.unit,
                imageUrl = p.images.firstOrNull(),
                pricePaise = p.pricePaise,
                mrpPaise = p.mrpPaise,
                qty = nextQty.coerceAtMost(maxQty),
                maxQty = maxQty,
                requiresPrescription = p.requiresPrescription,
                addedAt = cur?.addedAt ?: System.currentTimeMillis(),
            )
        )
        return AddToCartResult.Added
    }

    suspend fun setQty(productId: String, qty: Int) {
        // Unknown ids are ignored, and a qty of zero or less deletes the row.
        val cur = db.cart().get(productId) ?: return
        if (qty <= 0) db.cart().remove(productId)
        else db.cart().upsert(cur.copy(qty = qty.coerceAtMost(cur.maxQty)))
    }

    suspend fun replaceWith(items: List<CartItemEntity>) = db.cart().replaceAll(items)
    suspend fun clear() = db.cart().clear()
    suspend fun snapshot() = db.cart().all()
}
