package com.zalveren.customer.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface CartDao {

    /**
     * Lines in the order they were first added.
     */
    @Query("SELECT * FROM cart_items ORDER BY addedAt ASC")
    fun observe(): Flow<List<CartItemEntity>>

    @Query("SELECT * FROM cart_items ORDER BY addedAt ASC")
    suspend fun all(): List<CartItemEntity>

    @Query("SELECT * FROM cart_items WHERE productId = :productId")
    suspend fun get(productId: String): CartItemEntity?

    @Upsert
    suspend fun upsert(item: CartItemEntity)

    @Insert
    suspend fun insertAll(items: List<CartItemEntity>)

    @Query("DELETE FROM cart_items WHERE productId = :productId")
    suspend fun remove(productId: String)

    @Query("DELETE FROM cart_items")
    suspend fun clear()

    /**
     * Swaps the whole cart in one transaction, so observers never see it empty in between.
     */
    @Transaction
    suspend fun replaceAll(items: List<CartItemEntity>) {
        clear()
        insertAll(items)
    }
}
