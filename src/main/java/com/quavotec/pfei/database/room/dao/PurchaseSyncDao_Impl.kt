/*
 * Stores and loads PurchaseSync objects in the purchaseSync table through Room's SQLite driver
 * API. Writes use three adapters built once in the constructor: insert-or-replace, delete by id
 * and update by id. Each adapter binds values by position in a fixed order that must match its SQL
 * text. Each query and write method passes its work to performBlocking with the shared database,
 * asking for a read-only connection for SELECTs and a transaction for writes. The read methods
 * differ only in their WHERE clause, and each rebuilds every row column by column, turning stored
 * 0/1 integers back into booleans.
 */
package com.quavotec.pfei.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.quavotec.pfei.database.room.entities.PurchaseSync
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class PurchaseSyncDao_Impl(
  __db: RoomDatabase,
) : PurchaseSyncDao {
  /**
   * Database whose connections every DAO method borrows through performBlocking. The adapters
   * never hold a connection themselves; each call receives one as an argument, so the adapters can
   * be shared across calls.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused on every insert call. Values go in by position, not by name, so
   * createQuery and bind must list the fifteen columns in the same order.
   */
  private val __insertAdapterOfPurchaseSync: EntityInsertAdapter<PurchaseSync>

  /**
   * Deletes by primary key only, so every other field of the passed entity is ignored.
   */
  private val __deleteAdapterOfPurchaseSync: EntityDeleteOrUpdateAdapter<PurchaseSync>

  /**
   * Rewrites all fifteen columns of the row whose id matches the entity's id.
   */
  private val __updateAdapterOfPurchaseSync: EntityDeleteOrUpdateAdapter<PurchaseSync>
  /**
   * Stores the database first, then builds the three adapters as anonymous objects, so each keeps
   * its SQL text and its binding code side by side.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfPurchaseSync = object : EntityInsertAdapter<PurchaseSync>() {
      // OR REPLACE makes insert act as an upsert on id. Inserting an entity with id 5 when row 5
      // exists removes the old row and writes the new values instead of failing. An id of 0 lets
      // SQLite assign a fresh id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `purchaseSync` (`id`,`token`,`skuType`,`sku`,`active`,`verified`,`autoRenewing`,`offline`,`nextSyncPeriod`,`permanent`,`purchaseTime`,`startTime`,`expiryTime`,`iOS`,`billingLocal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the fifteen placeholders in column order: strings as text or NULL, booleans as 1 or
      // 0, and the period and times as longs.
      protected override fun bind(statement: SQLiteStatement, entity: PurchaseSync) {
        // An id of 0 is bound as NULL (nullif above), so a new row gets the next id.
        statement.bindLong(1, entity.getId())
        // A null check comes first because bindText takes a non-null string, so a null token is
        // stored as SQL NULL.
        val _tmpToken: String? = entity.getToken()
        if (_tmpToken == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpToken)
        }
        // The productType field is stored in the skuType column and productId in the sku column.
        // The query methods read them back from those same column names.
        val _tmpProductType: String? = entity.getProductType()
        if (_tmpProductType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpProductType)
        }
        val _tmpProductId: String? = entity.getProductId()
        if (_tmpProductId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpProductId)
        }
        // SQLite has no boolean type, so each flag is stored as integer 1 for true and 0 for
        // false. The WHERE clauses further down compare against exactly these values.
        val _tmp: Int = if (entity.isActive()) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.isVerified()) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isAutoRenewing()) 1 else 0
        statement.bindLong(7, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isOffline()) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        // nextSyncPeriod and the three times are stored unchanged as 64-bit integers, with no unit
        // conversion in either direction.
        statement.bindLong(9, entity.getNextSyncPeriod())
        val _tmp_4: Int = if (entity.isPermanent()) 1 else 0
        statement.bindLong(10, _tmp_4.toLong())
        statement.bindLong(11, entity.getPurchaseTime())
        statement.bindLong(12, entity.getStartTime())
        statement.bindLong(13, entity.getExpiryTime())
        val _tmp_5: Int = if (entity.isIOS()) 1 else 0
        statement.bindLong(14, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isBillingLocal()) 1 else 0
        statement.bindLong(15, _tmp_6.toLong())
      }
    }
    this.__deleteAdapterOfPurchaseSync = object : EntityDeleteOrUpdateAdapter<PurchaseSync>() {
      protected override fun createQuery(): String = "DELETE FROM `purchaseSync` WHERE `id` = ?"

      // Only the id is bound. An entity whose id matches no row deletes nothing and raises no
      // error.
      protected override fun bind(statement: SQLiteStatement, entity: PurchaseSync) {
        statement.bindLong(1, entity.getId())
      }
    }
    this.__updateAdapterOfPurchaseSync = object : EntityDeleteOrUpdateAdapter<PurchaseSync>() {
      // OR ABORT stops the current statement on a constraint violation, backs out that statement's
      // changes and raises an error. The error is then thrown to the caller.
      protected override fun createQuery(): String = "UPDATE OR ABORT `purchaseSync` SET `id` = ?,`token` = ?,`skuType` = ?,`sku` = ?,`active` = ?,`verified` = ?,`autoRenewing` = ?,`offline` = ?,`nextSyncPeriod` = ?,`permanent` = ?,`purchaseTime` = ?,`startTime` = ?,`expiryTime` = ?,`iOS` = ?,`billingLocal` = ? WHERE `id` = ?"

      // Binds the same fifteen values as the insert adapter in the same order, plus the id a
      // sixteenth time for the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: PurchaseSync) {
        statement.bindLong(1, entity.getId())
        val _tmpToken: String? = entity.getToken()
        if (_tmpToken == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpToken)
        }
        val _tmpProductType: String? = entity.getProductType()
        if (_tmpProductType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpProductType)
        }
        val _tmpProductId: String? = entity.getProductId()
        if (_tmpProductId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpProductId)
        }
        val _tmp: Int = if (entity.isActive()) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.isVerified()) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isAutoRenewing()) 1 else 0
        statement.bindLong(7, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isOffline()) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        statement.bindLong(9, entity.getNextSyncPeriod())
        val _tmp_4: Int = if (entity.isPermanent()) 1 else 0
        statement.bindLong(10, _tmp_4.toLong())
        statement.bindLong(11, entity.getPurchaseTime())
        statement.bindLong(12, entity.getStartTime())
        statement.bindLong(13, entity.getExpiryTime())
        val _tmp_5: Int = if (entity.isIOS()) 1 else 0
        statement.bindLong(14, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isBillingLocal()) 1 else 0
        statement.bindLong(15, _tmp_6.toLong())
        // The id both sets the column and finds the row, so an update can never move a row to a
        // new id. Unlike insert, an id of 0 is bound as is, not turned into NULL. An entity whose
        // id is absent from the table changes nothing.
        statement.bindLong(16, entity.getId())
      }
    }
  }

  /**
   * Runs in a write transaction, so the whole batch is written as one unit. Returns the row ids
   * the adapter reports, in argument order; these are the ids to use for later update or delete
   * calls.
   */
  public override fun insert(vararg purchaseSyncItems: PurchaseSync?): LongArray = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPurchaseSync.insertAndReturnIdsArray(_connection,
        purchaseSyncItems)
  }

  /**
   * Deletes all items within one transaction. The adapter's count of deleted rows is dropped, so
   * callers cannot tell how many ids matched.
   */
  public override fun delete(vararg purchaseSyncItems: PurchaseSync?): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfPurchaseSync.handleMultiple(_connection, purchaseSyncItems)
    // The block ends in Unit so that the result type matches the declared return type instead of
    // handleMultiple's Int.
    Unit
  }

  /**
   * Same pattern as delete: one transaction over all items, with the changed-row count discarded.
   * An entity whose id matches no row is silently skipped.
   */
  public override fun update(vararg purchaseSyncItems: PurchaseSync?): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfPurchaseSync.handleMultiple(_connection, purchaseSyncItems)
    Unit
  }

  /**
   * Reads every row on a read-only connection without a transaction. An empty table yields an
   * empty list, never null.
   */
  public override fun queryAll(): List<PurchaseSync> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM purchaseSync"
    // use closes the prepared statement even when a column lookup or a row read throws, so no
    // statement outlives the call.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
      val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "skuType")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
      val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
      val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
      val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
      val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
      val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
      val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
      val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
      val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
      val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
      val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
      // Rows are added in the order SQLite returns them. There is no ORDER BY, so the query itself
      // does not fix that order.
      val _result: MutableList<PurchaseSync> = mutableListOf()
      // step() moves to the next row and returns false after the last, so the loop runs once per
      // row and not at all for an empty result.
      while (_stmt.step()) {
        // Each row gets a fresh entity filled through setters, so two calls never share instances,
        // and changing a returned object does not touch the table until it is passed back to
        // update or insert.
        val _item: PurchaseSync = PurchaseSync()
        _item.setId(_stmt.getLong(_columnIndexOfId))
        // isNull is checked before getText so that a NULL column becomes a null field.
        val _tmpToken: String?
        if (_stmt.isNull(_columnIndexOfToken)) {
          _tmpToken = null
        } else {
          _tmpToken = _stmt.getText(_columnIndexOfToken)
        }
        _item.setToken(_tmpToken)
        val _tmpProductType: String?
        if (_stmt.isNull(_columnIndexOfProductType)) {
          _tmpProductType = null
        } else {
          _tmpProductType = _stmt.getText(_columnIndexOfProductType)
        }
        _item.setProductType(_tmpProductType)
        val _tmpProductId: String?
        if (_stmt.isNull(_columnIndexOfProductId)) {
          _tmpProductId = null
        } else {
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
        }
        _item.setProductId(_tmpProductId)
        // A flag reads back true for any nonzero stored value: 1 gives true and 0 gives false,
        // matching what the adapters write.
        val _tmp: Int = _stmt.getLong(_columnIndexOfActive).toInt()
        _item.setActive(_tmp != 0)
        val _tmp_1: Int = _stmt.getLong(_columnIndexOfVerified).toInt()
        _item.setVerified(_tmp_1 != 0)
        val _tmp_2: Int = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
        _item.setAutoRenewing(_tmp_2 != 0)
        val _tmp_3: Int = _stmt.getLong(_columnIndexOfOffline).toInt()
        _item.setOffline(_tmp_3 != 0)
        _item.setNextSyncPeriod(_stmt.getLong(_columnIndexOfNextSyncPeriod))
        val _tmp_4: Int = _stmt.getLong(_columnIndexOfPermanent).toInt()
        _item.setPermanent(_tmp_4 != 0)
        _item.setPurchaseTime(_stmt.getLong(_columnIndexOfPurchaseTime))
        _item.setStartTime(_stmt.getLong(_columnIndexOfStartTime))
        _item.setExpiryTime(_stmt.getLong(_columnIndexOfExpiryTime))
        val _tmp_5: Int = _stmt.getLong(_columnIndexOfIOS).toInt()
        _item.setIOS(_tmp_5 != 0)
        val _tmp_6: Int = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
        _item.setBillingLocal(_tmp_6 != 0)
        _result.add(_item)
      }
      // _result is the last expression of use and so becomes the value of the whole
      // performBlocking block.
      _result
    }
  }

  /**
   * Returns rows whose active, permanent and iOS flags all equal the arguments. For example,
   * (true, false, false) binds 1, 0, 0 and matches only active, non-permanent rows with iOS 0. The
   * other flags, such as verified, are not filtered.
   */
  public override fun query(
    active: Boolean,
    permanent: Boolean,
    iOS: Boolean,
  ): List<PurchaseSync> = performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM purchaseSync WHERE active == ? AND permanent == ? AND iOS == ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (active) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      val _tmp_1: Int = if (permanent) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_1.toLong())
      _argIndex = 3
      val _tmp_2: Int = if (iOS) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_2.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
      val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "skuType")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
      val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
      val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
      val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
      val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
      val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
      val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
      val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
      val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
      val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
      val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
      val _result: MutableList<PurchaseSync> = mutableListOf()
      // The row mapping is the same as in queryAll; the temporary names start at _tmp_3 only
      // because the bound flags already used _tmp to _tmp_2.
      while (_stmt.step()) {
        val _item: PurchaseSync = PurchaseSync()
        _item.setId(_stmt.getLong(_columnIndexOfId))
        val _tmpToken: String?
        if (_stmt.isNull(_columnIndexOfToken)) {
          _tmpToken = null
        } else {
          _tmpToken = _stmt.getText(_columnIndexOfToken)
        }
        _item.setToken(_tmpToken)
        val _tmpProductType: String?
        if (_stmt.isNull(_columnIndexOfProductType)) {
          _tmpProductType = null
        } else {
          _tmpProductType = _stmt.getText(_columnIndexOfProductType)
        }
        _item.setProductType(_tmpProductType)
        val _tmpProductId: String?
        if (_stmt.isNull(_columnIndexOfProductId)) {
          _tmpProductId = null
        } else {
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
        }
        _item.setProductId(_tmpProductId)
        val _tmp_3: Int = _stmt.getLong(_columnIndexOfActive).toInt()
        _item.setActive(_tmp_3 != 0)
        val _tmp_4: Int = _stmt.getLong(_columnIndexOfVerified).toInt()
        _item.setVerified(_tmp_4 != 0)
        val _tmp_5: Int = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
        _item.setAutoRenewing(_tmp_5 != 0)
        val _tmp_6: Int = _stmt.getLong(_columnIndexOfOffline).toInt()
        _item.setOffline(_tmp_6 != 0)
        _item.setNextSyncPeriod(_stmt.getLong(_columnIndexOfNextSyncPeriod))
        val _tmp_7: Int = _stmt.getLong(_columnIndexOfPermanent).toInt()
        _item.setPermanent(_tmp_7 != 0)
        _item.setPurchaseTime(_stmt.getLong(_columnIndexOfPurchaseTime))
        _item.setStartTime(_stmt.getLong(_columnIndexOfStartTime))
        _item.setExpiryTime(_stmt.getLong(_columnIndexOfExpiryTime))
        val _tmp_8: Int = _stmt.getLong(_columnIndexOfIOS).toInt()
        _item.setIOS(_tmp_8 != 0)
        val _tmp_9: Int = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
        _item.setBillingLocal(_tmp_9 != 0)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Filters on permanent alone, so rows with every combination of the other flags, iOS rows
   * included, are returned.
   */
  public override fun query(permanent: Boolean): List<PurchaseSync> = performBlocking(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM purchaseSync WHERE permanent == ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (permanent) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
      val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "skuType")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
      val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
      val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
      val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
      val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
      val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
      val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
      val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
      val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
      val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
      val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
      val _result: MutableList<PurchaseSync> = mutableListOf()
      // Each matching row becomes one new entity, read the same way as in queryAll.
      while (_stmt.step()) {
        val _item: PurchaseSync = PurchaseSync()
        _item.setId(_stmt.getLong(_columnIndexOfId))
        val _tmpToken: String?
        if (_stmt.isNull(_columnIndexOfToken)) {
          _tmpToken = null
        } else {
          _tmpToken = _stmt.getText(_columnIndexOfToken)
        }
        _item.setToken(_tmpToken)
        val _tmpProductType: String?
        if (_stmt.isNull(_columnIndexOfProductType)) {
          _tmpProductType = null
        } else {
          _tmpProductType = _stmt.getText(_columnIndexOfProductType)
        }
        _item.setProductType(_tmpProductType)
        val _tmpProductId: String?
        if (_stmt.isNull(_columnIndexOfProductId)) {
          _tmpProductId = null
        } else {
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
        }
        _item.setProductId(_tmpProductId)
        val _tmp_1: Int = _stmt.getLong(_columnIndexOfActive).toInt()
        _item.setActive(_tmp_1 != 0)
        val _tmp_2: Int = _stmt.getLong(_columnIndexOfVerified).toInt()
        _item.setVerified(_tmp_2 != 0)
        val _tmp_3: Int = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
        _item.setAutoRenewing(_tmp_3 != 0)
        val _tmp_4: Int = _stmt.getLong(_columnIndexOfOffline).toInt()
        _item.setOffline(_tmp_4 != 0)
        _item.setNextSyncPeriod(_stmt.getLong(_columnIndexOfNextSyncPeriod))
        val _tmp_5: Int = _stmt.getLong(_columnIndexOfPermanent).toInt()
        _item.setPermanent(_tmp_5 != 0)
        _item.setPurchaseTime(_stmt.getLong(_columnIndexOfPurchaseTime))
        _item.setStartTime(_stmt.getLong(_columnIndexOfStartTime))
        _item.setExpiryTime(_stmt.getLong(_columnIndexOfExpiryTime))
        val _tmp_6: Int = _stmt.getLong(_columnIndexOfIOS).toInt()
        _item.setIOS(_tmp_6 != 0)
        val _tmp_7: Int = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
        _item.setBillingLocal(_tmp_7 != 0)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns rows whose verified column is 1, regardless of every other flag. The value is written
   * into the SQL, so nothing is bound.
   */
  public override fun queryValid(): List<PurchaseSync> = performBlocking(__db, true, false)
      { _connection ->
    val _sql: String = "SELECT * FROM purchaseSync WHERE verified == 1"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
      val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "skuType")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
      val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
      val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
      val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
      val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
      val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
      val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
      val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
      val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
      val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
      val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
      val _result: MutableList<PurchaseSync> = mutableListOf()
      // A row stored with verified 0 never reaches this loop, so every returned entity has
      // verified set to true.
      while (_stmt.step()) {
        val _item: PurchaseSync = PurchaseSync()
        _item.setId(_stmt.getLong(_columnIndexOfId))
        val _tmpToken: String?
        if (_stmt.isNull(_columnIndexOfToken)) {
          _tmpToken = null
        } else {
          _tmpToken = _stmt.getText(_columnIndexOfToken)
        }
        _item.setToken(_tmpToken)
        val _tmpProductType: String?
        if (_stmt.isNull(_columnIndexOfProductType)) {
          _tmpProductType = null
        } else {
          _tmpProductType = _stmt.getText(_columnIndexOfProductType)
        }
        _item.setProductType(_tmpProductType)
        val _tmpProductId: String?
        if (_stmt.isNull(_columnIndexOfProductId)) {
          _tmpProductId = null
        } else {
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
        }
        _item.setProductId(_tmpProductId)
        val _tmp: Int = _stmt.getLong(_columnIndexOfActive).toInt()
        _item.setActive(_tmp != 0)
        val _tmp_1: Int = _stmt.getLong(_columnIndexOfVerified).toInt()
        _item.setVerified(_tmp_1 != 0)
        val _tmp_2: Int = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
        _item.setAutoRenewing(_tmp_2 != 0)
        val _tmp_3: Int = _stmt.getLong(_columnIndexOfOffline).toInt()
        _item.setOffline(_tmp_3 != 0)
        _item.setNextSyncPeriod(_stmt.getLong(_columnIndexOfNextSyncPeriod))
        val _tmp_4: Int = _stmt.getLong(_columnIndexOfPermanent).toInt()
        _item.setPermanent(_tmp_4 != 0)
        _item.setPurchaseTime(_stmt.getLong(_columnIndexOfPurchaseTime))
        _item.setStartTime(_stmt.getLong(_columnIndexOfStartTime))
        _item.setExpiryTime(_stmt.getLong(_columnIndexOfExpiryTime))
        val _tmp_5: Int = _stmt.getLong(_columnIndexOfIOS).toInt()
        _item.setIOS(_tmp_5 != 0)
        val _tmp_6: Int = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
        _item.setBillingLocal(_tmp_6 != 0)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * OR makes this a union: a row that is verified, offline or both appears once. For example,
   * verified 0 with offline 1 is included, while verified 0 with offline 0 is not. The iOS flag is
   * not checked.
   */
  public override fun queryValidAndOffline(): List<PurchaseSync> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM purchaseSync WHERE verified == 1 OR offline == 1"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
      val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "skuType")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
      val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
      val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
      val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
      val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
      val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
      val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
      val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
      val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
      val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
      val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
      val _result: MutableList<PurchaseSync> = mutableListOf()
      // A returned entity can have either of the two flags false, but never both.
      while (_stmt.step()) {
        val _item: PurchaseSync = PurchaseSync()
        _item.setId(_stmt.getLong(_columnIndexOfId))
        val _tmpToken: String?
        if (_stmt.isNull(_columnIndexOfToken)) {
          _tmpToken = null
        } else {
          _tmpToken = _stmt.getText(_columnIndexOfToken)
        }
        _item.setToken(_tmpToken)
        val _tmpProductType: String?
        if (_stmt.isNull(_columnIndexOfProductType)) {
          _tmpProductType = null
        } else {
          _tmpProductType = _stmt.getText(_columnIndexOfProductType)
        }
        _item.setProductType(_tmpProductType)
        val _tmpProductId: String?
        if (_stmt.isNull(_columnIndexOfProductId)) {
          _tmpProductId = null
        } else {
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
        }
        _item.setProductId(_tmpProductId)
        val _tmp: Int = _stmt.getLong(_columnIndexOfActive).toInt()
        _item.setActive(_tmp != 0)
        val _tmp_1: Int = _stmt.getLong(_columnIndexOfVerified).toInt()
        _item.setVerified(_tmp_1 != 0)
        val _tmp_2: Int = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
        _item.setAutoRenewing(_tmp_2 != 0)
        val _tmp_3: Int = _stmt.getLong(_columnIndexOfOffline).toInt()
        _item.setOffline(_tmp_3 != 0)
        _item.setNextSyncPeriod(_stmt.getLong(_columnIndexOfNextSyncPeriod))
        val _tmp_4: Int = _stmt.getLong(_columnIndexOfPermanent).toInt()
        _item.setPermanent(_tmp_4 != 0)
        _item.setPurchaseTime(_stmt.getLong(_columnIndexOfPurchaseTime))
        _item.setStartTime(_stmt.getLong(_columnIndexOfStartTime))
        _item.setExpiryTime(_stmt.getLong(_columnIndexOfExpiryTime))
        val _tmp_5: Int = _stmt.getLong(_columnIndexOfIOS).toInt()
        _item.setIOS(_tmp_5 != 0)
        val _tmp_6: Int = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
        _item.setBillingLocal(_tmp_6 != 0)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * All five conditions must hold: billingLocal 1, with active, permanent, iOS and offline all 0.
   * A row with any one of these flags at the other value is left out; for example, an active
   * billingLocal row is not returned.
   */
  public override fun queryBillingLocal(): List<PurchaseSync> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM purchaseSync WHERE active == 0 AND billingLocal == 1 AND permanent == 0 AND iOS == 0 AND offline == 0"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
      val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "skuType")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
      val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
      val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
      val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
      val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
      val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
      val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
      val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
      val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
      val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
      val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
      val _result: MutableList<PurchaseSync> = mutableListOf()
      // Every entity returned here has billingLocal true and active, permanent, iOS and offline
      // false; only the other fields vary.
      while (_stmt.step()) {
        val _item: PurchaseSync = PurchaseSync()
        _item.setId(_stmt.getLong(_columnIndexOfId))
        val _tmpToken: String?
        if (_stmt.isNull(_columnIndexOfToken)) {
          _tmpToken = null
        } else {
          _tmpToken = _stmt.getText(_columnIndexOfToken)
        }
        _item.setToken(_tmpToken)
        val _tmpProductType: String?
        if (_stmt.isNull(_columnIndexOfProductType)) {
          _tmpProductType = null
        } else {
          _tmpProductType = _stmt.getText(_columnIndexOfProductType)
        }
        _item.setProductType(_tmpProductType)
        val _tmpProductId: String?
        if (_stmt.isNull(_columnIndexOfProductId)) {
          _tmpProductId = null
        } else {
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
        }
        _item.setProductId(_tmpProductId)
        val _tmp: Int = _stmt.getLong(_columnIndexOfActive).toInt()
        _item.setActive(_tmp != 0)
        val _tmp_1: Int = _stmt.getLong(_columnIndexOfVerified).toInt()
        _item.setVerified(_tmp_1 != 0)
        val _tmp_2: Int = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
        _item.setAutoRenewing(_tmp_2 != 0)
        val _tmp_3: Int = _stmt.getLong(_columnIndexOfOffline).toInt()
        _item.setOffline(_tmp_3 != 0)
        _item.setNextSyncPeriod(_stmt.getLong(_columnIndexOfNextSyncPeriod))
        val _tmp_4: Int = _stmt.getLong(_columnIndexOfPermanent).toInt()
        _item.setPermanent(_tmp_4 != 0)
        _item.setPurchaseTime(_stmt.getLong(_columnIndexOfPurchaseTime))
        _item.setStartTime(_stmt.getLong(_columnIndexOfStartTime))
        _item.setExpiryTime(_stmt.getLong(_columnIndexOfExpiryTime))
        val _tmp_5: Int = _stmt.getLong(_columnIndexOfIOS).toInt()
        _item.setIOS(_tmp_5 != 0)
        val _tmp_6: Int = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
        _item.setBillingLocal(_tmp_6 != 0)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns offline rows that have iOS 0. This differs from queryValidAndOffline, which ignores
   * the iOS flag.
   */
  public override fun queryOffline(): List<PurchaseSync> = performBlocking(__db, true, false)
      { _connection ->
    val _sql: String = "SELECT * FROM purchaseSync WHERE offline == 1 AND iOS == 0"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
      val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "skuType")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
      val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
      val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
      val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
      val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
      val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
      val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
      val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
      val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
      val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
      val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
      val _result: MutableList<PurchaseSync> = mutableListOf()
      // Returned entities always have offline true and iOS false. Their verified, active and
      // permanent flags can take any value.
      while (_stmt.step()) {
        val _item: PurchaseSync = PurchaseSync()
        _item.setId(_stmt.getLong(_columnIndexOfId))
        val _tmpToken: String?
        if (_stmt.isNull(_columnIndexOfToken)) {
          _tmpToken = null
        } else {
          _tmpToken = _stmt.getText(_columnIndexOfToken)
        }
        _item.setToken(_tmpToken)
        val _tmpProductType: String?
        if (_stmt.isNull(_columnIndexOfProductType)) {
          _tmpProductType = null
        } else {
          _tmpProductType = _stmt.getText(_columnIndexOfProductType)
        }
        _item.setProductType(_tmpProductType)
        val _tmpProductId: String?
        if (_stmt.isNull(_columnIndexOfProductId)) {
          _tmpProductId = null
        } else {
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
        }
        _item.setProductId(_tmpProductId)
        val _tmp: Int = _stmt.getLong(_columnIndexOfActive).toInt()
        _item.setActive(_tmp != 0)
        val _tmp_1: Int = _stmt.getLong(_columnIndexOfVerified).toInt()
        _item.setVerified(_tmp_1 != 0)
        val _tmp_2: Int = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
        _item.setAutoRenewing(_tmp_2 != 0)
        val _tmp_3: Int = _stmt.getLong(_columnIndexOfOffline).toInt()
        _item.setOffline(_tmp_3 != 0)
        _item.setNextSyncPeriod(_stmt.getLong(_columnIndexOfNextSyncPeriod))
        val _tmp_4: Int = _stmt.getLong(_columnIndexOfPermanent).toInt()
        _item.setPermanent(_tmp_4 != 0)
        _item.setPurchaseTime(_stmt.getLong(_columnIndexOfPurchaseTime))
        _item.setStartTime(_stmt.getLong(_columnIndexOfStartTime))
        _item.setExpiryTime(_stmt.getLong(_columnIndexOfExpiryTime))
        val _tmp_5: Int = _stmt.getLong(_columnIndexOfIOS).toInt()
        _item.setIOS(_tmp_5 != 0)
        val _tmp_6: Int = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
        _item.setBillingLocal(_tmp_6 != 0)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Selects rows with billingLocal 0 and iOS 0. Unlike queryBillingLocal, it places no condition
   * on active, permanent or offline.
   */
  public override fun queryBillingNonLocal(): List<PurchaseSync> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM purchaseSync WHERE billingLocal == 0 AND iOS == 0"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
      val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "skuType")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
      val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
      val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
      val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
      val _columnIndexOfOffline: Int = getColumnIndexOrThrow(_stmt, "offline")
      val _columnIndexOfNextSyncPeriod: Int = getColumnIndexOrThrow(_stmt, "nextSyncPeriod")
      val _columnIndexOfPermanent: Int = getColumnIndexOrThrow(_stmt, "permanent")
      val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
      val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
      val _columnIndexOfIOS: Int = getColumnIndexOrThrow(_stmt, "iOS")
      val _columnIndexOfBillingLocal: Int = getColumnIndexOrThrow(_stmt, "billingLocal")
      val _result: MutableList<PurchaseSync> = mutableListOf()
      // Together with queryBillingLocal, this splits non-iOS rows by billingLocal. The other
      // method's extra flag conditions leave some billingLocal rows in neither result.
      while (_stmt.step()) {
        val _item: PurchaseSync = PurchaseSync()
        _item.setId(_stmt.getLong(_columnIndexOfId))
        val _tmpToken: String?
        if (_stmt.isNull(_columnIndexOfToken)) {
          _tmpToken = null
        } else {
          _tmpToken = _stmt.getText(_columnIndexOfToken)
        }
        _item.setToken(_tmpToken)
        val _tmpProductType: String?
        if (_stmt.isNull(_columnIndexOfProductType)) {
          _tmpProductType = null
        } else {
          _tmpProductType = _stmt.getText(_columnIndexOfProductType)
        }
        _item.setProductType(_tmpProductType)
        val _tmpProductId: String?
        if (_stmt.isNull(_columnIndexOfProductId)) {
          _tmpProductId = null
        } else {
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
        }
        _item.setProductId(_tmpProductId)
        val _tmp: Int = _stmt.getLong(_columnIndexOfActive).toInt()
        _item.setActive(_tmp != 0)
        val _tmp_1: Int = _stmt.getLong(_columnIndexOfVerified).toInt()
        _item.setVerified(_tmp_1 != 0)
        val _tmp_2: Int = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
        _item.setAutoRenewing(_tmp_2 != 0)
        val _tmp_3: Int = _stmt.getLong(_columnIndexOfOffline).toInt()
        _item.setOffline(_tmp_3 != 0)
        _item.setNextSyncPeriod(_stmt.getLong(_columnIndexOfNextSyncPeriod))
        val _tmp_4: Int = _stmt.getLong(_columnIndexOfPermanent).toInt()
        _item.setPermanent(_tmp_4 != 0)
        _item.setPurchaseTime(_stmt.getLong(_columnIndexOfPurchaseTime))
        _item.setStartTime(_stmt.getLong(_columnIndexOfStartTime))
        _item.setExpiryTime(_stmt.getLong(_columnIndexOfExpiryTime))
        val _tmp_5: Int = _stmt.getLong(_columnIndexOfIOS).toInt()
        _item.setIOS(_tmp_5 != 0)
        val _tmp_6: Int = _stmt.getLong(_columnIndexOfBillingLocal).toInt()
        _item.setBillingLocal(_tmp_6 != 0)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Counts all rows, read as a long and narrowed to Int.
   */
  public override fun count(): Int = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM purchaseSync"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int
      // An aggregate without GROUP BY always yields one row, so in practice the value comes from
      // this branch; the 0 below is only a fallback.
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      _result
    }
  }

  /**
   * Sets active to 1 on rows whose token is in the list, skipping rows that are already active or
   * have iOS 1. Returns how many rows changed. For example, with tokens a and b, where a's row is
   * inactive and b's row is already active, the result is 1.
   */
  public override fun activate(tokens: List<String?>?): Int {
    // The SQL is built on each call because the IN list needs one placeholder per token. For
    // example, three tokens give IN (?,?,?).
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE purchaseSync SET active = 1 WHERE token IN (")
    // A null list still gets one placeholder so the SQL stays well formed; that placeholder is
    // bound to NULL below.
    val _inputSize: Int = if (tokens == null) 1 else tokens.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND active = 0 AND iOS = 0")
    val _sql: String = _stringBuilder.toString()
    // The statement text is complete before performBlocking obtains a connection. The update then
    // runs inside a write transaction.
    return performBlocking(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // token IN (NULL) is never true in SQL, so a null list activates nothing. A null entry
        // inside a list matches no row, while the other entries still match normally.
        if (tokens == null) {
          _stmt.bindNull(_argIndex)
        } else {
          for (_item: String? in tokens) {
            if (_item == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, _item)
            }
            // Advancing after each bind keeps placeholder positions aligned with list positions,
            // so the third token fills the third placeholder.
            _argIndex++
          }
        }
        // A single step runs the UPDATE, which produces no result rows.
        _stmt.step()
        // Reads how many rows the UPDATE just changed, on the same connection, so it must run
        // before any other statement there. The value becomes the method's result.
        getTotalChangedRows(_connection)
      }
    }
  }

  /**
   * Removes every row whose sku column equals the product id, whatever its flags. A null id binds
   * NULL, and because sku = NULL is never true, nothing is deleted.
   */
  public override fun delete(productId: String?) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM purchaseSync WHERE sku = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        if (productId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, productId)
        }
        _stmt.step()
      }
    }
  }

  /**
   * Removes iOS rows that are not permanent, leaving permanent iOS rows and all non-iOS rows in
   * place.
   */
  public override fun deleteIOS() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM purchaseSync WHERE iOS == 1 AND permanent == 0"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Removes every iOS row, permanent ones included. Non-iOS rows stay.
   */
  public override fun deleteAllIOS() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM purchaseSync WHERE iOS == 1"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  public override fun deleteAll() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM purchaseSync WHERE iOS == 1"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Removes every row with billingLocal 0, iOS rows included, so only rows with billingLocal 1
   * remain.
   */
  public override fun deleteOnLogout() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM purchaseSync WHERE billingLocal == 0"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed: every column holds a long, a boolean stored as an integer, or
     * text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
