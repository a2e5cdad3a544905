/*
 * Checks when OrderTrackingViewModel polls, by counting the tracking requests appRetrofit records
 * in calls while Robolectric's main-looper clock is moved forward. Each test signs in a new
 * customer, places an order directly through CustomerApi and moves its status on with
 * Backend.admin advance calls. Polling is expected to repeat after the pollAfterSeconds the server
 * returns, and to stop on stopPolling, on a null interval or on a failed call.
 */
package com.zalveren.customer.ui.orders

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalveren.core.network.CoreApi
import com.zalveren.core.session.SessionStore
import com.zalveren.customer.Backend
import com.zalveren.customer.addressNearShops
import com.zalveren.customer.appRetrofit
import com.zalveren.customer.data.local.CustomerDatabase
import com.zalveren.customer.data.remote.CartLine
import com.zalveren.customer.data.remote.CustomerApi
import com.zalveren.customer.data.remote.PlaceOrderRequest
import com.zalveren.customer.data.repo.CartRepository
import com.zalveren.customer.data.repo.OrderRepository
import com.zalveren.customer.idleUntil
import com.zalveren.customer.settle
import com.zalveren.customer.signInNewCustomer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** When OrderTrackingViewModel polls, counted in tracking requests to the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class OrderTrackingPollingTest {
    init { Backend.start() }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, CustomerDatabase::class.java).build()
    private val store = SessionStore(context).also { runBlocking { it.clear() } }
    private val calls = CopyOnWriteArrayList<String>()
    private val retrofit = appRetrofit(store, calls)
    private val api = retrofit.create(CustomerApi::class.java)

    /**
     * Counts only requests ending in /tracking, so placing the order or other calls don't change
     * the count.
     */
    private fun trackingCalls() = calls.count { it.endsWith("/tracking") }

    private fun tracker(orderId: String) =
        OrderTrackingViewModel(SavedStateHandle(mapOf("id" to orderId)), OrderRepository(api, db, CartRepository(db)))

    /** A cash order of one milk from Green Leaf Grocers, at status placed. */
    private fun placedOrder(): String = runBlocking {
        val address = api.addAddress(addressNearShops())
        api.placeOrder(PlaceOrderRequest("shop-1", address.id, listOf(CartLine("prod-01", 1)), "cod")).id
    }

    /** Moves the main looper's clock on, running what falls due. */
    private fun waitSeconds(seconds: Long) {
        // idleFor advances the paused main looper's clock and runs delayed tasks that fall due, so
        // a poll delay passes without real waiting. settle then runs what those tasks started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        settle()
    }

    @Before
    fun signIn() { signInNewCustomer(store, retrofit.create(CoreApi::class.java)) }

    @After
    fun close() = db.close()

    @Test
    fun `polls again after the server's interval, and stopPolling stops it`() {
        val vm = tracker(placedOrder())
        // The first tracking request goes out at once, and idleUntil below waits for its result.
        vm.startPolling()
        idleUntil { vm.tracking.value?.status == "placed" }
        // Non-null while the order is still in progress. It is the delay the following steps check
        // against.
        val interval = vm.tracking.value!!.pollAfterSeconds!!.toLong()
        // The status changes on the server only, so it takes the next poll to bring accepted.
        Backend.admin("orders/${vm.orderId}/advance")

        // One second short of the interval, no second request has gone out.
        waitSeconds(interval - 1)
        assertEquals(1, trackingCalls())
        // The last second makes the poll due, and it returns the advanced status.
        waitSeconds(1)
        idleUntil { vm.tracking.value?.status == "accepted" }

        vm.stopPolling()
        // Three full intervals later the count is still 2, so no poll was left scheduled.
        waitSeconds(interval * 3)
        assertEquals(2, trackingCalls())
    }

    @Test
    fun `polling ends when the server gives no interval`() {
        val id = placedOrder()
        // Four advances take the order to delivered, for which the test then expects a null
        // interval.
        repeat(4) { Backend.admin("orders/$id/advance") }
        val vm = tracker(id)
        vm.startPolling()
        idleUntil { vm.tracking.value?.status == "delivered" }
        assertNull(vm.tracking.value!!.pollAfterSeconds)
        // 60 seconds with no interval bring no second request.
        waitSeconds(60)
        assertEquals(1, trackingCalls())
    }

    @Test
    fun `polling ends when the tracking call fails`() {
        // An unknown id makes the first call fail. No retry follows, and the error text is exposed
        // instead.
        val vm = tracker("no-such-order")
        vm.startPolling()
        idleUntil { trackingCalls() == 1 }
        waitSeconds(60)
        assertEquals(1, trackingCalls())
        assertEquals("Order not found.", vm.error.value)
    }
}
