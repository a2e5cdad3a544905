package com.zalveren.core.network

import javax.inject.Qualifier

/**
 * Marks the OkHttpClient without the bearer header and the token authenticator. The unqualified
 * client is the authenticated one.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PlainClient
