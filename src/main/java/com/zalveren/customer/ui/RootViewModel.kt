/*
 * Chooses the first screen from the session and the saved address, publishing the choice through a
 * state flow that starts at Loading.
 */
package com.zalveren.customer.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.core.session.SessionStore
import com.zalveren.customer.data.repo.AddressRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Decides the entry point: login → pick address → home. */
@HiltViewModel
class RootViewModel @Inject constructor(
    private val session: SessionStore,
    private val addresses: AddressRepository,
) : ViewModel() {

    val start = MutableStateFlow(CustomerStart.Loading)

    /**
     * Resolving at construction moves the UI off Loading without any caller.
     */
    init {
        resolve()
    }

    /** Works out which start screen to show. */
    fun resolve() = viewModelScope.launch {
        // Without a session, the address lookup is skipped.
        if (session.current() == null) {
            start.value = CustomerStart.Login
            return@launch
        }
        // Addresses are refreshed before current() is read, so the choice uses the fetched data.
        addresses.refresh()
        start.value = if (addresses.current() == null) CustomerStart.AddAddress else CustomerStart.Home
    }
}
