package com.zalveren.customer.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface OrderHistoryDao {

    /**
     * placedAt is text, so this is newest-first only if its strings sort chronologically.
     */
    @Query("SELECT * FROM order_history ORDER BY placedAt DESC")
    fun observe(): Flow<List<OrderHistoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<OrderHistoryEntity>)

    @Query("DELETE FROM order_history")
    suspend fun clear()

    /**
     * Atomically replaces the cached history: clear + insert in one transaction, so an observer of [observe]
     * never sees the interim empty state.
     */
    @Transaction
    suspend fun replace(items: List<OrderHistoryEntity>) {
        // Without this clear, orders missing from items would survive the refresh alongside the
        // new ones.
        clear()
        upsertAll(items)
    }
}
