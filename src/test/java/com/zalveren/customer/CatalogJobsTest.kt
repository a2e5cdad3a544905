/*
 * Robolectric Compose UI tests for the catalog screens. Each test signs a fresh customer in
 * through Customer, opens the app at Home with launchAtHome, and drives it with the shared text
 * and icon helpers, waiting for expected text to appear rather than asserting at once. The empty
 * compose rule attaches to whatever activity launchAtHome starts, so node lookups only work inside
 * its use block. The home test also reads the app's Room cache directly and rewrites the stored
 * session to force a refresh to fail. Every test runs on a screen 1200dp tall.
 */
package com.zalveren.customer

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalveren.core.network.CoreApi
import com.zalveren.core.session.SessionStore
import com.zalveren.customer.data.local.CustomerDatabase
import com.zalveren.customer.data.remote.AddressInput
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Jobs 8–11: home, product list, store page, product detail. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1200dp")
class CatalogJobsTest {
    /**
     * JUnit builds a new instance for each test method, so this runs before each test's rule and
     * body.
     */
    init { Backend.start() }

    /**
     * Launches nothing itself; it finds the activity that launchAtHome's scenario starts.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val customer = Customer()

    /**
     * Types into the first editable node showing "Search products", then sends the IME action to
     * the first editable node on screen, which assumes the search field is the first one.
     */
    private fun search(query: String) {
        rule.onAllNodes(hasSetTextAction() and hasText("Search products")).onFirst().performTextInput(query)
        rule.onAllNodes(hasSetTextAction()).onFirst().performImeAction()
    }

    @Test fun home() {
        customer.signIn()
        // Added through the API before launch and pinned near Delhi (28.61, 77.21), far from the
        // Pune point the shops serve, so choosing it later brings up the not-served banner.
        runBlocking { customer.api.addAddress(AddressInput(label = "Far", line1 = "1 Far Road", city = "Delhi", pincode = "110001", pinLat = 28.61, pinLng = 77.21)) }
        rule.launchAtHome().use {
            listOf("Deliver to Home", "12 Station Road, Pune", "Groceries", "Green Leaf Grocers").forEach { text -> rule.waitForText(text) }
            // Opens a second handle on the app's own database file to check that Home stored its
            // shops and tiles locally; first() takes the flow's current rows.
            val cached = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), CustomerDatabase::class.java, "customer.db").build()
            assertTrue(runBlocking { cached.home().stores().first() }.any { it.shopName == "Green Leaf Grocers" })
            assertTrue(runBlocking { cached.home().tiles().first() }.any { it.slug == "grocery" })
            cached.close()
            // The cart count, search, a category tile and a store.
            rule.shop("Green Leaf Grocers", "Potato Chips")
            // One item was added, so the Cart icon's badge must read 1.
            rule.waitUntil(10_000) { rule.onAllNodes(hasContentDescription("Cart") and hasText("1")).fetchSemanticsNodes().isNotEmpty() }
            search("Chips")
            rule.waitForText("Search")
            rule.waitForText("Potato Chips")
            rule.clickIcon("Back")
            rule.click("Groceries")
            rule.waitForText("All shops")
            rule.clickIcon("Back")
            // An address outside every shop's range shows the not-served banner.
            rule.clickIcon("Change address")
            rule.onAddressPicker("Far")
            rule.click("Far")
            rule.waitForText("We don't yet deliver to your area", substring = true)
            // A refresh that fails shows the server's error, and Retry clears it once calls work again.
            val sessions = SessionStore(ApplicationProvider.getApplicationContext())
            // Captured so that its access token can be kept while only the refresh token is
            // replaced.
            val session = runBlocking { sessions.current() }!!
            Backend.admin("expire-tokens")
            // With the tokens expired, the next call must refresh, and the server refuses this
            // refresh token, so the refresh fails.
            runBlocking { sessions.save(session.accessToken, "a refresh token the server never issued") }
            // A downward swipe on the first scrollable node starts the refresh that now fails.
            rule.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
            rule.waitForText("Retry")
            // Saves a newly signed-in customer's session over the broken one, using a client built
            // on the app's own HTTP stack, so that Retry's calls succeed.
            signInNewCustomer(sessions, appRetrofit(sessions).create(CoreApi::class.java))
            rule.click("Retry")
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Retry").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test fun productList() {
        customer.signIn()
        rule.launchAtHome().use {
            rule.click("Groceries")
            rule.waitForText("Basmati Rice")
            rule.click("Corner Daily Needs")
            // Basmati Rice comes from another shop, so choosing Corner Daily Needs must remove it.
            rule.gone("Basmati Rice")
            rule.waitForText("Toned Milk")
            rule.clickIcon("Back")
            search("zzz")
            rule.waitForText("Nothing found nearby")
            // A category title with "&" reaches the list whole.
            rule.clickIcon("Back")
            rule.click("Snacks & Drinks")
            rule.waitForText("Potato Chips")
            // The earlier category's title is gone, so the list switched categories rather than
            // keeping the old one.
            rule.gone("Groceries")
            rule.waitForText("Snacks & Drinks")
        }
    }

    @Test fun storePage() {
        customer.signIn()
        rule.launchAtHome().use {
            rule.click("Green Leaf Grocers")
            rule.waitForText("14 Station Road, Pimpri, Pune")
            // Substring checks, because the distance and the delivery time vary around these fixed
            // words.
            rule.waitForText("away · delivery in ~", substring = true)
            rule.waitForText("★", substring = true)
            listOf("Basmati Rice", "Whole Wheat Bread", "Potato Chips").forEach { text -> rule.waitForText(text) }
        }
    }

    @Test fun productDetail() {
        customer.signIn()
        rule.launchAtHome().use {
            rule.click("Green Leaf Grocers")
            rule.click("Whole Wheat Bread")
            // A ₹45 sale price against a ₹50 MRP gives (50 − 45) / 50 = 10% off.
            listOf("₹45", "₹50", "10% off MRP", "Add to cart").forEach { text -> rule.waitForText(text) }
            rule.waitForText("Sold by Green Leaf Grocers", substring = true)
            rule.click("View shop")
            rule.waitForText("14 Station Road, Pimpri, Pune")
            // This is an exact-text match, so "Sold by …" lines are not counted; after View shop,
            // the name appears on only one node.
            assertEquals(1, rule.onAllNodesWithText("Green Leaf Grocers").fetchSemanticsNodes().size)
        }
    }
}
