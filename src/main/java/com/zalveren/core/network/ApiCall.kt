package com.zalveren.core.network

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import retrofit2.HttpException

private val errorJson = Json { ignoreUnknownKeys = true }

/**
 * Runs [block] and wraps its result. A non-2xx response becomes a Failure with the server's
 * error envelope, or with code "HTTP_<status>" when the body is not one. An unreachable server
 * becomes code "NETWORK", and an unreadable response body code "PARSE". Cancellation is rethrown
 * so the calling coroutine still stops.
 */
suspend fun <T> apiCall(block: suspend () -> T): ApiResult<T> =
    try {
        ApiResult.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        val raw = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
        val decoded = raw?.let { runCatching { errorJson.decodeFromString<ErrorEnvelope>(it).error }.getOrNull() }
        ApiResult.Failure(decoded ?: ErrorBody("HTTP_${e.code()}", e.message().ifBlank { "Request failed (HTTP ${e.code()})" }))
    } catch (e: IOException) {
        ApiResult.Failure(ErrorBody("NETWORK", "Couldn't reach the server. Check your connection and try again."))
    } catch (e: SerializationException) {
        ApiResult.Failure(ErrorBody("PARSE", "The server sent a response the app couldn't read."))
    }
