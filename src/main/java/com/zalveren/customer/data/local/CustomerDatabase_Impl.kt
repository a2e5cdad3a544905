/*
 * Implements the customer database's storage on SQLite, with five tables: cart_items, addresses,
 * home_tiles, nearby_stores and order_history. The open delegate made by createOpenDelegate is
 * where Room does its work when it opens the file: it creates the tables on a fresh file, checks
 * an existing file column by column, and starts change tracking each time a connection opens. The
 * same five table names are written out again in dropAllTables, createInvalidationTracker and
 * clearAllTables, so adding or renaming a table means editing every one of those lists. The DAO
 * accessors at the end share one lazily built instance per DAO, and each instance holds a
 * reference back to this database.
 */
package com.zalveren.customer.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Every DAO field below is a Kotlin lazy, which by default runs its initializer at most once,
 * under a lock. Each DAO is therefore built on the first call to its accessor and reused after
 * that, even when threads race to that first call.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ReplaceJavaStaticMethodWithKotlinAnalog"])
public class CustomerDatabase_Impl : CustomerDatabase() {
  /**
   * Passes this database to the DAO, so the DAO's queries run on the connections and transactions
   * this class manages.
   */
  private val _cartDao: Lazy<CartDao> = lazy {
    CartDao_Impl(this)
  }

  private val _addressDao: Lazy<AddressDao> = lazy {
    AddressDao_Impl(this)
  }

  private val _homeDao: Lazy<HomeDao> = lazy {
    HomeDao_Impl(this)
  }

  private val _orderHistoryDao: Lazy<OrderHistoryDao> = lazy {
    OrderHistoryDao_Impl(this)
  }

