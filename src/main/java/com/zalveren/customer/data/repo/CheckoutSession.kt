package com.zalveren.customer.data.repo

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds checkout-flow state that spans screens: the uploaded prescription file reference
 * (key + display name).
 */
@Singleton
class CheckoutSession @Inject constructor() {
    val prescriptionFileKey = MutableStateFlow<String?>(null)
    val prescriptionFileName = MutableStateFlow<String?>(null)

    /**
     * Resets key and name together so a stale display name never outlives its file key.
     */
    fun clear() {
        prescriptionFileKey.value = null
        prescriptionFileName.value = null
    }
}
