/*
 * Checks how apiCall maps a suspend block's result or thrown exception to ApiResult. It covers
 * HTTP errors with the server's error envelope, HTTP errors with any other body, IO and
 * serialization failures, plain success, and cancellation.
 */
package com.zalveren.core.network

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ApiCallTest {

    /**
     * Builds a Retrofit HttpException whose error response has the given status and JSON body.
     */
    private fun httpError(status: Int, body: String) =
        HttpException(Response.error<Any>(status, body.toResponseBody("application/json".toMediaType())))

    /**
     * Runs the block through apiCall and casts the result to Failure. A Success makes the cast
     * throw, which fails the test.
     */
    private fun failure(block: suspend () -> Any): ErrorBody =
        (runBlocking { apiCall(block) } as ApiResult.Failure).error

    @Test
    fun `an error envelope gives the server's code and message`() {
        // The unknown keys inside and beside the envelope must not stop its code and message from
        // being read.
        val e = failure { throw httpError(409, """{"error":{"code":"OUT_OF_STOCK","message":"Bananas is out of stock.","extra":1},"trace":"x"}""") }
        assertEquals("OUT_OF_STOCK", e.code)
        assertEquals("Bananas is out of stock.", e.message)
    }

    @Test
    fun `a body that is not an envelope gives HTTP_status with a message`() {
        // One non-JSON body and one JSON object without an error key; both fall back to a code
        // built from the status.
        for (body in listOf("<html>Bad gateway</html>", """{"detail":"nope"}""")) {
            val e = failure { throw httpError(502, body) }
            assertEquals("HTTP_502", e.code)
            assertTrue(e.message.isNotBlank())
        }
    }

    @Test
    fun `transport and decoding errors become NETWORK and PARSE, and a success passes through`() {
        assertEquals("NETWORK", failure { throw IOException("connection refused") }.code)
        assertEquals("PARSE", failure { throw SerializationException("bad json") }.code)
        assertEquals(ApiResult.Success(7), runBlocking { apiCall { 7 } })
    }

    @Test
    fun `cancellation is rethrown, not turned into a failure`() {
        // Cancellation must propagate so that a cancelled coroutine stops, rather than being
        // reported as an API failure.
        assertThrows(CancellationException::class.java) { runBlocking { apiCall { throw CancellationException("left") } } }
    }
}
