/*
 * Exercises CartRepository alone on an in-memory database, with no server. It covers add()'s
 * one-store rule, its refusal of out-of-stock items, the cap at the lower of stock and 50, and
 * setQty clamping and removing lines. lines() reduces the cart snapshot to a productId to qty map
 * so each step can be compared as a whole.
 */
package com.zalveren.customer.data.repo

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalveren.customer.data.local.CustomerDatabase
import com.zalveren.customer.data.remote.ProductCardDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CartRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), CustomerDatabase::class.java).build()
    private val cart = CartRepository(db)

    /**
     * inStock defaults to stock > 0, so stock = 0 alone gives an out-of-stock product. Setting
     * both apart tests the flag by itself.
     */
    private fun product(id: String, shop: String, stock: Int = 10, inStock: Boolean = stock > 0) = ProductCardDto(
        id = id, merchantId = shop, shopName = "Shop $shop", distanceKm = 0.5, name = "Product $id", unit = "1 pc",
        pricePaise = 1000, mrpPaise = 1200, stockQty = stock, inStock = inStock,
    )

    /** productId to qty. */
    private fun lines() = runBlocking { cart.snapshot().associate { it.productId to it.qty } }

    @After
    fun close() = db.close()

    @Test
    fun `the cart holds one store, and another store's product replaces it only when asked`() = runBlocking {
        // Adding a twice gives one line with qty 2, not two lines.
        cart.add(product("a", "s1"))
        cart.add(product("a", "s1"))
        cart.add(product("b", "s1"))

        // A product from s2 is refused with both shop names, and the cart is left as it was.
        assertEquals(AddToCartResult.DifferentStore("Shop s1", "Shop s2"), cart.add(product("c", "s2")))
        assertEquals(mapOf("a" to 2, "b" to 1), lines())

        // With replaceIfOtherStore the s1 lines are dropped rather than merged.
        assertEquals(AddToCartResult.Added, cart.add(product("c", "s2"), replaceIfOtherStore = true))
        assertEquals(mapOf("c" to 1), lines())
    }

    @Test
    fun `an out-of-stock product is refused and the quantity stops at the lower of stock and 50`() = runBlocking {
        assertEquals(AddToCartResult.OutOfStock, cart.add(product("gone", "s1", stock = 0)))
        // A stock of 5 with inStock false is still refused, so the flag is checked as well as the
        // count.
        assertEquals(AddToCartResult.OutOfStock, cart.add(product("flagged", "s1", stock = 5, inStock = false)))

        // Four adds against a stock of 3 stop at 3. Fifty-two adds against a stock of 80 stop at
        // 50, the lower of the two limits.
        repeat(4) { cart.add(product("few", "s1", stock = 3)) }
        repeat(52) { cart.add(product("many", "s1", stock = 80)) }
        assertEquals(mapOf("few" to 3, "many" to 50), lines())
        // count is the sum of quantities, 3 + 50 = 53, not the number of lines.
        assertEquals(53, cart.count.first())
    }

    @Test
    fun `setting a quantity clamps it to the cap, and zero removes the line`() = runBlocking {
        cart.add(product("a", "s1", stock = 4))
        cart.add(product("b", "s1"))

        // 9 is clamped to a's stock of 4, and qty 0 on b deletes that line.
        cart.setQty("a", 9)
        cart.setQty("b", 0)
        assertEquals(mapOf("a" to 4), lines())
        cart.setQty("a", 2)
        assertEquals(mapOf("a" to 2), lines())
    }
}
