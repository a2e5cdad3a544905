/*
 * Mirrors the repository's address list as a StateFlow that stays null until its first emission,
 * refreshes once at creation, and runs select and delete as coroutines, reporting only delete
 * failures through error.
 */
package com.zalveren.customer.ui.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.core.network.ApiResult
import com.zalveren.customer.data.local.AddressEntity
import com.zalveren.customer.data.repo.AddressRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The customer's address book, refreshed from the server on open. */
@HiltViewModel
class AddressPickerViewModel @Inject constructor(
    private val repo: AddressRepository,
) : ViewModel() {
    /**
     * Null means nothing has emitted yet, unlike an empty list; collection continues five seconds
     * after the last subscriber leaves.
     */
    val addresses: StateFlow<List<AddressEntity>?> =
        repo.addresses.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
    val error = MutableStateFlow<String?>(null)

    init {
        viewModelScope.launch { repo.refresh() }
    }

    /** Select [id], then run [then]. */
    fun select(id: String, then: () -> Unit): Job = viewModelScope.launch {
        repo.select(id)
        // Runs only after repo.select has returned.
        then()
    }

    fun delete(id: String): Job = viewModelScope.launch {
        val result = repo.delete(id)
        // A later successful delete leaves any earlier message in place.
        if (result is ApiResult.Failure) error.value = result.error.message
    }
}
