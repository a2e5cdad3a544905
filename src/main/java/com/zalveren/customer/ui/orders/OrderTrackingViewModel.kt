/*
 * Polls one order's detail and tracking data into state flows for the screen, and cancels the
 * order. The order id comes from the saved navigation arguments. startPolling runs a loop that
 * refreshes the detail, then the tracking, and then waits for the interval the tracking reply
 * gives. Cancelling restarts that loop so the new state shows.
 */
package com.zalveren.customer.ui.orders

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.core.network.ApiResult
import com.zalveren.customer.data.remote.CustomerOrderDetailDto
import com.zalveren.customer.data.remote.TrackingDto
import com.zalveren.customer.data.repo.OrderRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Tracks one order live and cancels it.
 *
 * Polls the order; the server tells us how fast to poll via `pollAfterSeconds`,
 * and polling stops once no interval comes back.
 */
@HiltViewModel
class OrderTrackingViewModel @Inject constructor(
    savedState: SavedStateHandle,
    private val orders: OrderRepository,
) : ViewModel() {

    /**
     * Fails at creation if the navigation arguments carry no id.
     */
    val orderId: String = requireNotNull(savedState["id"])

    val detail = MutableStateFlow<CustomerOrderDetailDto?>(null)
    val tracking = MutableStateFlow<TrackingDto?>(null)
    val error = MutableStateFlow<String?>(null)
    val cancelling = MutableStateFlow(false)

    private var polling: Job? = null

    fun startPolling() {
        // Cancelling the previous job first keeps at most one polling loop running.
        polling?.cancel()
        polling = viewModelScope.launch {
            while (isActive) {
                when (val d = orders.detail(orderId)) {
                    is ApiResult.Success -> {
                        detail.value = d.data
                        error.value = null
                    }
                    is ApiResult.Failure -> error.value = d.error.message
                }
                val t = orders.tracking(orderId)
                // A failed tracking call ends the loop, while a failed detail call only sets
                // error.
                if (t !is ApiResult.Success) break
                tracking.value = t.data
                val next = t.data.pollAfterSeconds ?: break
                // Seconds become milliseconds, so 15 gives a 15000 ms wait.
                delay(next * 1000L)
            }
        }
    }

    fun stopPolling() { polling?.cancel() }

    fun cancel(reason: String) = viewModelScope.launch {
        cancelling.value = true
        val r = orders.cancel(orderId, reason)
        if (r is ApiResult.Failure) error.value = r.error.message
        cancelling.value = false
        // Polling restarts after both success and failure, replacing any running loop.
        startPolling()
    }
}
