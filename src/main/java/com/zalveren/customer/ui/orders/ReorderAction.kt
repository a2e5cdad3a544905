package com.zalveren.customer.ui.orders

import com.zalveren.customer.data.local.OrderHistoryEntity

internal class ReorderAction(
    private val viewModel: OrderHistoryViewModel,
    private val order: OrderHistoryEntity,
) : () -> Unit {
    /**
     * Only the order id reaches the view model; nothing else is passed.
     */
    override fun invoke() {
        viewModel.reorder(order.id)
    }
}
