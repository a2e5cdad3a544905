/*
 * Checks the Room DAOs of CustomerDatabase by writing through each DAO and then reading the Flow
 * it exposes until the expected list appears. Each assertion therefore covers both the order the
 * flow emits and that the write reaches an observer. Every test gets its own in-memory database,
 * closed after the test. The small factories fill every other field with fixed values, so rows
 * differ only by id, position, time or flags.
 */
package com.zalveren.customer.data.local

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Ordering and replacing in the Room DAOs, seen through the flows the screens collect. */
@RunWith(AndroidJUnit4::class)
class CustomerDaosTest {
    /**
     * JUnit makes a new instance for each test method, so each test builds its own empty in-memory
     * database and no rows carry over.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), CustomerDatabase::class.java).build()

    /** Watches [flow], runs [write], and waits up to 5 s for [expected]: a flow the write doesn't reach fails. */
    private fun <T> seesWrite(flow: Flow<T>, expected: T, write: suspend () -> Unit) = runBlocking {
        // Collects the flow into a channel in runBlocking's scope, so emissions that arrive while
        // write runs are kept for the loop below.
        val seen = flow.produceIn(this)
        // The first emission is the state before the write, so the loop below only sees values
        // from the write or later.
        var last = seen.receive()
        write()
        // Reads on until a value equals expected. If time runs out, last keeps the latest value,
        // so assertEquals reports the actual list instead of hanging.
        withTimeoutOrNull(5_000) { while (last != expected) last = seen.receive() }
        // Stops the producer, which would otherwise keep runBlocking waiting, because the flow
        // never completes on its own.
        seen.cancel()
        assertEquals(expected, last)
    }

    /**
     * position goes into two fields, so two tiles differ only by slug and position.
     */
    private fun tile(slug: String, position: Int) = HomeTileEntity(slug, position, slug, null, false, 3, position)
    private fun store(id: String, position: Int) = NearbyStoreEntity(id, id, 1.2, 20, 4.5, false, position)
    /**
     * status defaults to placed, so the order test changes only one order's status.
     */
    private fun order(id: String, placedAt: String, status: String = "placed") =
        OrderHistoryEntity(id, "ORD$id", status, 5000, placedAt, "Shop", 1, null, false)
    private fun address(id: String, label: String, isDefault: Boolean = false, isSelected: Boolean = false) =
        AddressEntity(id, label, "1 Road", null, null, "Pune", "411018", 18.6, 73.7, isDefault, isSelected)
    /**
     * The cart test expects lines in addedAt order, and qty defaults to 1.
     */
    private fun line(id: String, addedAt: Long, qty: Int = 1) =
        CartItemEntity(id, "shop-1", "Shop", id, "1 pc", null, 1000, 1000, qty, 10, false, addedAt)

    @After
    fun close() = db.close()

    @Test
    fun `home replace keeps only the new rows, and tiles come in position order`() {
        val home = db.home()
        // Written as a(2), b(0), c(1) and expected back as b, c, a, which is position order rather
        // than write order.
        seesWrite(home.tiles(), listOf(tile("b", 0), tile("c", 1), tile("a", 2))) {
            home.replace(listOf(tile("a", 2), tile("b", 0), tile("c", 1)), listOf(store("s1", 0), store("s2", 1)))
        }
        // The second replace leaves out tile a and store s1. Expecting only d and c shows that
        // replace drops old rows instead of merging.
        seesWrite(home.tiles(), listOf(tile("d", 0), tile("c", 1))) {
            home.replace(listOf(tile("c", 1), tile("d", 0)), listOf(store("s2", 0)))
        }
        // Reads stores once with first(), after the tiles flow has shown the replace.
        assertEquals(listOf(store("s2", 0)), runBlocking { home.stores().first() })
    }

    @Test
    fun `order history comes newest first, and replace drops orders the server no longer lists`() {
        val orders = db.orders()
        val jan = order("1", "2025-01-05T10:00:00Z")
        val feb = order("2", "2025-02-10T23:59:59Z")
        val mar = order("3", "2025-03-01T09:00:00Z")
        // Written as jan, mar, feb and expected as mar, feb, jan, which is newest placedAt first.
        seesWrite(orders.observe(), listOf(mar, feb, jan)) { orders.replace(listOf(jan, mar, feb)) }
        val delivered = feb.copy(status = "delivered")
        // Order 3 is left out and order 2 comes back with a new status, so a single replace both
        // deletes and updates.
        seesWrite(orders.observe(), listOf(delivered, jan)) { orders.replace(listOf(jan, delivered)) }
    }

    @Test
    fun `addresses list the selected one, then the default, then by label, and select flags exactly one`() {
        val dao = db.addresses()
        val aunt = address("1", "Aunt")
        val home = address("2", "Home", isDefault = true)
        val work = address("3", "Work")
        val beach = address("4", "Beach")
        // With none selected, the default Home leads and the rest follow by label: Aunt, Beach,
        // Work.
        seesWrite(dao.observe(), listOf(home, aunt, beach, work)) { dao.upsertAll(listOf(work, aunt, home, beach)) }
        // Selecting Work puts it first, and Home stays second as the default.
        seesWrite(dao.observe(), listOf(work.copy(isSelected = true), home, aunt, beach)) { dao.select("3") }
        // Selecting Beach clears Work's flag, so only Beach is flagged and Work falls back into
        // label order.
        seesWrite(dao.observe(), listOf(beach.copy(isSelected = true), home, aunt, work)) { dao.select("4") }
        // selected() returns the flagged row, with the flag set.
        assertEquals(beach.copy(isSelected = true), runBlocking { dao.selected() })
    }

    @Test
    fun `cart lines keep the order they were first added, one row per product, and replaceAll swaps them`() {
        val cart = db.cart()
        val a = line("a", addedAt = 1)
        val b = line("b", addedAt = 2)
        // b is upserted before a, yet a comes first, because order follows addedAt and not the
        // order of the writes.
        seesWrite(cart.observe(), listOf(a, b)) { cart.upsert(b); cart.upsert(a) }
        // Upserting a with qty 3 updates its row in place: there are still two lines, with a
        // first.
        seesWrite(cart.observe(), listOf(a.copy(qty = 3), b)) { cart.upsert(a.copy(qty = 3)) }
        // After replaceAll only c is left, with both a and b gone.
        seesWrite(cart.observe(), listOf(line("c", addedAt = 3))) { cart.replaceAll(listOf(line("c", addedAt = 3))) }
    }
}
