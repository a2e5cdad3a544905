package com.zalveren.customer.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Locally stored order history row. [itemsPreview] may be null; [rated] tells
 * whether the order has been rated.
 */
@Entity(tableName = "order_history")
data class OrderHistoryEntity(
    @PrimaryKey val id: String,
    val orderNo: String,
    val status: String,
    val totalAmountPaise: Long,
    val placedAt: String,
    val shopName: String,
    val itemCount: Int,
    val itemsPreview: String?,
    val rated: Boolean
)
