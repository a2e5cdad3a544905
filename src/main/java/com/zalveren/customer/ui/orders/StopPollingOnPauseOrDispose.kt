package com.zalveren.customer.ui.orders

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/** Stops polling the order when the screen pauses or leaves composition. */
fun LifecycleResumePauseEffectScope.stopPollingOnPauseOrDispose(
    vm: OrderTrackingViewModel,
): LifecyclePauseOrDisposeEffectResult = onPauseOrDispose { vm.stopPolling() }
