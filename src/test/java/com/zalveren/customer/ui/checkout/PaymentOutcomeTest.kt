/*
 * Drives CheckoutViewModel with real cart, address and order repositories against the server
 * Backend runs, feeding payment outcomes into the same PaymentBridge the view model holds. calls
 * records the requests made through appRetrofit, so a test can assert whether an outcome reached
 * the server. placePrepaid signs in, fills the cart, sets a payment key and places an order until
 * Checkout reports back with its payment order id. sign builds the HMAC the server checks, and
 * tearDown clears the key so later tests don't get prepaid orders.
 */
package com.zalveren.customer.ui.checkout

import android.app.Activity
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.zalveren.core.network.CoreApi
import com.zalveren.core.session.SessionStore
import com.zalveren.customer.Backend
import com.zalveren.customer.addressNearShops
import com.zalveren.customer.appRetrofit
import com.zalveren.customer.data.local.CustomerDatabase
import com.zalveren.customer.data.remote.CustomerApi
import com.zalveren.customer.data.repo.AddressRepository
import com.zalveren.customer.data.repo.CartRepository
import com.zalveren.customer.data.repo.CheckoutSession
import com.zalveren.customer.data.repo.OrderRepository
import com.zalveren.customer.idleUntil
import com.zalveren.customer.payment.PaymentBridge
import com.zalveren.customer.payment.PaymentOutcome
import com.zalveren.customer.settle
import com.zalveren.customer.signInNewCustomer
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** Payment outcomes reaching CheckoutViewModel through PaymentBridge, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class PaymentOutcomeTest {
    /**
     * Runs before the field initialisers, whose repositories and view model talk to the server.
     */
    init { Backend.start() }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, CustomerDatabase::class.java).build()
    private val store = SessionStore(context).also { runBlocking { it.clear() } }
    /**
     * Filled by appRetrofit with each request. A CopyOnWriteArrayList can be read and cleared here
     * while requests append to it.
     */
    private val calls = CopyOnWriteArrayList<String>()
    private val retrofit = appRetrofit(store, calls)
    private val api = retrofit.create(CustomerApi::class.java)
    private val cart = CartRepository(db)
    private val addresses = AddressRepository(api, db)
    private val bridge = PaymentBridge()
    /**
     * The bridge passed in is the one the tests emit on, so each emitted outcome reaches this view
     * model.
     */
    private val vm = CheckoutViewModel(cart, addresses, OrderRepository(api, db, cart), CheckoutSession(), bridge)

    /** Takes the payment SDK's callbacks as MainActivity does, keeping the payment order it opened. */
    class PayActivity : Activity(), PaymentResultWithDataListener {
        // Set from onPaymentError, which Checkout.open calls in a main-looper post with the
        // order_id from its options. idleUntil in placePrepaid waits for it.
        var opened: String? = null
        // Success outcomes are sent through bridge.emit in the tests, not through this callback.
        override fun onPaymentSuccess(paymentId: String?, data: PaymentData?) = Unit
        override fun onPaymentError(code: Int, response: String?, data: PaymentData?) { opened = data?.orderId }
    }

    /** Places a UPI order with a payment key set, so the SDK opens; returns the order id and payment order id. */
    private fun placePrepaid(): Pair<String, String> {
        signInNewCustomer(store, retrofit.create(CoreApi::class.java))
        runBlocking {
            // One address and one product are enough for a quote, and canPlace is waited on below.
            addresses.add(addressNearShops())
            cart.add(api.product("prod-01", 18.631, 73.74))
        }
        // tearDown sets the key back to null, so this setting ends with the test.
        Backend.admin("payment-key", """{"key_id":"$KEY"}""")
        // placeOrder is called only after the quote has arrived, because before that canPlace is
        // false.
        idleUntil { vm.state.value.canPlace }
        val activity = PayActivity()
        vm.placeOrder(activity)
        idleUntil { activity.opened != null }
        // The customer is new, so the server lists exactly this order, and single() throws if it
        // doesn't.
        return runBlocking { api.orders().items.single().id } to activity.opened!!
    }

    /** The stand-in checks signatures with the key id as the secret. */
    private fun sign(message: String) = Mac.getInstance("HmacSHA256").run {
        // The MAC key is KEY's bytes, and the message is the payment order id and payment id
        // joined by a bar, as the success test passes them.
        init(SecretKeySpec(KEY.toByteArray(), "HmacSHA256"))
        // Each byte becomes two lowercase hex digits, so the 32-byte SHA-256 MAC gives 64
        // characters.
        doFinal(message.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @After
    fun tearDown() {
        // The key lives on the server, beyond this test's database, so it must be reset here.
        Backend.admin("payment-key", """{"key_id":null}""")
        db.close()
    }

    @Test
    fun `an outcome with no pending order changes nothing and is not sent to the server`() {
        // Lets pending work finish first, so the state captured below isn't still changing.
        settle()
        val before = vm.state.value
        // No order is pending, so this outcome must be dropped without sending a verify request.
        bridge.emit(PaymentOutcome.Success("order_x", "pay_x", "sig"))
        settle()
        assertEquals(before, vm.state.value)
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun `a successful payment is verified with the server, and a later outcome is ignored`() {
        val (orderId, paymentOrder) = placePrepaid()
        // The signature covers paymentOrder|pay_1 under KEY, so the server accepts it and marks
        // the order paid.
        bridge.emit(PaymentOutcome.Success(paymentOrder, "pay_1", sign("$paymentOrder|pay_1")))
        idleUntil { vm.state.value.placedOrderId == orderId }
        assertNull(vm.state.value.error)
        assertEquals("paid", runBlocking { api.order(orderId).paymentStatus })

        calls.clear()
        // After the order is placed, a late failure neither sets error nor reaches the server.
        bridge.emit(PaymentOutcome.Failure(2, "late"))
        settle()
        assertNull(vm.state.value.error)
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun `a failed payment is reported to the server and the order still shows`() {
        val (orderId, _) = placePrepaid()
        // A failure is reported to the server, yet placedOrderId is still set, so the order shows
        // together with the error message.
        bridge.emit(PaymentOutcome.Failure(0, "Payment cancelled by user"))
        idleUntil { vm.state.value.placedOrderId == orderId }
        assertEquals("Payment was not completed.", vm.state.value.error)
        assertEquals("failed", runBlocking { api.order(orderId).paymentStatus })
    }

    private companion object {
        const val KEY = "rzp_test_unit"
    }
}
