package com.zalveren.customer.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per product line in the local cart.
 */
@Entity(tableName = "cart_items")
data class CartItemEntity(
    @PrimaryKey val productId: String,
    val merchantId: String,
    val merchantName: String,
    val name: String,
    val unit: String,
    val imageUrl: String?,
    val pricePaise: Long,
    val mrpPaise: Long,
    val qty: Int,
    val maxQty: Int,
    val requiresPrescription: Boolean,
    val addedAt: Long = System.currentTimeMillis(),
)
