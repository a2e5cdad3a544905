/*
 * Room queries over the locally stored addresses, exposing the full list and the selected address
 * both as Flows and as a one-shot read.
 */
package com.zalveren.customer.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AddressDao {
    /**
     * "lat IS NULL" is 0 for rows with coordinates, so those sort first, then by id.
     */
    @Query("SELECT * FROM addresses ORDER BY lat IS NULL, id")
    fun observe(): Flow<List<AddressEntity>>

    @Query("SELECT * FROM addresses WHERE selected = 1 LIMIT 1")
    fun observeSelected(): Flow<AddressEntity?>

    @Query("SELECT * FROM addresses WHERE selected = 1 LIMIT 1")
    suspend fun selected(): AddressEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<AddressEntity>)

    @Query("DELETE FROM addresses WHERE id = :id")
    suspend fun delete(id: String)

    // Marks only the given address as selected.
    @Query("UPDATE addresses SET selected = CASE WHEN id = :id THEN 1 ELSE 0 END")
    suspend fun select(id: String)

    @Query("DELETE FROM addresses")
    suspend fun clear()
}
