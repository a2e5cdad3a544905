package com.zalveren.core.network

import com.zalveren.core.config.AppConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * HTTP stack shared by the app. Retrofit is built on the authenticated client; token refresh
 * goes through the plain one so it never triggers the authenticator itself.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /** Unknown keys are skipped, so the server may add fields without breaking older apps. */
    @Provides
    @Singleton
    fun json(): Json = Json { ignoreUnknownKeys = true }

    @Provides
    @Singleton
    @PlainClient
    fun plainOkHttp(config: AppConfig): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

    /** Shares the plain client's connection pool, adding the bearer header and 401 handling. */
    @Provides
    @Singleton
    fun authedOkHttp(
        @PlainClient plain: OkHttpClient,
        authHeader: AuthHeaderInterceptor,
        authenticator: TokenAuthenticator,
    ): OkHttpClient =
        plain.newBuilder()
            .addInterceptor(authHeader)
            .authenticator(authenticator)
            .build()

    @Provides
    @Singleton
    fun retrofit(config: AppConfig, client: OkHttpClient, json: Json): Retrofit =
        Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()

    @Provides
    @Singleton
    fun coreApi(retrofit: Retrofit): CoreApi = retrofit.create(CoreApi::class.java)

    /**
     * Internal like RefreshApi; the JVM name stays unmangled for NetworkModule_RefreshApiFactory.
     */
    @Provides
    @Singleton
    @JvmName("refreshApi")
    internal fun refreshApi(config: AppConfig, @PlainClient plain: OkHttpClient, json: Json): RefreshApi =
        Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .client(plain)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(RefreshApi::class.java)
}
