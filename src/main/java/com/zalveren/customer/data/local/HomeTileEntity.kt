/*
 * Maps one cached home tile to a home_tiles row; HomeDao reads these rows sorted by position and
 * replaces any row with a duplicate slug.
 */
package com.zalveren.customer.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "home_tiles")
data class HomeTileEntity(
    @PrimaryKey val slug: String,
    val id: Int,
    val name: String,
    val iconUrl: String?,
    val requiresPrescription: Boolean,
    val productCount: Int,
    val position: Int,
)
