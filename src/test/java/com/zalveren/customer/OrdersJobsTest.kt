/*
 * UI tests for order history, tracking, rating and notification deep links. Orders are placed
 * through the app with the order helper, which takes the order's id from customer.newestOrder().
 * The test then moves each order's status forward with Backend's admin advance call. Because the
 * tracking screen polls, nextPoll lets ten seconds of main-looper time pass so the next poll shows
 * the change. Every test signs a fresh customer in first, and screen lookups only work while a
 * launched scenario is open.
 */
package com.zalveren.customer

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import com.zalveren.customer.data.remote.RatingRequest
import com.zalveren.customer.data.remote.StarsDto
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 17–20: order history, tracking, rating, deep link. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1200dp")
class OrdersJobsTest {
    init { Backend.start() }

    @get:Rule val rule = createEmptyComposeRule()
    private val customer = Customer()

    /** From Home: orders [products] from [store] with cash on delivery, through the app; returns the order's id. */
    private fun ActivityScenario<MainActivity>.order(store: String, vararg products: String, rx: Boolean = false): String {
        rule.shop(store, *products)
        rule.checkout()
        if (rx) rule.attachPrescription(activity(), "rx.jpg")
        rule.placeCod()
        return customer.newestOrder().id
    }

    /**
     * Each step is one admin call that must answer 200; in these tests, four steps take a new
     * order to Delivered.
     */
    private fun advance(id: String, steps: Int = 1) = repeat(steps) { assertEquals(200, Backend.admin("orders/$id/advance")) }

    /** Lets the time of one poll (poll_after_seconds) pass on the main looper. */
    private fun nextPoll() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

    @Test fun orderHistory() {
        customer.signIn()
        rule.launchAtHome().use {
            // The one Toned Milk 1 L in stock goes with this order, so it is unavailable to reorder.
            rule.shop("Corner Daily Needs", "Toned Milk", "Salted Peanuts")
            rule.clickIcon("Cart")
            listOf("₹130", "₹195").forEach { total ->
                rule.onNode(hasContentDescription("Increase") and hasAnyAncestor(hasAnyChild(hasText("Salted Peanuts")))).performClick()
                rule.waitForText(total)
            }
            rule.click("Checkout")
            rule.waitForText("To pay")
            rule.placeCod()
            advance(customer.newestOrder().id, 4)
            rule.clickIcon("Back")
            rule.clickIcon("Orders")
            rule.waitForText("Delivered")
            // Two lines: the card counts lines, not units.
            rule.waitForText("Toned Milk, Salted Peanuts ×3")
            rule.click("Corner Daily Needs")
            rule.waitForText("Order #", substring = true)
            rule.waitForText("Rider")
            // A delivered order shows no arrival estimate.
            assertEquals(0, rule.onAllNodesWithText("Arriving in", substring = true).fetchSemanticsNodes().size)
            rule.clickIcon("Back")
            rule.click("Reorder")
            rule.seeInPassing("Unavailable now: Toned Milk")
            rule.waitForText("From Corner Daily Needs")
            rule.waitForText("Salted Peanuts")
            // The reorder leaves out the item that is now out of stock.
            assertEquals(0, rule.onAllNodesWithText("Toned Milk").fetchSemanticsNodes().size)
        }
    }

    @Test fun orderTracking() {
        customer.signIn()
        rule.launchAtHome().use {
            // The medicine order needs a prescription, so rx attaches one.
            val id = it.order("Sri Sai Medicals", "Azithromycin 500 mg", rx = true)
            val order = customer.newestOrder()
            // The tracking screen shows the delivery OTP as the server reports it.
            listOf("Prescription review", "Upload prescription", "Delivery OTP", order.deliveryOtp!!, "Sri Sai Medicals",
                "1 × Azithromycin 500 mg", "Total").forEach { text -> rule.waitForText(text) }
            advance(id)
            nextPoll()
            rule.waitForText("Prescription approved")
            // Paused, the screen stops polling; resumed, it polls again.
            it.moveToState(Lifecycle.State.STARTED)
            advance(id)
            nextPoll()
            // Runs the looper for half a second so that a poll, if one were still scheduled, would
            // have logged; the backend must not have printed the accepted status.
            settle()
            assertFalse(Backend.printed("Tracking ${order.orderNo}: accepted"))
            it.moveToState(Lifecycle.State.RESUMED)
            // Only resuming lets a poll bring in the accepted status.
            rule.waitForText("Order accepted")
            rule.click("Cancel order")
            rule.type("Reason", "Ordered by mistake")
            rule.click("Confirm cancel")
            rule.waitForText("Cancelled: Ordered by mistake")
            rule.gone("Cancel order")
        }
    }

    @Test fun rating() {
        customer.signIn()
        rule.launchAtHome().use {
            advance(it.order("Green Leaf Grocers", "Potato Chips"), 4)
            nextPoll()
            rule.click("Rate order")
            // The button stays disabled until stars are chosen.
            rule.text("Submit rating").assertIsNotEnabled()
            rule.clickIcon("Store 4 stars")
            rule.clickIcon("Rider 5 stars")
            rule.type("Comment (optional)", "Quick and fresh")
            rule.click("Submit rating")
            rule.gone("Rate your order")
            rule.gone("Rate order")
            // A second rating: the next order is rated elsewhere while its rating screen is open here.
            rule.clickIcon("Back")
            val second = it.order("Green Leaf Grocers", "Potato Chips")
            advance(second, 4)
            nextPoll()
            rule.click("Rate order")
            // Rates the order through the API while the screen is open, so the app's own submit
            // reaches a server that already holds a rating.
            runBlocking { customer.api.rate(second, RatingRequest(merchant = StarsDto(3))) }
            rule.clickIcon("Store 5 stars")
            rule.click("Submit rating")
            rule.waitForText("You have already rated this order.")
            // After the refusal, the form still cannot be sent again.
            rule.text("Submit rating").assertIsNotEnabled()
        }
    }

    @Test fun deepLink() {
        // rule.signIn adds +91 itself, so any such prefix is stripped here.
        val phone = customer.signIn().removePrefix("+91")
        // use closes the scenario and returns the block's last value, the placed order.
        val order = rule.launchAtHome().use {
            it.order("Green Leaf Grocers", "Potato Chips")
            customer.newestOrder()
        }
        // Carries the order id in the order_id extra.
        val open = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("order_id", order.id)
        // Cold and signed out: tracking opens once signed in.
        customer.signOut()
        ActivityScenario.launch<MainActivity>(open).use {
            rule.signIn(phone)
            rule.waitForText("Order #${order.orderNo}")
        }
        // Warm: a new intent while the app is on Home.
        rule.launchAtHome().use {
            // Delivers the intent to the running activity's onNewIntent instead of starting a new
            // activity.
            it.onActivity { a -> InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, open) }
            rule.waitForText("Order #${order.orderNo}")
        }
    }
}
