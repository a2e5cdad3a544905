/*
 * Drives a LoginViewModel wired with the real SessionStore, the app's Retrofit CoreApi and a
 * PushTokenRegistrar against the backend started by Backend. The tests check how phone input is
 * cleaned, how OTP entry triggers verification and how the resend countdown runs. Each test
 * instance draws a fresh phone from newPhone and starts signed out. State is read straight from
 * vm.state.value after waiting with settle, idleUntil or eventually.
 */
package com.zalveren.core.auth

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalveren.core.network.CoreApi
import com.zalveren.core.push.PushTokenRegistrar
import com.zalveren.core.session.SessionStore
import com.zalveren.customer.Backend
import com.zalveren.customer.appRetrofit
import com.zalveren.customer.di.AppModule
import com.zalveren.customer.eventually
import com.zalveren.customer.idleUntil
import com.zalveren.customer.newPhone
import com.zalveren.customer.settle
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** LoginViewModel built as Hilt builds it, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class LoginViewModelTest {
    /**
     * Backend.start returns at once when the server has already printed "listening", so every test
     * instance can call it.
     */
    init { Backend.start() }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SessionStore(context)
    private val config = AppModule.appConfig()
    private val core = appRetrofit(store).create(CoreApi::class.java)
    /**
     * The same SessionStore backs the API client and the view model, so a successful verify shows
     * up in store.current().
     */
    private val vm = LoginViewModel(core, store, config, PushTokenRegistrar(context, core, store, config))
    private val state get() = vm.state.value
    private val phone = newPhone()

    @Before
    fun signedOut() = runBlocking { store.clear() }

    @Test
    fun `the phone keeps ten digits and a shorter one requests no OTP`() {
        // Five digits, a space, then four more: the space is dropped and nine digits remain. Nine
        // digits are too few, so requestOtp leaves the step at Phone.
        vm.onPhoneChange("${phone.take(5)} ${phone.substring(5, 9)}")
        assertEquals(phone.take(9), state.phone)
        vm.requestOtp()
        settle()
        assertFalse(state.loading)
        assertEquals(LoginUiState.Step.Phone, state.step)

        // The dash is dropped and input stops at ten digits, so the trailing 99 is cut off.
        vm.onPhoneChange("${phone.take(5)}-${phone.drop(5)}99")
        assertEquals(phone, state.phone)
    }

    @Test
    fun `six characters verify by themselves, and a wrong OTP shows the server's error and clears the field`() {
        vm.onPhoneChange(phone)
        vm.requestOtp()
        idleUntil { state.step == LoginUiState.Step.Otp }
        // The countdown starts at 30 as soon as the OTP step opens.
        assertEquals(30, state.resendInSeconds)
        // Retries until the backend has printed an OTP line for the +91 number.
        val otp = eventually { Backend.otpFor("+91$phone") }

        // Five characters do not start verification; the sixth one does, as the next lines show.
        vm.onOtpChange(otp.take(5))
        assertFalse(state.loading)
        // The wrong code is whichever of two fixed six-digit strings differs from the real OTP.
        vm.onOtpChange(if (otp == "000000") "111111" else "000000")
        assertTrue(state.loading)
        idleUntil { !state.loading }
        assertEquals("Incorrect OTP. Please try again.", state.error)
        assertEquals("", state.otp)
        // A failed verify saves no session.
        assertNull(runBlocking { store.current() })

        vm.onOtpChange(otp)
        idleUntil { state.loggedIn }
        assertEquals("+91$phone", runBlocking { store.current() }?.phone)
    }

    @Test
    fun `the resend countdown runs once a second, also after the number was edited and sent again`() {
        // The main looper's clock. idleFor advances it and runs whatever falls due, and that is
        // what ticks the countdown.
        val clock = shadowOf(Looper.getMainLooper())
        vm.onPhoneChange(phone)
        vm.requestOtp()
        idleUntil { state.step == LoginUiState.Step.Otp }
        clock.idleFor(Duration.ofSeconds(5))
        // 30 - 5 = 25, so exactly one tick ran per second.
        assertEquals(25, state.resendInSeconds)

        vm.editPhone()
        assertEquals(phone, state.phone)
        // A new number is sent after editing. 30 - 10 = 20 holds only if this request restarted
        // the countdown at 30 and a single tick runs per second.
        vm.onPhoneChange(newPhone())
        vm.requestOtp()
        idleUntil { state.step == LoginUiState.Step.Otp }
        clock.idleFor(Duration.ofSeconds(10))
        assertEquals(20, state.resendInSeconds)
    }
}
