package com.zalveren.customer.payment

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Passes payment outcomes from the checkout callbacks to collectors of [outcomes]; each outcome
 * is received once.
 */
@Singleton
class PaymentBridge @Inject constructor() {
    /**
     * Buffered, so outcomes sent before anyone collects are kept; receiveAsFlow hands each to one
     * collector only.
     */
    private val channel = Channel<PaymentOutcome>(Channel.BUFFERED)
    val outcomes: Flow<PaymentOutcome> = channel.receiveAsFlow()

    fun emit(outcome: PaymentOutcome) {
        // trySend never suspends, so plain callbacks can call it; when the buffer is full the
        // outcome is dropped.
        channel.trySend(outcome)
    }
}
