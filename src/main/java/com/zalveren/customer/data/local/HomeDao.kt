package com.zalveren.customer.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface HomeDao {

    /**
     * Rows come back in position order; rows sharing a position have no defined order between
     * them.
     */
    @Query("SELECT * FROM home_tiles ORDER BY position ASC")
    fun tiles(): Flow<List<HomeTileEntity>>

    @Query("SELECT * FROM nearby_stores ORDER BY position ASC")
    fun stores(): Flow<List<NearbyStoreEntity>>

    /**
     * REPLACE deletes any row with the same slug before inserting, so a duplicate slug within one
     * list keeps only the last entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertTiles(items: List<HomeTileEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertStores(items: List<NearbyStoreEntity>)

    @Query("DELETE FROM home_tiles")
    suspend fun clearTiles()

    @Query("DELETE FROM nearby_stores")
    suspend fun clearStores()

    /**
     * Replaces the cached home + stores in one shot. Running as a single [Transaction] makes this atomic:
     * readers (the [tiles]/[stores] Flows) observe either the fully-old or the fully-new set, never a torn mix.
     */
    @Transaction
    suspend fun replace(tiles: List<HomeTileEntity>, stores: List<NearbyStoreEntity>) {
        // Clearing first drops rows whose keys are absent from the new lists, which upserts alone
        // would leave behind.
        clearTiles()
        clearStores()
        upsertTiles(tiles)
        upsertStores(stores)
    }
}
