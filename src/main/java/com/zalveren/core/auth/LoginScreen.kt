package com.zalveren.core.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalveren.core.ui.components.LabeledField
import com.zalveren.core.ui.components.LoadingButton

/**
 * Phone + OTP sign-in. The OTP verifies by itself once six characters are typed, so the OTP step
 * has no submit button.
 */
@Composable
fun LoginScreen(
    title: String,
    tagline: String,
    onAuthed: () -> Unit,
    vm: LoginViewModel = hiltViewModel(),
) {
    val s by vm.state.collectAsStateWithLifecycle()

    // Fires once when loggedIn turns true; the session is already saved by then.
    LaunchedEffect(s.loggedIn) { if (s.loggedIn) onAuthed() }

    Scaffold { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(title, style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.primary)
            Text(tagline, style = MaterialTheme.typography.bodyLarge)

            when (s.step) {
                LoginUiState.Step.Phone -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("+91 ", style = MaterialTheme.typography.bodyLarge)
                        LabeledField(s.phone, vm::onPhoneChange, "Phone number", Modifier.weight(1f), KeyboardType.Phone)
                    }
                    LoadingButton("Get OTP", s.loading, vm::requestOtp, enabled = s.phoneValid)
                }
                LoginUiState.Step.Otp -> {
                    Text("Enter the 6-digit code sent to +91 ${s.phone}")
                    LabeledField(s.otp, vm::onOtpChange, "OTP", keyboardType = KeyboardType.Number)
                    if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The countdown gives way to the resend action once it reaches zero.
                        if (s.resendInSeconds > 0) {
                            Text("Resend in ${s.resendInSeconds}s", style = MaterialTheme.typography.bodySmall)
                        } else {
                            TextButton(onClick = vm::requestOtp, enabled = !s.loading) { Text("Resend OTP") }
                        }
                        Spacer(Modifier.weight(1f))
                        TextButton(onClick = vm::editPhone, enabled = !s.loading) { Text("Edit number") }
                    }
                }
            }

            s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }

            if (vm.devSkipAvailable && s.step == LoginUiState.Step.Phone) {
                OutlinedButton(
                    onClick = vm::skipLoginForDev,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !s.loading,
                ) { Text("Dev login (skip OTP)") }
            }
        }
    }
}
