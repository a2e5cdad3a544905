package com.zalveren.customer.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved delivery address. Label is a display hint only ("Home", "Office"); every field
 * the store/rider needs is kept here as plain columns.
 */
@Entity(tableName = "addresses")
data class AddressEntity(
    @PrimaryKey val id: String,
    val label: String,
    val line1: String,
    val line2: String?,
    val landmark: String?,
    val city: String,
    val pincode: String,
    val pinLat: Double,
    val pinLng: Double,
    val isDefault: Boolean,
    val isSelected: Boolean,
)
