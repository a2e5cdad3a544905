/*
 * Room implementation of the order history DAO over the order_history table. upsertAll writes
 * through an upsert adapter built from an insert adapter and an update adapter. replace runs the
 * interface's own replace body in one transaction. observe streams the table sorted by placedAt
 * descending, re-querying whenever the table changes.
 */
package com.zalveren.customer.data.local

import androidx.room.EntityUpsertAdapter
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
public class OrderHistoryDao_Impl(
  __db: RoomDatabase,
) : OrderHistoryDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfOrderHistoryEntity: EntityUpsertAdapter<OrderHistoryEntity>
  init {
    this.__db = __db
    // The upsert adapter tries the insert adapter first and falls back to the update adapter when
    // the row's key already exists, so an order already stored is updated instead of failing.
    this.__upsertAdapterOfOrderHistoryEntity = EntityUpsertAdapter<OrderHistoryEntity>(OrderHistoryInsertAdapter(), OrderHistoryUpdateAdapter())
  }

  /**
   * The whole list is upserted in one transaction on a writable connection, so a failure partway
   * through leaves none of it written.
   */
  public override suspend fun upsertAll(items: List<OrderHistoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfOrderHistoryEntity.upsert(_connection, items)
  }

  /**
   * Wraps OrderHistoryDao's default replace body so its writes commit or roll back as one.
   */
  public override suspend fun replace(items: List<OrderHistoryEntity>): Unit = performInTransactionSuspending(__db) {
    super@OrderHistoryDao_Impl.replace(items)
  }

  public override fun observe(): Flow<List<OrderHistoryEntity>> {
    // placedAt is a TEXT column, so DESC orders by SQLite's text comparison of the stored strings
    // rather than by any parsed time.
    val _sql: String = "SELECT * FROM order_history ORDER BY placedAt DESC"
    return createFlow(__db, false, arrayOf("order_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderNo: Int = getColumnIndexOrThrow(_stmt, "orderNo")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTotalAmountPaise: Int = getColumnIndexOrThrow(_stmt, "totalAmountPaise")
        val _columnIndexOfPlacedAt: Int = getColumnIndexOrThrow(_stmt, "placedAt")
        val _columnIndexOfShopName: Int = getColumnIndexOrThrow(_stmt, "shopName")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "itemCount")
        val _columnIndexOfItemsPreview: Int = getColumnIndexOrThrow(_stmt, "itemsPreview")
        val _columnIndexOfRated: Int = getColumnIndexOrThrow(_stmt, "rated")
        val _result: MutableList<OrderHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: OrderHistoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderNo: String
          _tmpOrderNo = _stmt.getText(_columnIndexOfOrderNo)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTotalAmountPaise: Long
          _tmpTotalAmountPaise = _stmt.getLong(_columnIndexOfTotalAmountPaise)
          val _tmpPlacedAt: String
          _tmpPlacedAt = _stmt.getText(_columnIndexOfPlacedAt)
          val _tmpShopName: String
          _tmpShopName = _stmt.getText(_columnIndexOfShopName)
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
          // itemsPreview is the only column checked for NULL; the other text columns are read with
          // getText directly.
          val _tmpItemsPreview: String?
          if (_stmt.isNull(_columnIndexOfItemsPreview)) {
            _tmpItemsPreview = null
          } else {
            _tmpItemsPreview = _stmt.getText(_columnIndexOfItemsPreview)
          }
          // rated is stored as an integer: 0 is false, any other value true.
          val _tmpRated: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfRated).toInt()
          _tmpRated = _tmp != 0
          _item = OrderHistoryEntity(_tmpId,_tmpOrderNo,_tmpStatus,_tmpTotalAmountPaise,_tmpPlacedAt,_tmpShopName,_tmpItemCount,_tmpItemsPreview,_tmpRated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every order row; observe then emits an empty list.
   */
  public override suspend fun clear() {
    val _sql: String = "DELETE FROM order_history"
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
   * No type converters are required.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
