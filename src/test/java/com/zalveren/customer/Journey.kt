package com.zalveren.customer

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.rules.ActivityScenarioRule
import java.io.File
import kotlin.random.Random

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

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

/** Types into the text field labelled [label]. */
fun AppRule.type(label: String, value: String) {
    waitForText(label)
    onAllNodes(hasSetTextAction() and hasText(label)).onFirst().scrolled().performTextInput(value)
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
    snapshot(activity, File("target/screens/$name.png"))
}