  /**
   * Room asks for this delegate when it opens the database and calls its hooks from then on, so
   * every schema decision for the file goes through the object built here.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1, followed by the identity hash and the legacy hash. When Room opens a file
    // it compares these against the hash stored in room_master_table to tell whether the file's
    // schema matches this code.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "ce58096e3fc5a376c3cccf83e30858a8", "4e6963f310d438f776a79ef8e20b4330") {
      // Every statement uses IF NOT EXISTS, so running this on a file that already has some of the
      // tables leaves them and their rows alone. Each column's name, type and nullability must
      // match its entry in onValidateSchema, or validation fails on the next open.
      public override fun createAllTables(connection: SQLiteConnection) {
        // productId is the only key, so the table holds at most one row per product.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cart_items` (`productId` TEXT NOT NULL, `merchantId` TEXT NOT NULL, `merchantName` TEXT NOT NULL, `name` TEXT NOT NULL, `unit` TEXT NOT NULL, `imageUrl` TEXT, `pricePaise` INTEGER NOT NULL, `mrpPaise` INTEGER NOT NULL, `qty` INTEGER NOT NULL, `maxQty` INTEGER NOT NULL, `requiresPrescription` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`productId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `addresses` (`id` TEXT NOT NULL, `label` TEXT NOT NULL, `line1` TEXT NOT NULL, `line2` TEXT, `landmark` TEXT, `city` TEXT NOT NULL, `pincode` TEXT NOT NULL, `pinLat` REAL NOT NULL, `pinLng` REAL NOT NULL, `isDefault` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The key is slug, not id. Two tiles may share an id, but a second row with the same slug
        // conflicts with the first.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `home_tiles` (`slug` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT, `requiresPrescription` INTEGER NOT NULL, `productCount` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`slug`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `nearby_stores` (`id` TEXT NOT NULL, `shopName` TEXT NOT NULL, `distanceKm` REAL NOT NULL, `etaMinutes` INTEGER NOT NULL, `ratingAvg` REAL NOT NULL, `isPharmacy` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `order_history` (`id` TEXT NOT NULL, `orderNo` TEXT NOT NULL, `status` TEXT NOT NULL, `totalAmountPaise` INTEGER NOT NULL, `placedAt` TEXT NOT NULL, `shopName` TEXT NOT NULL, `itemCount` INTEGER NOT NULL, `itemsPreview` TEXT, `rated` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Only this table is left out of dropAllTables, so the stored hash survives a drop and
        // recreate of the five data tables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row under that id. Running it again overwrites the row
        // with the same hash and does not add a duplicate.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ce58096e3fc5a376c3cccf83e30858a8')")
      }

      // Drops only the five data tables and all their rows. createAllTables has to run afterwards
      // before any DAO can query again.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `cart_items`")
        connection.execSQL("DROP TABLE IF EXISTS `addresses`")
        connection.execSQL("DROP TABLE IF EXISTS `home_tiles`")
        connection.execSQL("DROP TABLE IF EXISTS `nearby_stores`")
        connection.execSQL("DROP TABLE IF EXISTS `order_history`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, not just the first. The change tracker therefore watches the current
      // connection, and observers of the five tables get notified when those tables change.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs ahead of any migration step so that full-text sync triggers do not fire while tables
      // are being changed. The shadow table map is empty, so none of these five tables is a
      // full-text table.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit = dropFtsSyncTriggers(connection)

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables one at a time in a fixed order: cart_items, addresses, home_tiles,
      // nearby_stores, order_history. At the first table whose schema differs, it returns a
      // failure naming that table's entity, with the expected and the found schema, and the later
      // tables are never read.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsCartItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are the name, the SQL type, not-null, the primary key position, the
        // default value and where the column came from. A position of 1 marks the only key column,
        // and 0 means the column is not part of the key.
        _columnsCartItems.put("productId", TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItems.put("merchantId", TableInfo.Column("merchantId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItems.put("merchantName", TableInfo.Column("merchantName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItems.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItems.put("unit", TableInfo.Column("unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The not-null flag is false here, the counterpart of imageUrl having no NOT NULL in
        // createAllTables. The flag and the DDL must change together.
        _columnsCartItems.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItems.put("pricePaise", TableInfo.Column("pricePaise", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItems.put("mrpPaise", TableInfo.Column("mrpPaise", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItems.put("qty", TableInfo.Column("qty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItems.put("maxQty", TableInfo.Column("maxQty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItems.put("requiresPrescription", TableInfo.Column("requiresPrescription", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCartItems.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty because no foreign keys or indices are declared for this table. The
        // other tables follow the same pattern.
        val _foreignKeysCartItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCartItems: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCartItems: TableInfo = TableInfo("cart_items", _columnsCartItems, _foreignKeysCartItems, _indicesCartItems)
        // Reads the schema the file actually has for cart_items, so that it can be compared with
        // the expected description built above.
        val _existingCartItems: TableInfo = read(connection, "cart_items")
        // Compares the column maps and the key and index sets. One changed type, a flipped
        // nullability or a moved primary key makes the two unequal.
        if (!_infoCartItems.equals(_existingCartItems)) {
          // The message names the table and its entity class, then prints the expected description
          // and the found description. This lets a mismatch be traced to the column that differs.
          return RoomOpenDelegate.ValidationResult(false, """
              |cart_items(com.zalveren.customer.data.local.CartItemEntity).
              | Expected:
              |""".trimMargin() + _infoCartItems + """
              |
              | Found:
              |""".trimMargin() + _existingCartItems)
        }
        val _columnsAddresses: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAddresses.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAddresses.put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAddresses.put("line1", TableInfo.Column("line1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both line2 and landmark are nullable, matching their DDL. Every other column in
        // addresses is NOT NULL.
        _columnsAddresses.put("line2", TableInfo.Column("line2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAddresses.put("landmark", TableInfo.Column("landmark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAddresses.put("city", TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAddresses.put("pincode", TableInfo.Column("pincode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAddresses.put("pinLat", TableInfo.Column("pinLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAddresses.put("pinLng", TableInfo.Column("pinLng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAddresses.put("isDefault", TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAddresses.put("isSelected", TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAddresses: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAddresses: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAddresses: TableInfo = TableInfo("addresses", _columnsAddresses, _foreignKeysAddresses, _indicesAddresses)
        val _existingAddresses: TableInfo = read(connection, "addresses")
        if (!_infoAddresses.equals(_existingAddresses)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |addresses(com.zalveren.customer.data.local.AddressEntity).
              | Expected:
              |""".trimMargin() + _infoAddresses + """
              |
              | Found:
              |""".trimMargin() + _existingAddresses)
        }
        val _columnsHomeTiles: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The primary key position is 1 on slug and 0 on id, matching PRIMARY KEY(`slug`) in
        // createAllTables.
        _columnsHomeTiles.put("slug", TableInfo.Column("slug", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeTiles.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeTiles.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeTiles.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeTiles.put("requiresPrescription", TableInfo.Column("requiresPrescription", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeTiles.put("productCount", TableInfo.Column("productCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeTiles.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHomeTiles: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHomeTiles: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHomeTiles: TableInfo = TableInfo("home_tiles", _columnsHomeTiles, _foreignKeysHomeTiles, _indicesHomeTiles)
        val _existingHomeTiles: TableInfo = read(connection, "home_tiles")
        if (!_infoHomeTiles.equals(_existingHomeTiles)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |home_tiles(com.zalveren.customer.data.local.HomeTileEntity).
              | Expected:
              |""".trimMargin() + _infoHomeTiles + """
              |
              | Found:
              |""".trimMargin() + _existingHomeTiles)
        }
        val _columnsNearbyStores: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is the key, with position 1, so every other column below has position 0.
        _columnsNearbyStores.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyStores.put("shopName", TableInfo.Column("shopName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyStores.put("distanceKm", TableInfo.Column("distanceKm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyStores.put("etaMinutes", TableInfo.Column("etaMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyStores.put("ratingAvg", TableInfo.Column("ratingAvg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyStores.put("isPharmacy", TableInfo.Column("isPharmacy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyStores.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNearbyStores: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNearbyStores: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNearbyStores: TableInfo = TableInfo("nearby_stores", _columnsNearbyStores, _foreignKeysNearbyStores, _indicesNearbyStores)
        val _existingNearbyStores: TableInfo = read(connection, "nearby_stores")
        if (!_infoNearbyStores.equals(_existingNearbyStores)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |nearby_stores(com.zalveren.customer.data.local.NearbyStoreEntity).
              | Expected:
              |""".trimMargin() + _infoNearbyStores + """
              |
              | Found:
              |""".trimMargin() + _existingNearbyStores)
        }
        val _columnsOrderHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsOrderHistory.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("orderNo", TableInfo.Column("orderNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("totalAmountPaise", TableInfo.Column("totalAmountPaise", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // placedAt is stored as TEXT, not INTEGER. Changing its type here without changing the DDL
        // would fail this check.
        _columnsOrderHistory.put("placedAt", TableInfo.Column("placedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("shopName", TableInfo.Column("shopName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("itemCount", TableInfo.Column("itemCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // itemsPreview is the only nullable column in order_history.
        _columnsOrderHistory.put("itemsPreview", TableInfo.Column("itemsPreview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("rated", TableInfo.Column("rated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOrderHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOrderHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoOrderHistory: TableInfo = TableInfo("order_history", _columnsOrderHistory, _foreignKeysOrderHistory, _indicesOrderHistory)
        val _existingOrderHistory: TableInfo = read(connection, "order_history")
        if (!_infoOrderHistory.equals(_existingOrderHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |order_history(com.zalveren.customer.data.local.OrderHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoOrderHistory + """
              |
              | Found:
              |""".trimMargin() + _existingOrderHistory)
        }
        // The check reaches this point only after all five tables have matched their expected
        // descriptions.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Both maps are empty because none of these tables has full-text shadow tables and there are no
   * views. Observers can watch only the five names passed in, so a table missing from that list
   * would change without anyone being notified.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "cart_items", "addresses", "home_tiles", "nearby_stores", "order_history")
  }

  public override fun clearAllTables() {
    // The false says the schema has no foreign keys, which matches the empty foreign key sets in
    // onValidateSchema. This removes the rows from the five tables and keeps the tables and
    // room_master_table.
    super.performClear(false, "cart_items", "addresses", "home_tiles", "nearby_stores", "order_history")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room can then
   * check that those converters were supplied before any DAO uses them.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CartDao::class, CartDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AddressDao::class, AddressDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HomeDao::class, HomeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OrderHistoryDao::class, OrderHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are needed, so this returns an empty set.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list. No schema changes between versions are defined here, and the specs map
   * passed in is never read.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The first call builds the DAO through the lazy above, and later calls return that same
   * instance.
   */
  public override fun cart(): CartDao = _cartDao.value

  /**
   * Returns one shared AddressDao, built on the first call.
   */
  public override fun addresses(): AddressDao = _addressDao.value

  /**
   * Returns one shared HomeDao, built on the first call.
   */
  public override fun home(): HomeDao = _homeDao.value

  /**
   * Returns one shared OrderHistoryDao, built on the first call.
   */
  public override fun orders(): OrderHistoryDao = _orderHistoryDao.value
}
