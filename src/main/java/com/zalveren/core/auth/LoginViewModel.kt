/*
 * Drives a phone-number OTP login screen. The digits the user enters feed requestOtp, whose
 * success moves the state to the OTP step and starts a resend countdown. A six-character OTP then
 * triggers verify. Both verify and the dev shortcut end in completeLogin, which saves the tokens
 * and user fields, registers the push token and marks the state logged in. All screen state lives
 * in one StateFlow, and its loading flag stops new requests while one is running.
 */
package com.zalveren.core.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.core.config.AppConfig
import com.zalveren.core.network.ApiResult
import com.zalveren.core.network.CoreApi
import com.zalveren.core.network.OtpRequest
import com.zalveren.core.network.OtpVerifyRequest
import com.zalveren.core.network.apiCall
import com.zalveren.core.push.PushTokenRegistrar
import com.zalveren.core.session.SessionStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val api: CoreApi,
    private val sessionStore: SessionStore,
    private val config: AppConfig,
    private val pushTokenRegistrar: PushTokenRegistrar,
) : ViewModel() {

    private val _state = MutableStateFlow(LoginUiState())
    val state: StateFlow<LoginUiState> = _state

    /** Debug builds with a dev test phone can log in without typing an OTP — see [skipLoginForDev]. */
    val devSkipAvailable: Boolean = config.isDebug && !config.devTestPhone.isNullOrBlank()

    /**
     * Non-digits are dropped and the result is capped at ten, so "+91 98765-43210" becomes
     * "9198765432"; no country prefix is stripped.
     */
    fun onPhoneChange(v: String) = _state.update { it.copy(phone = v.filter(Char::isDigit).take(10), error = null) }

    fun onOtpChange(v: String) {
        _state.update { it.copy(otp = v, error = null) }
        // Verification starts when the text is exactly six characters long; a longer value never
        // triggers it.
        if (v.length == 6) verify()
    }

    /**
     * The phone and resend countdown are kept, so returning to the OTP step shows the remaining
     * time.
     */
    fun editPhone() = _state.update { it.copy(step = LoginUiState.Step.Phone, otp = "") }

    fun requestOtp() {
        val s = _state.value
        // Returns without a network call when the state reports the phone invalid or a request is
        // already in flight.
        if (!s.phoneValid || s.loading) return
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // The ten stored digits are sent with a +91 prefix, together with the configured role.
            when (val r = apiCall { api.requestOtp(OtpRequest("+91${s.phone}", config.role)) }) {
                is ApiResult.Success -> {
                    // The countdown is set before the timer starts, because the timer's loop exits
                    // at once when it reads zero.
                    _state.update { it.copy(loading = false, step = LoginUiState.Step.Otp, resendInSeconds = 30) }
                    startResendTimer()
                }
                is ApiResult.Failure -> _state.update { it.copy(loading = false, error = r.error.message) }
            }
        }
    }

    /** The running countdown; a new OTP request replaces it, so two never tick together. */
    private var resendTimer: Job? = null

    /**
     * Each pass waits one second and then decrements, so starting from 30 the job finishes after
     * about thirty seconds at zero.
     */
    private fun startResendTimer(): Job = viewModelScope.launch {
        while (_state.value.resendInSeconds > 0) {
            delay(1000)
            _state.update { it.copy(resendInSeconds = it.resendInSeconds - 1) }
        }
    }.also { resendTimer?.cancel(); resendTimer = it }

    private fun verify() {
        val s = _state.value
        if (s.loading) return
        _state.update { it.copy(loading = true) }
        // On failure completeLogin has already set the error; clearing the OTP makes the user type
        // it again.
        viewModelScope.launch { if (!completeLogin("+91${s.phone}", s.otp)) _state.update { it.copy(otp = "") } }
    }

    /**
     * Dev shortcut: requests an OTP for the configured dev test phone, then verifies it
     * immediately with [DEV_OTP].
     */
    fun skipLoginForDev() {
        if (_state.value.loading) return
        // The dev phone is sent as configured, without the +91 prefix used for typed numbers.
        val phone = config.devTestPhone ?: return
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val r = apiCall { api.requestOtp(OtpRequest(phone, config.role)) }) {
                is ApiResult.Success -> completeLogin(phone, DEV_OTP)
                is ApiResult.Failure -> _state.update { it.copy(loading = false, error = r.error.message) }
            }
        }
    }

    /** Verifies [otp] for [phone] and persists the resulting session. Returns true on success. */
    private suspend fun completeLogin(phone: String, otp: String): Boolean {
        return when (val r = apiCall { api.verifyOtp(OtpVerifyRequest(phone, config.role, otp)) }) {
            is ApiResult.Success -> {
                // The user id, phone and name are passed as null when the response has no user.
                sessionStore.save(r.data.accessToken, r.data.refreshToken, r.data.user?.id, r.data.user?.phone, r.data.user?.name)
                // Register the push token for the newly logged-in user.
                pushTokenRegistrar.registerCurrentToken()
                _state.update { it.copy(loading = false, loggedIn = true) }
                true
            }
            is ApiResult.Failure -> { _state.update { it.copy(loading = false, error = r.error.message) }; false }
        }
    }

    private companion object {
        /** Fixed OTP used by [skipLoginForDev]. */
        const val DEV_OTP = "123456"
    }
}
