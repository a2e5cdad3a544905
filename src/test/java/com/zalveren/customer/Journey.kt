package com.zalveren.customer

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import java.io.File
import kotlin.random.Random

typealias AppRule = ComposeTestRule

/** A phone number that no other test uses, so each test is a new customer of the stand-in. */
fun newPhone(): String = "9" + (1..9).map { Random.nextInt(10) }.joinToString("")

fun AppRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 20_000) {
    try {
        waitUntil(timeoutMs) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(onRoot().printToString())
        throw AssertionError("'$text' never showed", e)
    }
}

fun AppRule.text(text: String, substring: Boolean = false): SemanticsNodeInteraction =
    onAllNodesWithText(text, substring).onFirst()

fun AppRule.click(text: String, substring: Boolean = false) {
    waitForText(text, substring)
    text(text, substring).scrolled().performClick()
}

fun AppRule.clickIcon(description: String) {
    waitUntil(20_000) { onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
    onAllNodesWithContentDescription(description).onFirst().performClick()
}

/** The text field labelled [label]. */
fun AppRule.field(label: String): SemanticsNodeInteraction =
    onAllNodes(hasSetTextAction() and hasText(label)).onFirst()

/** Types into the text field labelled [label], again if a view that took focus swallowed it. */
fun AppRule.type(label: String, value: String) {
    waitForText(label)
    repeat(3) {
        waitForIdle()
        field(label).scrolled().performTextInput(value)
        waitForIdle()
        val node = onAllNodes(hasSetTextAction() and hasText(label)).fetchSemanticsNodes().firstOrNull() ?: return
        if (node.config.getOrNull(SemanticsProperties.EditableText)?.text?.contains(value) == true) return
    }
}

/**
 * On the address picker: waits for [label], then lets the refresh that opening the picker started
 * rewrite the list, since a tap or delete made while it does so can be lost.
 */
fun AppRule.onAddressPicker(label: String) {
    waitForText(label)
    // Two real seconds, running the main looper after each 50 ms so that each step of the refresh
    // goes on as soon as its background work returns.
    repeat(40) { Thread.sleep(50); waitForIdle() }
}

/** Scrolls the node into view where it sits in a scrolling list. */
fun SemanticsNodeInteraction.scrolled(): SemanticsNodeInteraction = also { runCatching { performScrollTo() } }

/** Logs in by OTP as [phone], reading the OTP that the stand-in printed. */
fun AppRule.signIn(phone: String = newPhone()): String {
    type("Phone number", phone)
    click("Get OTP")
    waitForText("OTP")
    waitUntil(10_000) { runCatching { Backend.otpFor("+91$phone") }.isSuccess }
    type("OTP", Backend.otpFor("+91$phone"))
    return phone
}

/** Saves a first address by manual entry at the app's default point, which lands on Home. */
fun AppRule.addFirstAddress(line1: String = "12 Station Road") {
    click("Use current screen location")
    type("Flat / house no., building, street", line1)
    type("City", "Pune")
    type("Pincode", "411018")
    click("Save address")
}

/** Draws the current screen to target/screens/[name].png. */
fun AppRule.shot(name: String) {
    waitForIdle()
    File("target/screens").mkdirs()
    snapshot((this as AndroidComposeTestRule<*, *>).activity as Activity, File("target/screens/$name.png"))
}
