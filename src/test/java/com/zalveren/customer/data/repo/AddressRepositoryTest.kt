/*
 * Drives AddressRepository against CustomerApi, the server Backend runs, a fresh in-memory
 * database and a cleared SessionStore, to check which address refresh() leaves selected. Field
 * initialisers run in order for each test: the backend starts, a new customer signs in and three
 * addresses are created. Every test therefore starts with the same server addresses and an empty
 * local table.
 */
package com.zalveren.customer.data.repo

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalveren.core.network.CoreApi
import com.zalveren.core.session.SessionStore
import com.zalveren.customer.Backend
import com.zalveren.customer.addressNearShops
import com.zalveren.customer.appRetrofit
import com.zalveren.customer.data.local.CustomerDatabase
import com.zalveren.customer.data.remote.CustomerApi
import com.zalveren.customer.signInNewCustomer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Which address refresh() leaves selected, for a new customer of the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class AddressRepositoryTest {
    /**
     * Runs before the field initialisers below, which already send requests to the server.
     */
    init { Backend.start() }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, CustomerDatabase::class.java).build()
    /**
     * Cleared so that each test starts with no stored session before signInNewCustomer stores a
     * new one.
     */
    private val store = SessionStore(context).also { runBlocking { it.clear() } }
    private val retrofit = appRetrofit(store)
    private val api = retrofit.create(CustomerApi::class.java)
    private val repo = AddressRepository(api, db)

    /** Home, Work and Other on the server, the last made the default; returns their ids. */
    private val ids = runBlocking {
        signInNewCustomer(store, retrofit.create(CoreApi::class.java))
        // The ids come back in creation order: Home, Work, Other.
        val ids = listOf("Home", "Work", "Other").map { api.addAddress(addressNearShops(it)).id }
        // Only the last address is made the default, so a test that picks the first address would
        // fail.
        api.updateAddress(ids[2], addressNearShops("Other").copy(isDefault = true))
        ids
    }
    private val home = ids[0]
    private val work = ids[1]
    private val other = ids[2]

    /**
     * The id of the address repo.current() returns, or null when none is selected.
     */
    private fun selected() = runBlocking { repo.current()?.id }

    @After
    fun close() = db.close()

    @Test
    fun `with nothing selected yet, the server's default is selected, not the first address`() {
        runBlocking { repo.refresh() }
        assertEquals(other, selected())
    }

    @Test
    fun `a chosen address stays selected while the server returns it, then the default takes over`() = runBlocking {
        repo.refresh()
        // Selecting before the second refresh checks that refresh keeps a local choice the server
        // still lists.
        repo.select(work)
        repo.refresh()
        assertEquals(work, selected())

        // Deletes on the server only. The local table follows at the next refresh.
        api.deleteAddress(work)
        repo.refresh()
        assertEquals(other, selected())
        // Work's row is gone from the local list too, not just unselected.
        assertEquals(setOf(home, other), repo.addresses.first().map { it.id }.toSet())
    }
}
