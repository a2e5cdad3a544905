/*
 * Makes real HTTP calls through NetworkModule's authed OkHttp client, built from
 * AuthHeaderInterceptor and TokenAuthenticator over a SessionStore. The calls go to an in-process
 * HttpServer on a free local port. The server records every Authorization header that reaches
 * /v1/me and counts refresh calls, so the tests can check the order of bearers, the number of
 * refreshes and the session left in the store. Each test starts signed out, and signedIn saves
 * access token a1 with the refresh token the test chooses.
 */
package com.zalveren.core.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.zalveren.core.config.AppConfig
import com.zalveren.core.session.Session
import com.zalveren.core.session.SessionStore
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The bearer header and the 401 refresh, through the app's OkHttp client, against a small server
 * that takes refresh token "r1" once (for access token "a2") and serves GET /v1/me to [accepted].
 */
@RunWith(AndroidJUnit4::class)
class TokenAuthenticatorTest {
    private val store = SessionStore(ApplicationProvider.getApplicationContext<Context>())
    /**
     * Counts every refresh request, accepted or refused.
     */
    private val refreshes = AtomicInteger()
    /**
     * A thread-safe list, since the server answers on a pool of threads.
     */
    private val bearers = CopyOnWriteArrayList<String>()
    /**
     * A test sets this to a value no request carries, so that the retry is refused too.
     */
    private var accepted = "Bearer a2"
    /** Counted down by each request that reaches /v1/me, which waits for it to reach zero. */
    private var together = CountDownLatch(0)

    /**
     * Port 0 lets the system choose a free port, which config reads back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/v1/auth/refresh") { ex ->
            val first = refreshes.incrementAndGet() == 1
            // Only the very first refresh can succeed, and only with the body
            // {"refresh_token":"r1"}. Any later refresh gets 401, whatever it sends.
            if (first && ex.requestBody.readBytes().decodeToString() == """{"refresh_token":"r1"}""") {
                ex.reply(200, """{"access_token":"a2","refresh_token":"r2","user":{"id":"u1","phone":"+919000000001"}}""")
            } else {
                ex.reply(401, """{"error":{"code":"UNAUTHORIZED","message":"Session expired."}}""")
            }
        }
        createContext("/v1/me") { ex ->
            val bearer = ex.requestHeaders.getFirst("Authorization") ?: "none"
            bearers += bearer
            together.countDown()
            // The wait is capped at five seconds, so a request is still answered if the count
            // never reaches zero.
            together.await(5, TimeUnit.SECONDS)
            if (bearer == accepted) ex.reply(200, "{}") else ex.reply(401, """{"error":{"code":"UNAUTHORIZED","message":"Expired."}}""")
        }
        start()
    }
    /**
     * baseUrl ends in /v1/, so getMe requests /v1/me.
     */
    private val config = AppConfig("http://127.0.0.1:${server.address.port}/v1/", "customer", true, null)
    private val plain = NetworkModule.plainOkHttp(config)
    /**
     * The authenticator is given a factory for the refresh API built on the plain client rather
     * than on this authed client.
     */
    private val client = NetworkModule.authedOkHttp(plain, AuthHeaderInterceptor(store),
        TokenAuthenticator(store) { NetworkModule.refreshApi(config, plain, NetworkModule.json()) })

    private fun HttpExchange.reply(status: Int, body: String) {
        val bytes = body.toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(status, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    /**
     * Returns only the status code; use closes the response.
     */
    private fun getMe(): Int = client.newCall(Request.Builder().url(config.baseUrl + "me").build()).execute().use { it.code }

    private fun signedIn(refresh: String) = runBlocking { store.save("a1", refresh, "u1", "+919000000001") }

    @Before
    fun signedOut() = runBlocking { store.clear() }

    @After
    fun stop() = server.stop(0)

    @Test
    fun `a 401 refreshes once, saves the new tokens and retries with the new bearer`() {
        signedIn("r1")
        assertEquals(200, getMe())
        // The first call with a1 gets 401, and the retry with a2 gets 200.
        assertEquals(listOf("Bearer a1", "Bearer a2"), bearers)
        assertEquals(1, refreshes.get())
        // Both tokens are replaced while the user id and phone stay the same; the last Session
        // field is null here.
        assertEquals(Session("a2", "r2", "u1", "+919000000001", null), runBlocking { store.current() })
    }

    @Test
    fun `a refused refresh clears the session and the 401 stands`() {
        signedIn("r-stale")
        // r-stale fails the server's body check, so the refresh gets 401.
        assertEquals(401, getMe())
        assertEquals(1, refreshes.get())
        assertNull(runBlocking { store.current() })
    }

    @Test
    fun `a retry that is refused again is not refreshed a second time`() {
        // No bearer matches now, so the retry with a2 fails as well. Two bearers and one refresh
        // show that the second 401 was not refreshed.
        accepted = "nobody"
        signedIn("r1")
        assertEquals(401, getMe())
        assertEquals(listOf("Bearer a1", "Bearer a2"), bearers)
        assertEquals(1, refreshes.get())
    }

    @Test
    fun `parallel 401s share one refresh`() {
        signedIn("r1")
        // Both calls reach /v1/me with a1 before either gets its 401. A second refresh would be
        // refused by the server and leave one call at 401, so two 200s with one refresh show the
        // refresh was shared.
        together = CountDownLatch(2)
        val codes = CopyOnWriteArrayList<Int>()
        (1..2).map { thread { codes += getMe() } }.forEach { it.join() }
        assertEquals(listOf(200, 200), codes)
        assertEquals(1, refreshes.get())
    }

    @Test
    fun `without a session the call goes out bare and its 401 is final`() {
        // With no session there is no Authorization header, recorded as "none", and no refresh is
        // tried.
        assertEquals(401, getMe())
        assertEquals(listOf("none"), bearers)
        assertEquals(0, refreshes.get())
    }
}
