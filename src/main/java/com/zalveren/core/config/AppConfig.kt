package com.zalveren.core.config

/**
 * Build-level settings. [role] is the app role sent with OTP and push-token requests;
 * [devTestPhone] is the number the debug-only login shortcut uses, or null when there is none.
 */
data class AppConfig(
    val baseUrl: String,
    val role: String,
    val isDebug: Boolean,
    val devTestPhone: String?,
)
