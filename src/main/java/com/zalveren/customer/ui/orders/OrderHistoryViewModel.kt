package com.zalveren.customer.ui.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.core.network.ApiResult
import com.zalveren.customer.data.local.OrderHistoryEntity
import com.zalveren.customer.data.repo.OrderRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Customer order history, refreshed from the repository when the view model is created. */
@HiltViewModel
class OrderHistoryViewModel @Inject constructor(
    private val orders: OrderRepository,
) : ViewModel() {

    /**
     * Keeps the upstream subscription for 5 seconds after the last collector leaves, so a
     * configuration change does not restart orders.history. Until it emits, history is an empty
     * list.
     */
    val history: StateFlow<List<OrderHistoryEntity>> = orders.history
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val refreshing = MutableStateFlow(false)
    /**
     * With one extra buffer slot, tryEmit does not suspend. With no collector the value is simply
     * dropped, because there is no replay.
     */
    val messages = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Emits once a reorder has succeeded. */
    val reordered = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    init { refresh() }

    /** Pull the newest orders; a failure is reported through [messages]. */
    fun refresh() = viewModelScope.launch {
        refreshing.value = true
        when (val r = orders.refreshHistory()) {
            is ApiResult.Success -> Unit
            is ApiResult.Failure -> messages.tryEmit(r.error.message)
        }
        refreshing.value = false
    }

    /** Reorder a past order. Items that are no longer available are reported
     *  through [messages]. */
    fun reorder(id: String) = viewModelScope.launch {
        when (val r = orders.reorder(id)) {
            is ApiResult.Success -> {
                // A success with a non-empty list still counts as a reorder. The unavailable items
                // are reported, and reordered fires anyway.
                if (r.data.isNotEmpty()) {
                    messages.tryEmit("Unavailable now: " + r.data.joinToString())
                }
                reordered.tryEmit(Unit)
            }
            is ApiResult.Failure -> messages.tryEmit(r.error.message)
        }
    }
}
