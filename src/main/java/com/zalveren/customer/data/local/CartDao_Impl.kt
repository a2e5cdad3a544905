/*
 * Room-backed implementation of the cart DAO. Every read maps cart_items rows into CartItemEntity
 * objects by looking up column positions by name. Every write runs through Room's suspending
 * helpers on a connection handed out for that call. observe returns a Flow that re-runs the same
 * query whenever cart_items changes, while all and get read once. replaceAll wraps the interface's
 * clear-then-insert body in a single transaction. The RoomDatabase passed to the constructor is
 * the only state all methods share.
 */
package com.zalveren.customer.data.local

import androidx.room.EntityInsertAdapter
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
/**
 * Writes go through the shared CartItem adapters; statements are prepared per call and closed
 * before returning.
 */
public class CartDao_Impl(
  __db: RoomDatabase,
) : CartDao {
  /**
   * The database every method borrows connections from; no method keeps a connection or statement
   * past its own call.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfCartItemEntity: EntityInsertAdapter<CartItemEntity>

  private val __upsertAdapterOfCartItemEntity: EntityUpsertAdapter<CartItemEntity>
  init {
    this.__db = __db
    // insertAll uses this adapter directly; the upsert adapter below gets its own
    // CartItemInsertAdapter and CartItemUpdateAdapter instances.
    this.__insertAdapterOfCartItemEntity = CartItemInsertAdapter()
    // Insert first, update on a key conflict, so a product already in the cart keeps one row.
    this.__upsertAdapterOfCartItemEntity = EntityUpsertAdapter<CartItemEntity>(CartItemInsertAdapter(), CartItemUpdateAdapter())
  }

  /**
   * Runs on a writable connection inside a transaction (the false/true flags), so a repeat call
   * for a product already stored goes down the update path rather than adding a row.
   */
  public override suspend fun upsert(item: CartItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfCartItemEntity.upsert(_connection, item)
  }

  /**
   * Plain INSERT: a productId already present aborts the whole list, which replaceAll avoids by
   * clearing first.
   */
  public override suspend fun insertAll(items: List<CartItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCartItemEntity.insert(_connection, items)
  }

  /**
   * Calls CartDao's default body, clear then insertAll, inside one transaction that both inner
   * writes run within. If insertAll throws, the clear is rolled back too and the previous cart
   * stays. An empty list leaves the cart empty.
   */
  public override suspend fun replaceAll(items: List<CartItemEntity>): Unit = performInTransactionSuspending(__db) {
    super@CartDao_Impl.replaceAll(items)
  }

  public override fun observe(): Flow<List<CartItemEntity>> {
    val _sql: String = "SELECT * FROM cart_items ORDER BY addedAt ASC"
    // Listing cart_items as the watched table makes the Flow re-run this block after writes to
    // that table, so upsert, remove, clear and replaceAll each lead to a fresh list. The false
    // flag means the read itself is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("cart_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are looked up by name once, before the loop, so the mapping does not depend on
        // the column order SELECT * returns. A missing column throws here rather than mid-row.
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfMerchantId: Int = getColumnIndexOrThrow(_stmt, "merchantId")
        val _columnIndexOfMerchantName: Int = getColumnIndexOrThrow(_stmt, "merchantName")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfPricePaise: Int = getColumnIndexOrThrow(_stmt, "pricePaise")
        val _columnIndexOfMrpPaise: Int = getColumnIndexOrThrow(_stmt, "mrpPaise")
        val _columnIndexOfQty: Int = getColumnIndexOrThrow(_stmt, "qty")
        val _columnIndexOfMaxQty: Int = getColumnIndexOrThrow(_stmt, "maxQty")
        val _columnIndexOfRequiresPrescription: Int = getColumnIndexOrThrow(_stmt, "requiresPrescription")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<CartItemEntity> = mutableListOf()
        // step returns false once rows run out, so an empty cart gives an empty list, not null.
        while (_stmt.step()) {
          val _item: CartItemEntity
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          val _tmpMerchantId: String
          _tmpMerchantId = _stmt.getText(_columnIndexOfMerchantId)
          val _tmpMerchantName: String
          _tmpMerchantName = _stmt.getText(_columnIndexOfMerchantName)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          // imageUrl is the only column checked for NULL: SQL NULL becomes Kotlin null, and
          // anything else is read as text.
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpPricePaise: Long
          _tmpPricePaise = _stmt.getLong(_columnIndexOfPricePaise)
          val _tmpMrpPaise: Long
          _tmpMrpPaise = _stmt.getLong(_columnIndexOfMrpPaise)
          val _tmpQty: Int
          // qty and maxQty are read as 64-bit integers and narrowed with toInt, which keeps only
          // the low 32 bits of the stored value.
          _tmpQty = _stmt.getLong(_columnIndexOfQty).toInt()
          val _tmpMaxQty: Int
          _tmpMaxQty = _stmt.getLong(_columnIndexOfMaxQty).toInt()
          val _tmpRequiresPrescription: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfRequiresPrescription).toInt()
          // Booleans are stored as integers: 0 reads as false and any other value, not just 1, as
          // true.
          _tmpRequiresPrescription = _tmp != 0
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          // Arguments are positional and must follow CartItemEntity's constructor order; the same
          // mapping is repeated in all and get.
          _item = CartItemEntity(_tmpProductId,_tmpMerchantId,_tmpMerchantName,_tmpName,_tmpUnit,_tmpImageUrl,_tmpPricePaise,_tmpMrpPaise,_tmpQty,_tmpMaxQty,_tmpRequiresPrescription,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block closes the statement even when mapping throws, so a bad row cannot
        // leave it open.
        _stmt.close()
      }
    }
  }

  public override suspend fun all(): List<CartItemEntity> {
    val _sql: String = "SELECT * FROM cart_items ORDER BY addedAt ASC"
    // A one-shot read of the same query as observe, run on a read-only connection outside a
    // transaction (true/false). An empty table gives an empty list.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfMerchantId: Int = getColumnIndexOrThrow(_stmt, "merchantId")
        val _columnIndexOfMerchantName: Int = getColumnIndexOrThrow(_stmt, "merchantName")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfPricePaise: Int = getColumnIndexOrThrow(_stmt, "pricePaise")
        val _columnIndexOfMrpPaise: Int = getColumnIndexOrThrow(_stmt, "mrpPaise")
        val _columnIndexOfQty: Int = getColumnIndexOrThrow(_stmt, "qty")
        val _columnIndexOfMaxQty: Int = getColumnIndexOrThrow(_stmt, "maxQty")
        val _columnIndexOfRequiresPrescription: Int = getColumnIndexOrThrow(_stmt, "requiresPrescription")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<CartItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CartItemEntity
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          val _tmpMerchantId: String
          _tmpMerchantId = _stmt.getText(_columnIndexOfMerchantId)
          val _tmpMerchantName: String
          _tmpMerchantName = _stmt.getText(_columnIndexOfMerchantName)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpPricePaise: Long
          _tmpPricePaise = _stmt.getLong(_columnIndexOfPricePaise)
          val _tmpMrpPaise: Long
          _tmpMrpPaise = _stmt.getLong(_columnIndexOfMrpPaise)
          val _tmpQty: Int
          _tmpQty = _stmt.getLong(_columnIndexOfQty).toInt()
          val _tmpMaxQty: Int
          _tmpMaxQty = _stmt.getLong(_columnIndexOfMaxQty).toInt()
          val _tmpRequiresPrescription: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfRequiresPrescription).toInt()
          _tmpRequiresPrescription = _tmp != 0
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _item = CartItemEntity(_tmpProductId,_tmpMerchantId,_tmpMerchantName,_tmpName,_tmpUnit,_tmpImageUrl,_tmpPricePaise,_tmpMrpPaise,_tmpQty,_tmpMaxQty,_tmpRequiresPrescription,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun get(productId: String): CartItemEntity? {
    val _sql: String = "SELECT * FROM cart_items WHERE productId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // productId is bound to the single ? placeholder, index 1, instead of being spliced into
        // the SQL text.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, productId)
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfMerchantId: Int = getColumnIndexOrThrow(_stmt, "merchantId")
        val _columnIndexOfMerchantName: Int = getColumnIndexOrThrow(_stmt, "merchantName")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfPricePaise: Int = getColumnIndexOrThrow(_stmt, "pricePaise")
        val _columnIndexOfMrpPaise: Int = getColumnIndexOrThrow(_stmt, "mrpPaise")
        val _columnIndexOfQty: Int = getColumnIndexOrThrow(_stmt, "qty")
        val _columnIndexOfMaxQty: Int = getColumnIndexOrThrow(_stmt, "maxQty")
        val _columnIndexOfRequiresPrescription: Int = getColumnIndexOrThrow(_stmt, "requiresPrescription")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        // Only the first row is stepped: with no match the result is null, and any further
        // matching rows are never read.
        val _result: CartItemEntity?
        if (_stmt.step()) {
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          val _tmpMerchantId: String
          _tmpMerchantId = _stmt.getText(_columnIndexOfMerchantId)
          val _tmpMerchantName: String
          _tmpMerchantName = _stmt.getText(_columnIndexOfMerchantName)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpPricePaise: Long
          _tmpPricePaise = _stmt.getLong(_columnIndexOfPricePaise)
          val _tmpMrpPaise: Long
          _tmpMrpPaise = _stmt.getLong(_columnIndexOfMrpPaise)
          val _tmpQty: Int
          _tmpQty = _stmt.getLong(_columnIndexOfQty).toInt()
          val _tmpMaxQty: Int
          _tmpMaxQty = _stmt.getLong(_columnIndexOfMaxQty).toInt()
          val _tmpRequiresPrescription: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfRequiresPrescription).toInt()
          _tmpRequiresPrescription = _tmp != 0
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _result = CartItemEntity(_tmpProductId,_tmpMerchantId,_tmpMerchantName,_tmpName,_tmpUnit,_tmpImageUrl,_tmpPricePaise,_tmpMrpPaise,_tmpQty,_tmpMaxQty,_tmpRequiresPrescription,_tmpAddedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the rows with that productId; a productId with no row deletes nothing and does not
   * throw.
   */
  public override suspend fun remove(productId: String) {
    val _sql: String = "DELETE FROM cart_items WHERE productId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, productId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties cart_items in one statement; as a write to the watched table it makes observe emit an
   * empty list.
   */
  public override suspend fun clear() {
    val _sql: String = "DELETE FROM cart_items"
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
   * This DAO needs no TypeConverter classes, so the list is empty.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
