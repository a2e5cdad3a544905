/*
 * Collects ratings and a comment for one order, submits them through the repository and tracks
 * saving, completion and errors in one state flow.
 */
package com.zalveren.customer.ui.orders

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.core.network.ApiResult
import com.zalveren.customer.data.repo.OrderRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RatingViewModel @Inject constructor(
    savedState: SavedStateHandle,
    private val orders: OrderRepository,
) : ViewModel() {
    /**
     * Construction fails with IllegalStateException when saved state lacks an "id" entry.
     */
    private val orderId: String = checkNotNull(savedState["id"])

    val state = MutableStateFlow(RatingState())

    fun setStore(v: Int) = state.update { it.copy(store = v) }
    fun setRider(v: Int) = state.update { it.copy(rider = v) }
    /**
     * Comments over 500 characters keep only their first 500.
     */
    fun setComment(v: String) = state.update { it.copy(comment = v.take(500)) }

    fun submit() {
        // Values are read once here, so edits made during submission are not sent.
        val s = state.value
        state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            // A rider rating of 0 is sent as null, while a rating of 4 stays 4.
            when (val r = orders.rate(orderId, s.store, s.rider.takeIf { it > 0 }, s.comment)) {
                is ApiResult.Success -> state.update { it.copy(saving = false, done = true) }
                is ApiResult.Failure -> state.update {
                    // Already rated counts as done.
                    it.copy(saving = false, done = r.error.code == "ALREADY_RATED", error = r.error.message)
                }
            }
        }
    }
}
