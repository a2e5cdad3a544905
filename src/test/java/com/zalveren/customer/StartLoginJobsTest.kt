/*
 * Robolectric tests of app start and sign-in. Each test launches MainActivity directly and starts
 * signed out, because the stored session is cleared before every test. The test holds a
 * SessionStore on the application so it can read what sign-in saved and plant tokens the backend
 * will refuse. Backend behaviour is checked through Backend.printed and admin calls. No address is
 * added up front, so screens that need one are reached through the app.
 */
package com.zalveren.customer

import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalveren.core.push.PushEntryPoint
import com.zalveren.core.session.SessionStore
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Jobs 1–5: start, login by OTP, dev login, staying signed in, push token. */
@RunWith(AndroidJUnit4::class)
class StartLoginJobsTest {
    init { Backend.start() }

    @get:Rule val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<CustomerApp>()
    private val sessions = SessionStore(app)

    /**
     * Runs before each test, so no test inherits a session left behind by another.
     */
    @Before fun signedOut() = runBlocking { sessions.clear() }

    private fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    @Test fun startPicksTheFirstScreen() {
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels
        // The channels must already exist, created as the application starts and before any screen
        // opens.
        assertTrue(channels.isNotEmpty())
        launch().use {
            rule.waitForText("Get OTP")
            rule.signIn()
            rule.waitForText("Add an address")
        }
        // A session without an address starts at Add address, and with one at Home.
        launch().use {
            rule.waitForText("Add an address")
            rule.addFirstAddress()
            rule.waitForText("Stores near you")
        }
        // The third launch, now with an address saved, opens Home.
        launch().use { rule.waitForText("Deliver to Home") }
    }

    @Test fun loginByOtp() {
        launch().use {
            rule.type("Phone number", "98765")
            // Five digits are too few, so Get OTP stays disabled.
            rule.text("Get OTP").assertIsNotEnabled()
            val phone = newPhone()
            rule.field("Phone number").performTextReplacement(phone)
            rule.click("Get OTP")
            rule.waitForText("Resend in", substring = true)
            val otp = Backend.otpFor("+91$phone")
            // Picks a code sure to differ from the real one: 111111 if the real code is 000000,
            // otherwise 000000.
            rule.type("OTP", if (otp == "000000") "111111" else "000000")
            rule.waitForText("Incorrect OTP", substring = true)
            // A wrong code clears the field.
            assertEquals("", rule.field("OTP").fetchSemanticsNode().config[SemanticsProperties.EditableText].text)
            // Moves main-looper time 31 s ahead so the countdown ends and Resend OTP can be
            // tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            rule.click("Resend OTP")
            rule.waitForText("Resend in", substring = true)
            rule.click("Edit number")
            // Edit number returns with the number still filled in.
            rule.waitForText(phone)
            rule.click("Get OTP")
            rule.waitForText("Resend in", substring = true)
            // Reads the newest code, issued by the second request.
            rule.type("OTP", Backend.otpFor("+91$phone"))
            rule.waitForText("Add an address")
        }
        // Checked after the scenario has closed: the session was stored.
        assertNotNull(runBlocking { sessions.current() })
    }

    @Test fun devLogin() {
        launch().use {
            rule.click("Dev login (skip OTP)")
            rule.waitForText("Add an address")
        }
        // Dev login signs in with a fixed number.
        assertEquals("+911234567890", runBlocking { sessions.current() }?.phone)
    }

    @Test fun stayingSignedIn() {
        launch().use {
            rule.signIn()
            rule.addFirstAddress()
            rule.waitForText("Stores near you")
            val before = runBlocking { sessions.current() }!!
            Backend.admin("expire-tokens")
            rule.clickIcon("Orders")
            rule.waitForText("No orders yet", substring = true)
            val after = runBlocking { sessions.current() }!!
            // Expired tokens make the Orders call refresh, so the stored access token changes.
            assertNotEquals(before.accessToken, after.accessToken)
            // A refresh token that was already used is refused: the session is cleared.
            Backend.admin("expire-tokens")
            // Pairs the current access token with the refresh token already spent in the refresh
            // above.
            runBlocking { sessions.save(after.accessToken, before.refreshToken) }
            rule.clickIcon("Back")
            rule.clickIcon("Orders")
            rule.waitUntil(20_000) { runBlocking { sessions.current() } == null }
        }
    }

    @Test fun pushTokenNeedsASession() {
        val registrar = EntryPointAccessors.fromApplication(app, PushEntryPoint::class.java).pushTokenRegistrar()
        // Registered with no session, before any launch.
        runBlocking { registrar.register("token-before-login") }
        launch().use {
            val phone = rule.signIn()
            rule.waitForText("Add an address")
            runBlocking { registrar.register("token-after-login") }
            assertTrue(Backend.printed("Device token for +91$phone: token-after-login"))
        }
        // The token registered before login never reached the backend.
        assertFalse(Backend.printed("token-before-login"))
    }
}
