package com.zalveren.customer

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalveren.core.network.CoreApi
import com.zalveren.core.session.SessionStore
import com.zalveren.customer.data.remote.CustomerApi
import com.zalveren.customer.data.remote.CustomerOrderDetailDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 12–16: add to cart, cart, checkout, online payment, prescription upload. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1200dp")
class CartCheckoutJobsTest {
    init { Backend.start() }

    @get:Rule val rule = createEmptyComposeRule()
    private val customer = Customer()

    private fun cartBadge(count: Int) = rule.waitUntil(10_000) {
        rule.onAllNodes(hasContentDescription("Cart") and hasText("$count")).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun addToCart() {
        customer.signIn()
        rule.launchAtHome().use {
            rule.click("Green Leaf Grocers")
            rule.add("Bananas", expect = "Bananas is out of stock")
            // Whole Wheat Bread has 3 in stock: a fourth tap keeps 3.
            rule.click("Whole Wheat Bread")
            rule.click("Add to cart")
            rule.waitForText("Added Whole Wheat Bread")
            for (n in listOf(2, 3, 3)) {
                rule.click("Add another", substring = true)
                rule.waitForText("Add another ($n in cart)")
            }
            cartBadge(3)
            rule.clickIcon("Back")
            rule.clickIcon("Back")
            rule.click("Annapoorna Kitchen")
            rule.add("Masala Dosa", expect = "Replace cart?")
            rule.click("Cancel")
            cartBadge(3)
            rule.add("Masala Dosa", expect = "Replace cart?")
            rule.click("Replace")
            cartBadge(1)
            rule.clickIcon("Cart")
            rule.waitForText("From Annapoorna Kitchen")
            assertEquals(0, rule.onAllNodesWithText("Whole Wheat Bread").fetchSemanticsNodes().size)
        }
    }

    @Test fun cart() {
        customer.signIn()
        rule.launchAtHome().use {
            rule.shop("Green Leaf Grocers", "Potato Chips", "Toned Milk")
            rule.clickIcon("Cart")
            rule.waitForText("₹48")
            rule.onNode(hasContentDescription("Increase") and hasAnyAncestor(hasAnyChild(hasText("Potato Chips")))).performClick()
            rule.waitForText("₹68")
            rule.onNode(hasContentDescription("Decrease") and hasAnyAncestor(hasAnyChild(hasText("Toned Milk")))).performClick()
            rule.gone("Toned Milk")
            assertEquals(2, rule.onAllNodesWithText("₹40").fetchSemanticsNodes().size)
            rule.click("Checkout")
            rule.waitForText("2 × Potato Chips")
            rule.clickIcon("Back")
            rule.click("Clear cart")
            rule.waitForText("Your cart is empty")
        }
    }

    @Test fun checkout() {
        customer.signIn("Home", "Work")
        rule.launchAtHome().use {
            rule.shop("Sri Sai Medicals", "Paracetamol 500 mg", "Amoxicillin 500 mg")
            // With the selected address deleted, checkout opens on its address card, to choose one.
            rule.clickIcon("Change address")
            rule.onAddressPicker("Work")
            rule.onAllNodesWithContentDescription("Delete")[0].performClick()
            rule.gone("Home")
            rule.clickIcon("Back")
            rule.clickIcon("Cart")
            rule.click("Checkout")
            rule.waitForText("Deliver to ")
            rule.click("Change")
            rule.onAddressPicker("Work")
            rule.click("Work")
            // The selected address, the quote's bill lines and the payment options; placing waits for a prescription.
            listOf("Deliver to Work", "1 × Paracetamol 500 mg", "1 × Amoxicillin 500 mg", "Item total", "Platform fee", "₹155")
                .forEach { text -> rule.waitForText(text) }
            PAYMENT_LABELS.forEach { label -> rule.waitForText(label) }
            rule.waitForText("Upload a prescription to place this order")
            rule.text("Pay ₹155").assertIsNotEnabled()
            rule.attachPrescription(it.activity(), "rx.jpg")
            rule.waitForText("rx.jpg attached", substring = true)
            // The note is cut at 300 characters.
            val note = "Delivery instructions (optional)"
            rule.type(note, "x".repeat(300))
            rule.field(note).performTextInput("y")
            assertEquals("x".repeat(300), rule.field(note).fetchSemanticsNode().config[SemanticsProperties.EditableText].text)
            rule.click("Cash on delivery")
            rule.text("Place order · ₹155").assertIsEnabled()
            rule.placeCod()
            rule.waitForText("Order placed")
            rule.waitForText("Prescription review")
            // The placed order has emptied the cart.
            rule.clickIcon("Back")
            rule.clickIcon("Cart")
            rule.waitForText("Your cart is empty")
        }
    }

    @Test fun onlinePayment() {
        customer.signIn()
        rule.launchAtHome().use {
            rule.shop("Green Leaf Grocers", "Potato Chips")
            rule.checkout()
            rule.click("Pay ₹50")
            rule.waitForText("Order #", substring = true)
            assertEquals("paid", customer.newestOrder().paymentStatus)
            // With a payment key the SDK opens; the stand-in SDK answers unpaid.
            Backend.admin("payment-key", """{"key_id":"rzp_test_x"}""")
            try {
                rule.clickIcon("Back")
                rule.shop("Green Leaf Grocers", "Potato Chips")
                rule.checkout()
                rule.click("Credit / debit card")
                rule.click("Pay ₹50")
                // Checkout says so as it gives way to the unpaid order's tracking.
                rule.seeInPassing("Payment was not completed.")
                rule.waitUntil(10_000) { customer.newestOrder().paymentStatus == "failed" }
            } finally {
                Backend.admin("payment-key", """{"key_id":null}""")
            }
        }
    }

    @Test fun prescriptionUpload() {
        customer.signIn()
        rule.launchAtHome().use {
            rule.shop("Sri Sai Medicals", "Azithromycin 500 mg")
            rule.checkout()
            rule.attachPrescription(it.activity(), "rx.jpg")
            rule.placeCod()
            // In review, the order asks for a prescription again; a new one is attached to it.
            rule.click("Upload prescription")
            rule.pick(it.activity(), "rx.pdf")
            rule.waitForText("rx.pdf", substring = true)
            rule.click("Upload")
            rule.waitForText("Prescription attached to your order", substring = true)
            rule.click("Done")
            rule.waitForText("Prescription review")
        }
    }
}

private val PAYMENT_LABELS =
    listOf("UPI (GPay, PhonePe, Paytm)", "Credit / debit card", "Wallets", "Net banking", "Cash on delivery")

/** A new customer of the stand-in, signed in as login leaves one, through the app's own HTTP stack. */
internal class Customer {
    private val sessions = SessionStore(ApplicationProvider.getApplicationContext())
    private val retrofit = appRetrofit(sessions)
    val api: CustomerApi = retrofit.create(CustomerApi::class.java)

