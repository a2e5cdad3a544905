/*
 * Maps one nearby store to a nearby_stores row keyed by id; HomeDao returns these rows in
 * ascending position order.
 */
package com.zalveren.customer.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "nearby_stores")
data class NearbyStoreEntity(
    @PrimaryKey val id: String,
    val shopName: String,
    val distanceKm: Double,
    val etaMinutes: Int,
    val ratingAvg: Double,
    val isPharmacy: Boolean,
    val position: Int,
)
