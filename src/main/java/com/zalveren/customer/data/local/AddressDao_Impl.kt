/*
 * Maps rows of the `addresses` SQLite table to and from AddressEntity objects through Room. Writes
 * go through one upsert adapter, which tries the INSERT statement and falls back to the UPDATE
 * statement keyed on id; clear, delete and the selection change each run as a single statement.
 * Reads come in two shapes: observe and observeSelected return Flows that Room re-runs whenever
 * the `addresses` table changes, while selected runs the same query once. Every read maps columns
 * by name, turns stored 0/1 integers back into booleans and closes its statement in a finally
 * block. All methods share the one RoomDatabase passed to the constructor.
 */
package com.zalveren.customer.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER")
/**
 * Implements AddressDao over the given RoomDatabase and holds no row state of its own, so each
 * call reads or writes the database directly.
 */
public class AddressDao_Impl(
  __db: RoomDatabase,
) : AddressDao {
  /**
   * Shared by every method to get connections; statements are prepared anew on each call rather
   * than cached.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by upsertAll; it pairs an insert adapter with an update adapter
   * for the same entity.
   */
  private val __upsertAdapterOfAddressEntity: EntityUpsertAdapter<AddressEntity>
  init {
    this.__db = __db
    // Room's upsert adapter runs the insert first and, if that fails on a primary-key or unique
    // conflict, binds the same entity to the update adapter instead, so an existing id is
    // overwritten rather than duplicated.
    this.__upsertAdapterOfAddressEntity = EntityUpsertAdapter<AddressEntity>(object :
        EntityInsertAdapter<AddressEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `addresses` (`id`,`label`,`line1`,`line2`,`landmark`,`city`,`pincode`,`pinLat`,`pinLng`,`isDefault`,`isSelected`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list above: 1 id, 2 label, 3 line1, 4
      // line2, 5 landmark, 6 city, 7 pincode, 8 pinLat, 9 pinLng, 10 isDefault, 11 isSelected.
      protected override fun bind(statement: SQLiteStatement, entity: AddressEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.label)
        statement.bindText(3, entity.line1)
        // line2 and landmark are the only nullable text fields, so a Kotlin null becomes SQL NULL
        // instead of being passed to bindText.
        val _tmpLine2: String? = entity.line2
        if (_tmpLine2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLine2)
        }
        val _tmpLandmark: String? = entity.landmark
        if (_tmpLandmark == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLandmark)
        }
        statement.bindText(6, entity.city)
        statement.bindText(7, entity.pincode)
        statement.bindDouble(8, entity.pinLat)
        statement.bindDouble(9, entity.pinLng)
        // SQLite has no boolean type, so the flags are stored as integers: true binds 1 and false
        // binds 0.
        val _tmp: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmp_1: Int = if (entity.isSelected) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<AddressEntity>() {
      // Every column is rewritten, including id itself, and the row to change is found by the
      // trailing WHERE placeholder.
      protected override fun createQuery(): String =
          "UPDATE `addresses` SET `id` = ?,`label` = ?,`line1` = ?,`line2` = ?,`landmark` = ?,`city` = ?,`pincode` = ?,`pinLat` = ?,`pinLng` = ?,`isDefault` = ?,`isSelected` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AddressEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.label)
        statement.bindText(3, entity.line1)
        val _tmpLine2: String? = entity.line2
        if (_tmpLine2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLine2)
        }
        val _tmpLandmark: String? = entity.landmark
        if (_tmpLandmark == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLandmark)
        }
        statement.bindText(6, entity.city)
        statement.bindText(7, entity.pincode)
        statement.bindDouble(8, entity.pinLat)
        statement.bindDouble(9, entity.pinLng)
        val _tmp: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmp_1: Int = if (entity.isSelected) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        // Placeholder 12 is the WHERE id; binding the entity's own id here makes the update hit
        // the row whose id caused the insert conflict.
        statement.bindText(12, entity.id)
      }
    })
  }

  /**
   * Runs as a write inside one transaction, so the whole list is applied together and an exception
   * part way through leaves nothing committed; an empty list writes nothing.
   */
  public override suspend fun upsertAll(items: List<AddressEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAddressEntity.upsert(_connection, items)
  }

  /**
   * Emits the full list again each time the table changes, so callers see inserts, deletes and
   * selection changes without polling.
   */
  public override fun observe(): Flow<List<AddressEntity>> {
    // Puts the selected row first, then default rows, then the rest by label; for rows Home
    // (default), Work (selected) and Aunt (neither), the order is Work, Home, Aunt, because under
    // DESC 1 sorts before 0.
    val _sql: String = "SELECT * FROM addresses ORDER BY isSelected DESC, isDefault DESC, label"
    // The table-name array is what Room watches for invalidation; a change to any table not named
    // here would not make this flow re-run.
    return createFlow(__db, false, arrayOf("addresses")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name once per query, so the order in which SELECT * returns
        // them does not matter; a missing column throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfLine1: Int = getColumnIndexOrThrow(_stmt, "line1")
        val _columnIndexOfLine2: Int = getColumnIndexOrThrow(_stmt, "line2")
        val _columnIndexOfLandmark: Int = getColumnIndexOrThrow(_stmt, "landmark")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfPincode: Int = getColumnIndexOrThrow(_stmt, "pincode")
        val _columnIndexOfPinLat: Int = getColumnIndexOrThrow(_stmt, "pinLat")
        val _columnIndexOfPinLng: Int = getColumnIndexOrThrow(_stmt, "pinLng")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
        val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "isSelected")
        val _result: MutableList<AddressEntity> = mutableListOf()
        // step() returns false once the rows run out, so an empty table yields an empty list, not
        // null.
        while (_stmt.step()) {
          val _item: AddressEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpLine1: String
          _tmpLine1 = _stmt.getText(_columnIndexOfLine1)
          // isNull is checked before reading, so a NULL column comes back as a Kotlin null rather
          // than as text.
          val _tmpLine2: String?
          if (_stmt.isNull(_columnIndexOfLine2)) {
            _tmpLine2 = null
          } else {
            _tmpLine2 = _stmt.getText(_columnIndexOfLine2)
          }
          val _tmpLandmark: String?
          if (_stmt.isNull(_columnIndexOfLandmark)) {
            _tmpLandmark = null
          } else {
            _tmpLandmark = _stmt.getText(_columnIndexOfLandmark)
          }
          val _tmpCity: String
          _tmpCity = _stmt.getText(_columnIndexOfCity)
          val _tmpPincode: String
          _tmpPincode = _stmt.getText(_columnIndexOfPincode)
          val _tmpPinLat: Double
          _tmpPinLat = _stmt.getDouble(_columnIndexOfPinLat)
          val _tmpPinLng: Double
          _tmpPinLng = _stmt.getDouble(_columnIndexOfPinLng)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          // Any non-zero stored value reads as true, so a 2 written to this column by other code
          // would still map to true.
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpIsSelected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSelected).toInt()
          _tmpIsSelected = _tmp_1 != 0
          _item = AddressEntity(_tmpId,_tmpLabel,_tmpLine1,_tmpLine2,_tmpLandmark,_tmpCity,_tmpPincode,_tmpPinLat,_tmpPinLng,_tmpIsDefault,_tmpIsSelected)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the prepared statement even when a column lookup or the mapping
        // throws.
        _stmt.close()
      }
    }
  }

  public override fun observeSelected(): Flow<AddressEntity?> {
    // WHERE isSelected treats any non-zero value as true, and LIMIT 1 means at most one row is
    // mapped; the query has no ORDER BY, so if more than one row qualifies, SQLite decides which
    // one comes back.
    val _sql: String = "SELECT * FROM addresses WHERE isSelected LIMIT 1"
    return createFlow(__db, false, arrayOf("addresses")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfLine1: Int = getColumnIndexOrThrow(_stmt, "line1")
        val _columnIndexOfLine2: Int = getColumnIndexOrThrow(_stmt, "line2")
        val _columnIndexOfLandmark: Int = getColumnIndexOrThrow(_stmt, "landmark")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfPincode: Int = getColumnIndexOrThrow(_stmt, "pincode")
        val _columnIndexOfPinLat: Int = getColumnIndexOrThrow(_stmt, "pinLat")
        val _columnIndexOfPinLng: Int = getColumnIndexOrThrow(_stmt, "pinLng")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
        val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "isSelected")
        // When no row is selected the flow emits null, so collectors must handle the case where
        // nothing is selected.
        val _result: AddressEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpLine1: String
          _tmpLine1 = _stmt.getText(_columnIndexOfLine1)
          val _tmpLine2: String?
          if (_stmt.isNull(_columnIndexOfLine2)) {
            _tmpLine2 = null
          } else {
            _tmpLine2 = _stmt.getText(_columnIndexOfLine2)
          }
          val _tmpLandmark: String?
          if (_stmt.isNull(_columnIndexOfLandmark)) {
            _tmpLandmark = null
          } else {
            _tmpLandmark = _stmt.getText(_columnIndexOfLandmark)
          }
          val _tmpCity: String
          _tmpCity = _stmt.getText(_columnIndexOfCity)
          val _tmpPincode: String
          _tmpPincode = _stmt.getText(_columnIndexOfPincode)
          val _tmpPinLat: Double
          _tmpPinLat = _stmt.getDouble(_columnIndexOfPinLat)
          val _tmpPinLng: Double
          _tmpPinLng = _stmt.getDouble(_columnIndexOfPinLng)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpIsSelected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSelected).toInt()
          _tmpIsSelected = _tmp_1 != 0
          _result = AddressEntity(_tmpId,_tmpLabel,_tmpLine1,_tmpLine2,_tmpLandmark,_tmpCity,_tmpPincode,_tmpPinLat,_tmpPinLng,_tmpIsDefault,_tmpIsSelected)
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
   * One-shot form of observeSelected: it uses the same query and mapping but returns the current
   * value once instead of a Flow.
   */
  public override suspend fun selected(): AddressEntity? {
    val _sql: String = "SELECT * FROM addresses WHERE isSelected LIMIT 1"
    // Marked read-only and run without a transaction, since it only reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfLine1: Int = getColumnIndexOrThrow(_stmt, "line1")
        val _columnIndexOfLine2: Int = getColumnIndexOrThrow(_stmt, "line2")
        val _columnIndexOfLandmark: Int = getColumnIndexOrThrow(_stmt, "landmark")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfPincode: Int = getColumnIndexOrThrow(_stmt, "pincode")
        val _columnIndexOfPinLat: Int = getColumnIndexOrThrow(_stmt, "pinLat")
        val _columnIndexOfPinLng: Int = getColumnIndexOrThrow(_stmt, "pinLng")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
        val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "isSelected")
        val _result: AddressEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpLine1: String
          _tmpLine1 = _stmt.getText(_columnIndexOfLine1)
          val _tmpLine2: String?
          if (_stmt.isNull(_columnIndexOfLine2)) {
            _tmpLine2 = null
          } else {
            _tmpLine2 = _stmt.getText(_columnIndexOfLine2)
          }
          val _tmpLandmark: String?
          if (_stmt.isNull(_columnIndexOfLandmark)) {
            _tmpLandmark = null
          } else {
            _tmpLandmark = _stmt.getText(_columnIndexOfLandmark)
          }
          val _tmpCity: String
          _tmpCity = _stmt.getText(_columnIndexOfCity)
          val _tmpPincode: String
          _tmpPincode = _stmt.getText(_columnIndexOfPincode)
          val _tmpPinLat: Double
          _tmpPinLat = _stmt.getDouble(_columnIndexOfPinLat)
          val _tmpPinLng: Double
          _tmpPinLng = _stmt.getDouble(_columnIndexOfPinLng)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpIsSelected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSelected).toInt()
          _tmpIsSelected = _tmp_1 != 0
          _result = AddressEntity(_tmpId,_tmpLabel,_tmpLine1,_tmpLine2,_tmpLandmark,_tmpCity,_tmpPincode,_tmpPinLat,_tmpPinLng,_tmpIsDefault,_tmpIsSelected)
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
   * Removes every row in one statement; open flows then re-run, so observe emits an empty list and
   * observeSelected emits null.
   */
  public override suspend fun clear() {
    val _sql: String = "DELETE FROM addresses"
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
   * Deletes by id; an id with no row deletes nothing and raises no error. If the deleted row was
   * the selected one, no row is selected until select is called again.
   */
  public override suspend fun delete(id: String) {
    val _sql: String = "DELETE FROM addresses WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Moves the selection by rewriting the flag on every row, so after the call only rows whose id
   * equals the argument are marked as selected.
   */
  public override suspend fun select(id: String) {
    // The comparison (id = ?) gives 1 for a matching row and 0 for every other row; with rows a, b
    // and c and the id "b", b gets 1 while a and c get 0. An id that matches no row clears the
    // flag on all rows.
    val _sql: String = "UPDATE addresses SET isSelected = (id = ?)"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every field binds directly as text, double or integer, so no
     * type converters are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
