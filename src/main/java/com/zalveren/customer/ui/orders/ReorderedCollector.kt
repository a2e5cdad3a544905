package com.zalveren.customer.ui.orders

import kotlinx.coroutines.flow.FlowCollector

internal class ReorderedCollector<T>(private val onReordered: () -> Unit) : FlowCollector<Unit> {
    /**
     * Each Unit emitted marks one finished reorder; the value itself carries nothing.
     */
    override suspend fun emit(value: Unit) {
        onReordered()
    }
}
