package com.zalveren.core.network

import com.zalveren.core.session.SessionStore
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds "Authorization: Bearer <access token>" while a session exists; without one the request
 * goes out unchanged. The session is read on OkHttp's thread for every request.
 */
class AuthHeaderInterceptor @Inject constructor(
    private val sessionStore: SessionStore,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = sessionStore.currentBlocking()?.accessToken
        val request = if (token == null) {
            chain.request()
        } else {
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        }
        return chain.proceed(request)
    }
}