    init { signOut() }

    /** Signs in and saves an address at the app's default point for each of [labels]; returns the phone. */
    fun signIn(vararg labels: String = arrayOf("Home")): String =
        signInNewCustomer(sessions, retrofit.create(CoreApi::class.java)).also {
            labels.forEach { label -> runBlocking { api.addAddress(addressNearShops(label)) } }
        }

    fun signOut() = runBlocking { sessions.clear() }

    fun newestOrder(): CustomerOrderDetailDto = runBlocking { api.order(api.orders().items.first().id) }
}

/** Launches the app for a signed-in customer with an address, which opens on Home. */
internal fun AppRule.launchAtHome(): ActivityScenario<MainActivity> =
    ActivityScenario.launch(MainActivity::class.java).also { waitForText("Stores near you") }

internal fun ActivityScenario<MainActivity>.activity(): MainActivity {
    lateinit var activity: MainActivity
    onActivity { activity = it }
    return activity
}

internal fun AppRule.gone(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

/** Taps "Add" on [product]'s card and waits for what the app answers. */
internal fun AppRule.add(product: String, expect: String = "Added $product") {
    waitForText(product)
    onNode(hasText("Add") and hasAnyAncestor(hasText(product))).performClick()
    waitForText(expect)
}

/** From Home: opens [store], adds one of each of [products] and comes back. */
internal fun AppRule.shop(store: String, vararg products: String) {
    click(store)
    products.forEach { add(it) }
    clickIcon("Back")
}

/** From Home: cart → checkout, once the quote is in. */
internal fun AppRule.checkout() {
    clickIcon("Cart")
    click("Checkout")
    waitForText("To pay")
}

/** Places the order with cash on delivery and waits for its tracking. */
internal fun AppRule.placeCod() {
    click("Cash on delivery")
    click("Place order", substring = true)
    waitForText("Order #", substring = true)
}

/** From checkout: uploads [file] as the prescription and comes back. */
internal fun AppRule.attachPrescription(activity: Activity, file: String) {
    click("Upload prescription to continue")
    pick(activity, file)
    click("Upload")
    waitForText("attached", substring = true)
}

/** Answers the document picker with [file], which [RxFiles] describes. */
internal fun AppRule.pick(activity: Activity, file: String) {
    Robolectric.setupContentProvider(RxFiles::class.java, RxFiles.AUTHORITY)
    val uri = Uri.parse("content://${RxFiles.AUTHORITY}/$file")
    shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { RxFiles.BYTES.inputStream() }
    click("Choose file")
    waitForIdle()
    val picker = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
}

/** Waits frame by frame for [text], which shows only while its screen is on its way out. */
internal fun AppRule.seeInPassing(text: String) {
    mainClock.autoAdvance = false
    try {
        waitUntil(20_000) {
            mainClock.advanceTimeByFrame()
            onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        }
    } finally {
        mainClock.autoAdvance = true
    }
}

/** Describes any name as a few bytes: a PDF when it ends in .pdf, otherwise a JPEG. */
class RxFiles : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = if (uri.path!!.endsWith(".pdf")) "application/pdf" else "image/jpeg"
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf(*projection!!)).apply {
            addRow(projection.map { if (it == OpenableColumns.SIZE) BYTES.size.toLong() else uri.lastPathSegment })
        }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    companion object {
        const val AUTHORITY = "com.zalveren.customer.test.files"
        val BYTES = "%PDF-or-JPEG".toByteArray()
    }
}
