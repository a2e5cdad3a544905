package com.zalveren.core.network

/**
 * Outcome of a backend call. Failure carries the server's error body, or a client-side one such
 * as code "NETWORK" when the server could not be reached.
 */
sealed interface ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>

    data class Failure(val error: ErrorBody) : ApiResult<Nothing>
}
