package com.zalveren.customer.ui.orders

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * showSnackbar suspends until dismissed, so each later message waits for the current one.
 */
internal class SnackbarCollector<T>(private val snackbar: SnackbarHostState) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        snackbar.showSnackbar(value)
    }
}
