package com.zalveren.core.auth

/** What the login screen shows. [phone] holds only the ten local digits, without "+91". */
data class LoginUiState(
    val phone: String = "",
    val otp: String = "",
    val step: Step = Step.Phone,
    val loading: Boolean = false,
    val error: String? = null,
    val resendInSeconds: Int = 0,
    val loggedIn: Boolean = false,
) {
    enum class Step { Phone, Otp }

    val phoneValid: Boolean get() = phone.length == 10 && phone.all(Char::isDigit)
}
