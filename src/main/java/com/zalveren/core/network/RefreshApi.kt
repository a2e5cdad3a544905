/*
 * Retrofit call posting a RefreshRequest to auth/refresh, yielding an AuthResponse.
 */
package com.zalveren.core.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

internal interface RefreshApi {
    @POST("auth/refresh")
    fun refresh(@Body body: RefreshRequest): Call<AuthResponse>
}
