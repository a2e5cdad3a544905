package com.zalveren.customer.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The customer app's Room database: home sections, cart, saved addresses and cached
 * order history.
 */
@Database(
    entities = [
        HomeTileEntity::class,
        NearbyStoreEntity::class,
        CartItemEntity::class,
        AddressEntity::class,
        OrderHistoryEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * The schema is at version 1. Changing any listed entity needs a version bump and a migration, or
 * Room refuses to open the existing database.
 */
abstract class CustomerDatabase : RoomDatabase() {
    abstract fun home(): HomeDao
    abstract fun cart(): CartDao
    abstract fun addresses(): AddressDao
    abstract fun orders(): OrderHistoryDao
}
