package com.zalveren.core.network

import retrofit2.http.Body
import retrofit2.http.POST

/** Endpoints shared by every app role: OTP login, push tokens and presigned uploads. */
interface CoreApi {

    @POST("auth/otp/request")
    suspend fun requestOtp(@Body body: OtpRequest): StatusResponse

    @POST("auth/otp/verify")
    suspend fun verifyOtp(@Body body: OtpVerifyRequest): AuthResponse

    @POST("me/device-tokens")
    suspend fun registerDeviceToken(@Body body: DeviceTokenRequest): StatusResponse

    /**
     * Returns where and how to send the bytes; the upload itself does not go through this API.
     */
    @POST("uploads/presign")
    suspend fun presign(@Body body: PresignRequest): PresignResponse
}
