/*
 * Stores and reads purchase rows in the `purchase` table, mapping each row to a PurchaseRecord and
 * back by column name. Writes go through one insert adapter built at construction, while every
 * read builds a new list for each call. Each operation runs through performBlocking on a
 * connection from the database, and prepares its own statement. The statement is closed in a
 * finally block, so it is released even when binding or stepping throws. The two IN queries size
 * their placeholder list from the argument count before any connection is used.
 */
package com.quavotec.pfei.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.quavotec.pfei.database.room.entities.PurchaseRecord
import kotlin.reflect.KClass

public class PurchaseDao_Impl(
  __db: RoomDatabase,
) : PurchaseDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPurchaseRecord: EntityInsertAdapter<PurchaseRecord>
  init {
    this.__db = __db
    // `nullif(?, 0)` turns an id of 0 into NULL, so a fresh record is inserted without a set id.
    // INSERT OR REPLACE removes any row that conflicts on a constraint and writes the new one
    // instead of failing.
    this.__insertAdapterOfPurchaseRecord = object : EntityInsertAdapter<PurchaseRecord>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `purchase` (`id`,`type`,`sku`,`time`,`active`) VALUES (nullif(?, 0),?,?,?,?)"

      // Binding positions 1 to 5 follow the column order in createQuery. Null strings are bound as
      // SQL NULL rather than as text.
      protected override fun bind(statement: SQLiteStatement, entity: PurchaseRecord) {
        statement.bindLong(1, entity.id)
        val _tmpProductType: String? = entity.productType
        if (_tmpProductType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpProductType)
        }
        val _tmpProductId: String? = entity.productId
        if (_tmpProductId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpProductId)
        }
        statement.bindLong(4, entity.time)
        // The boolean is stored as 1 or 0, and the readers treat any nonzero value as true.
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(5, _tmp.toLong())
      }
    }
  }

  /**
   * Runs as a write inside a transaction, so either all of `purchases` is stored or none is. The
   * returned ids follow the order of the arguments, and no arguments give an empty array.
   */
  public override fun insertAll(vararg purchases: PurchaseRecord): LongArray {
    return performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __insertAdapterOfPurchaseRecord.insertAndReturnIdsArray(_connection, purchases)
    }
  }

  public override fun queryAll(): List<PurchaseRecord> {
    val _sql: String = "SELECT * FROM purchase"
    // Read-only and outside a transaction, so only this single SELECT is covered.
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name once, before the loop, so the order that `SELECT *` returns
        // does not matter. A missing column throws instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _result: MutableList<PurchaseRecord> = mutableListOf()
        // Each step yields one row, and the loop stops when step returns false. An empty table
        // gives an empty list.
        while (_stmt.step()) {
          val _item: PurchaseRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProductType: String?
          if (_stmt.isNull(_columnIndexOfProductType)) {
            _tmpProductType = null
          } else {
            _tmpProductType = _stmt.getText(_columnIndexOfProductType)
          }
          val _tmpProductId: String?
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          }
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpIsActive: Boolean
          val _tmp: Int
          // The stored integer is read as a long and narrowed to Int before the nonzero test.
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          // Each record is made with the no-argument constructor and filled field by field, so
          // every row gets its own object.
          _item = PurchaseRecord()
          _item.id = _tmpId
          _item.productType = _tmpProductType
          _item.productId = _tmpProductId
          _item.time = _tmpTime
          _item.isActive = _tmpIsActive
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * With ids = [3, 7] the SQL becomes `SELECT * FROM purchase WHERE id IN (?,?)`, with 3 bound to
   * position 1 and 7 to position 2. A null array still gets one placeholder.
   */
  public override fun query(ids: LongArray?): List<PurchaseRecord> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM purchase WHERE id IN (")
    // A null array counts as one placeholder, so the SQL stays valid and NULL can be bound to it.
    val _inputSize: Int = if (ids == null) 1 else ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter positions start at 1, and each value moves the position on by one.
        var _argIndex: Int = 1
        if (ids == null) {
          // `id IN (NULL)` is never true, so a null array returns an empty list.
          _stmt.bindNull(_argIndex)
        } else {
          for (_item: Long in ids) {
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
          }
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _result: MutableList<PurchaseRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: PurchaseRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProductType: String?
          if (_stmt.isNull(_columnIndexOfProductType)) {
            _tmpProductType = null
          } else {
            _tmpProductType = _stmt.getText(_columnIndexOfProductType)
          }
          val _tmpProductId: String?
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          }
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          _item_1 = PurchaseRecord()
          _item_1.id = _tmpId
          _item_1.productType = _tmpProductType
          _item_1.productId = _tmpProductId
          _item_1.time = _tmpTime
          _item_1.isActive = _tmpIsActive
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches rows on the `type` column, and is built the same way as the id query. For types =
   * ["a", null] the SQL gets two placeholders.
   */
  public override fun query(types: Array<String?>?): List<PurchaseRecord> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM purchase WHERE type IN (")
    val _inputSize: Int = if (types == null) 1 else types.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (types == null) {
          _stmt.bindNull(_argIndex)
        } else {
          for (_item: String? in types) {
            // A null element is bound as NULL, and `type IN` never matches NULL. That element
            // selects nothing, and rows whose type is NULL are never returned.
            if (_item == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, _item)
            }
            _argIndex++
          }
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _result: MutableList<PurchaseRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: PurchaseRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProductType: String?
          if (_stmt.isNull(_columnIndexOfProductType)) {
            _tmpProductType = null
          } else {
            _tmpProductType = _stmt.getText(_columnIndexOfProductType)
          }
          val _tmpProductId: String?
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          }
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          _item_1 = PurchaseRecord()
          _item_1.id = _tmpId
          _item_1.productType = _tmpProductType
          _item_1.productId = _tmpProductId
          _item_1.time = _tmpTime
          _item_1.isActive = _tmpIsActive
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Read-only count of every row in the table.
   */
  public override fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM purchase"
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) returns a single row, and the 0 branch is a fallback for when stepping yields
        // none. The count is narrowed from long to Int.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes as a write inside a transaction. A null `type` binds NULL, and `type = NULL` is never
   * true, so rows with a NULL type are never removed here.
   */
  public override fun cleanType(type: String?) {
    val _sql: String = "DELETE FROM purchase WHERE type = ?"
    return performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (type == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, type)
        }
        // One step runs the DELETE, and how many rows it removed is not reported.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row whose `sku` equals `productId`, which can be more than one. A null argument
   * removes nothing, for the same NULL comparison reason as in cleanType.
   */
  public override fun delete(productId: String?) {
    val _sql: String = "DELETE FROM purchase WHERE sku = ?"
    return performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (productId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, productId)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every field maps to a plain integer or text column.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
