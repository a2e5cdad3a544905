package com.zalveren.customer.ui.orders

import com.zalveren.customer.data.local.OrderHistoryEntity

internal class OrderClickAction(
    private val onOrder: (String) -> Unit,
    private val order: OrderHistoryEntity,
) : () -> Unit {
    /**
     * Hands only the order id to the callback, not the whole entity.
     */
    override fun invoke() {
        onOrder(order.id)
    }
}
