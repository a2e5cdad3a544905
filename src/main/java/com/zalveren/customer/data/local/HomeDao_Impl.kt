/*
 * Room implementation of the home screen DAO over two tables, home_tiles and nearby_stores. Each
 * table has its own INSERT OR REPLACE adapter that binds an entity field by field. Each also has
 * its own Flow that re-reads the table sorted by position whenever that table changes. replace
 * runs the interface's own replace body inside one transaction, so its writes to both tables
 * commit or roll back together.
 */
package com.zalveren.customer.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER")
public class HomeDao_Impl(
  __db: RoomDatabase,
) : HomeDao {
  /**
   * Database every call borrows a connection from; the two adapters hold SQL and bind code, and
   * get the connection per call.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfHomeTileEntity: EntityInsertAdapter<HomeTileEntity>

  private val __insertAdapterOfNearbyStoreEntity: EntityInsertAdapter<NearbyStoreEntity>
  init {
    this.__db = __db
    // OR REPLACE follows the DAO's OnConflictStrategy.REPLACE: a row with the same key is deleted
    // and the new one inserted.
    this.__insertAdapterOfHomeTileEntity = object : EntityInsertAdapter<HomeTileEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `home_tiles` (`slug`,`id`,`name`,`iconUrl`,`requiresPrescription`,`productCount`,`position`) VALUES (?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list in createQuery, so slug binds to 1 and
      // position to 7. Reordering either side without the other puts values in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: HomeTileEntity) {
        statement.bindText(1, entity.slug)
        statement.bindLong(2, entity.id.toLong())
        statement.bindText(3, entity.name)
        // A null iconUrl is bound as SQL NULL, and tiles reads it back as null through its isNull
        // check.
        val _tmpIconUrl: String? = entity.iconUrl
        if (_tmpIconUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpIconUrl)
        }
        // requiresPrescription is stored as 1 or 0 and read back as true for any nonzero value.
        val _tmp: Int = if (entity.requiresPrescription) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.productCount.toLong())
        statement.bindLong(7, entity.position.toLong())
      }
    }
    this.__insertAdapterOfNearbyStoreEntity = object : EntityInsertAdapter<NearbyStoreEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `nearby_stores` (`id`,`shopName`,`distanceKm`,`etaMinutes`,`ratingAvg`,`isPharmacy`,`position`) VALUES (?,?,?,?,?,?,?)"

      // Binding follows the column list, with id at 1 through position at 7. distanceKm and
      // ratingAvg are bound as doubles and isPharmacy as 1 or 0.
      protected override fun bind(statement: SQLiteStatement, entity: NearbyStoreEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.shopName)
        statement.bindDouble(3, entity.distanceKm)
        statement.bindLong(4, entity.etaMinutes.toLong())
        statement.bindDouble(5, entity.ratingAvg)
        val _tmp: Int = if (entity.isPharmacy) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.position.toLong())
      }
    }
  }

  /**
   * Writes the whole list in one transaction on a writable connection. A tile that conflicts with
   * a stored row replaces it, so of two list elements with the same key the later one remains.
   */
  public override suspend fun upsertTiles(items: List<HomeTileEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHomeTileEntity.insert(_connection, items)
  }

  /**
   * Same write path for stores: each conflicting row is replaced by the incoming one, and the list
   * goes in within one transaction.
   */
  public override suspend fun upsertStores(items: List<NearbyStoreEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNearbyStoreEntity.insert(_connection, items)
  }

  /**
   * Runs HomeDao's default replace body inside one transaction, so the tile and store writes it
   * makes land together or, if one throws, not at all.
   */
  public override suspend fun replace(tiles: List<HomeTileEntity>, stores: List<NearbyStoreEntity>): Unit = performInTransactionSuspending(__db) {
    super@HomeDao_Impl.replace(tiles, stores)
  }

  public override fun tiles(): Flow<List<HomeTileEntity>> {
    val _sql: String = "SELECT * FROM home_tiles ORDER BY position ASC"
    // Watches only home_tiles, so writes to nearby_stores do not re-run this query; rows come back
    // in ascending position order.
    return createFlow(__db, false, arrayOf("home_tiles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfRequiresPrescription: Int = getColumnIndexOrThrow(_stmt, "requiresPrescription")
        val _columnIndexOfProductCount: Int = getColumnIndexOrThrow(_stmt, "productCount")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<HomeTileEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeTileEntity
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpId: Int
          // id is read as a 64-bit integer and narrowed with toInt, the reverse of the toLong
          // widening done in bind.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIconUrl: String?
          if (_stmt.isNull(_columnIndexOfIconUrl)) {
            _tmpIconUrl = null
          } else {
            _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          }
          val _tmpRequiresPrescription: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfRequiresPrescription).toInt()
          _tmpRequiresPrescription = _tmp != 0
          val _tmpProductCount: Int
          _tmpProductCount = _stmt.getLong(_columnIndexOfProductCount).toInt()
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item = HomeTileEntity(_tmpSlug,_tmpId,_tmpName,_tmpIconUrl,_tmpRequiresPrescription,_tmpProductCount,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun stores(): Flow<List<NearbyStoreEntity>> {
    val _sql: String = "SELECT * FROM nearby_stores ORDER BY position ASC"
    // Watches only nearby_stores; each change to it re-runs the query and emits the full list
    // ordered by position.
    return createFlow(__db, false, arrayOf("nearby_stores")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfShopName: Int = getColumnIndexOrThrow(_stmt, "shopName")
        val _columnIndexOfDistanceKm: Int = getColumnIndexOrThrow(_stmt, "distanceKm")
        val _columnIndexOfEtaMinutes: Int = getColumnIndexOrThrow(_stmt, "etaMinutes")
        val _columnIndexOfRatingAvg: Int = getColumnIndexOrThrow(_stmt, "ratingAvg")
        val _columnIndexOfIsPharmacy: Int = getColumnIndexOrThrow(_stmt, "isPharmacy")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<NearbyStoreEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NearbyStoreEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpShopName: String
          _tmpShopName = _stmt.getText(_columnIndexOfShopName)
          val _tmpDistanceKm: Double
          // REAL columns are read back with getDouble, the counterpart of bindDouble in the store
          // adapter.
          _tmpDistanceKm = _stmt.getDouble(_columnIndexOfDistanceKm)
          val _tmpEtaMinutes: Int
          _tmpEtaMinutes = _stmt.getLong(_columnIndexOfEtaMinutes).toInt()
          val _tmpRatingAvg: Double
          _tmpRatingAvg = _stmt.getDouble(_columnIndexOfRatingAvg)
          val _tmpIsPharmacy: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPharmacy).toInt()
          _tmpIsPharmacy = _tmp != 0
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item = NearbyStoreEntity(_tmpId,_tmpShopName,_tmpDistanceKm,_tmpEtaMinutes,_tmpRatingAvg,_tmpIsPharmacy,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every tile row; because home_tiles is watched, tiles then emits an empty list.
   */
  public override suspend fun clearTiles() {
    val _sql: String = "DELETE FROM home_tiles"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every store row, which makes stores emit an empty list; home_tiles is untouched.
   */
  public override suspend fun clearStores() {
    val _sql: String = "DELETE FROM nearby_stores"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No type converters are needed by this DAO.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
