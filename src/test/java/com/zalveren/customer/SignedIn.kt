package com.zalveren.customer

import android.os.Looper
import com.zalveren.core.network.AuthHeaderInterceptor
import com.zalveren.core.network.CoreApi
import com.zalveren.core.network.NetworkModule
import com.zalveren.core.network.OtpRequest
import com.zalveren.core.network.OtpVerifyRequest
import com.zalveren.core.network.TokenAuthenticator
import com.zalveren.core.session.SessionStore
import com.zalveren.customer.data.remote.AddressInput
import com.zalveren.customer.di.AppModule
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** The app's HTTP stack against the stand-in, built as NetworkModule builds it; [calls] gets "METHOD /path". */
fun appRetrofit(store: SessionStore, calls: MutableList<String> = CopyOnWriteArrayList()): Retrofit {
    val config = AppModule.appConfig()
    val json = NetworkModule.json()
    val plain = NetworkModule.plainOkHttp(config)
    val client = NetworkModule.authedOkHttp(plain, AuthHeaderInterceptor(store),
        TokenAuthenticator(store) { NetworkModule.refreshApi(config, plain, json) })
        .newBuilder()
        .addInterceptor { chain -> chain.request().also { calls += "${it.method} ${it.url.encodedPath}" }.let(chain::proceed) }
        .build()
    return NetworkModule.retrofit(config, client, json)
}

/** Signs a new customer in through the stand-in's OTP endpoints and saves the session, as login does. */
fun signInNewCustomer(store: SessionStore, core: CoreApi): String {
    val phone = "+91" + newPhone()
    runBlocking { core.requestOtp(OtpRequest(phone, "customer")) }
    val otp = eventually { Backend.otpFor(phone) }
    runBlocking {
        val r = core.verifyOtp(OtpVerifyRequest(phone, "customer", otp))
        store.save(r.accessToken, r.refreshToken, r.user?.id, r.user?.phone, r.user?.name)
    }
    return phone
}

/** An address at the app's default point, which the stand-in's four shops serve. */
fun addressNearShops(label: String = "Home") =
    AddressInput(label = label, line1 = "12 Station Road", city = "Pune", pincode = "411018", pinLat = 18.631, pinLng = 73.74)

/** Retries [read] for up to 10 s, for what another thread has yet to deliver. */
fun <T> eventually(read: () -> T): T {
    val until = System.nanoTime() + 10_000_000_000
    while (true) {
        try {
            return read()
        } catch (e: Exception) {
            if (System.nanoTime() > until) throw e
            Thread.sleep(20)
        }
    }
}

/** Runs the main looper until [done] holds (10 s at most): viewModelScope work resumes there. */
fun idleUntil(done: () -> Boolean) = eventually { shadowOf(Looper.getMainLooper()).idle(); check(done()) { "never happened" } }

/** Runs the main looper for half a second, before checking that something did not happen. */
fun settle() = repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
