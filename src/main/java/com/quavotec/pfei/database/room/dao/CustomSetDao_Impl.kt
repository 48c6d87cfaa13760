/*
 * Stores CustomSet objects in the custom_set_2 table and reads them back. Three statement adapters
 * built in init carry the insert, delete and update SQL. Each public method runs on the shared
 * database through performBlocking, with writes inside a transaction and reads as read-only calls.
 * Filtered reads and deletes match on the parent column, so one call covers all sets of a parent.
 * queryByUUID matches on uuid in SQL instead of scanning rows in memory. All three reads share one
 * private row reader.
 */
package com.quavotec.pfei.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.quavotec.pfei.database.room.entities.CustomSet
import kotlin.reflect.KClass

public class CustomSetDao_Impl(
  __db: RoomDatabase,
) : CustomSetDao {
  /**
   * Database given to the constructor; all calls open their connections on it.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfCustomSet: EntityInsertAdapter<CustomSet>

  private val __deleteAdapterOfCustomSet: EntityDeleteOrUpdateAdapter<CustomSet>

  private val __updateAdapterOfCustomSet: EntityDeleteOrUpdateAdapter<CustomSet>
  init {
    this.__db = __db
    // Built once and shared by both insert methods, which differ only in how many rows they bind.
    this.__insertAdapterOfCustomSet = object : EntityInsertAdapter<CustomSet>() {
      // A zero id is turned into NULL by nullif, so SQLite assigns a fresh rowid; an existing
      // id aborts the insert.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `custom_set_2` (`reps`,`parent`,`auto_change_by`,`auto_change_every`,`auto_change`,`increase`,`date`,`id`,`uuid`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?)"

      // Ints such as reps are widened to long, the two flags become 1 or 0, and date goes in as
      // its long value unchanged.
      protected override fun bind(statement: SQLiteStatement, entity: CustomSet) {
        statement.bindLong(1, entity.getReps().toLong())
        val _tmpParent: String? = entity.getParent()
        if (_tmpParent == null) statement.bindNull(2) else statement.bindText(2, _tmpParent)
        statement.bindLong(3, entity.getAutoChangeBy().toLong())
        statement.bindLong(4, entity.getAutoChangeEvery().toLong())
        statement.bindLong(5, if (entity.isAutoChange()) 1L else 0L)
        statement.bindLong(6, if (entity.isIncrease()) 1L else 0L)
        statement.bindLong(7, entity.getDate())
        statement.bindLong(8, entity.getId())
        val _tmpUuid: String? = entity.getUuid()
        if (_tmpUuid == null) statement.bindNull(9) else statement.bindText(9, _tmpUuid)
      }
    }
    this.__deleteAdapterOfCustomSet = object : EntityDeleteOrUpdateAdapter<CustomSet>() {
      // Keyed by id alone; the other fields of the item are ignored.
      protected override fun createQuery(): String = "DELETE FROM `custom_set_2` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CustomSet) {
        statement.bindLong(1, entity.getId())
      }
    }
    this.__updateAdapterOfCustomSet = object : EntityDeleteOrUpdateAdapter<CustomSet>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `custom_set_2` SET `reps` = ?,`parent` = ?,`auto_change_by` = ?,`auto_change_every` = ?,`auto_change` = ?,`increase` = ?,`date` = ?,`id` = ?,`uuid` = ? WHERE `id` = ?"

      // Positions follow the SET list; the last one feeds the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: CustomSet) {
        statement.bindLong(1, entity.getReps().toLong())
        val _tmpParent: String? = entity.getParent()
        if (_tmpParent == null) statement.bindNull(2) else statement.bindText(2, _tmpParent)
        statement.bindLong(3, entity.getAutoChangeBy().toLong())
        statement.bindLong(4, entity.getAutoChangeEvery().toLong())
        statement.bindLong(5, if (entity.isAutoChange()) 1L else 0L)
        statement.bindLong(6, if (entity.isIncrease()) 1L else 0L)
        statement.bindLong(7, entity.getDate())
        statement.bindLong(8, entity.getId())
        val _tmpUuid: String? = entity.getUuid()
        if (_tmpUuid == null) statement.bindNull(9) else statement.bindText(9, _tmpUuid)
        // Position 10 repeats the id for WHERE, so the row keeps its id and only the other columns
        // change.
        statement.bindLong(10, entity.getId())
      }
    }
  }

  /**
   * Returns the new row's rowid, which SQLite picks itself when the item's id is 0 and which is
   * otherwise that id.
   */
  public override fun insert(item: CustomSet): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfCustomSet.insertAndReturnId(_connection, item)
  }

  /**
   * One transaction covers the array, so a row that aborts makes the call throw and leaves none of
   * the array's rows in the table; on success the ids follow the array's order.
   */
  public override fun insert(items: Array<CustomSet>): LongArray = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfCustomSet.insertAndReturnIdsArray(_connection, items)
  }

  public override fun delete(item: CustomSet): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfCustomSet.handle(_connection, item)
    Unit
  }

  /**
   * Deletes each item by its id; items whose id has no row are passed over.
   */
  public override fun delete(items: Array<CustomSet>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfCustomSet.handleMultiple(_connection, items)
    Unit
  }

  /**
   * Returns the number of rows changed, 0 when no row has this id.
   */
  public override fun update(item: CustomSet): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfCustomSet.handle(_connection, item)
  }

  /**
   * The per-row change counts are dropped here, unlike the single update.
   */
  public override fun update(items: Array<CustomSet>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfCustomSet.handleMultiple(_connection, items)
    Unit
  }

  public override fun query(): List<CustomSet> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM custom_set_2"
    _connection.prepare(_sql).use { _stmt ->
      __readCustomSet(_stmt)
    }
  }

  /**
   * Returns every set whose parent equals the filter. A null filter binds NULL, which never equals
   * anything in SQL, so the list is then empty.
   */
  public override fun query(filter: String?): List<CustomSet> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM custom_set_2 WHERE parent = ?"
    _connection.prepare(_sql).use { _stmt ->
      if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
      __readCustomSet(_stmt)
    }
  }

  /**
   * Same rule for null as query(filter): a null uuid filter returns an empty list, matching the
   * BaseDao fallback.
   */
  public override fun queryByUUID(filter: String?): List<CustomSet> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM custom_set_2 WHERE uuid = ?"
    _connection.prepare(_sql).use { _stmt ->
      if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
      __readCustomSet(_stmt)
    }
  }

  /**
   * No WHERE clause, so this clears the whole table.
   */
  public override fun delete() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM custom_set_2"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Removes all sets of the given parent at once; a null parent removes nothing.
   */
  public override fun delete(filter: String?) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM custom_set_2 WHERE parent = ?"
      _connection.prepare(_sql).use { _stmt ->
        if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
        _stmt.step()
      }
    }
  }

  /**
   * Columns are looked up by name, so the column order of SELECT * does not matter.
   */
  private fun __readCustomSet(_stmt: SQLiteStatement): List<CustomSet> {
    // Each lookup throws if the named column is absent, before any row is read.
    val _columnIndexOfReps: Int = getColumnIndexOrThrow(_stmt, "reps")
    val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
    val _columnIndexOfAutoChangeBy: Int = getColumnIndexOrThrow(_stmt, "auto_change_by")
    val _columnIndexOfAutoChangeEvery: Int = getColumnIndexOrThrow(_stmt, "auto_change_every")
    val _columnIndexOfAutoChange: Int = getColumnIndexOrThrow(_stmt, "auto_change")
    val _columnIndexOfIncrease: Int = getColumnIndexOrThrow(_stmt, "increase")
    val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
    val _result: MutableList<CustomSet> = mutableListOf()
    while (_stmt.step()) {
      val _item: CustomSet = CustomSet()
      // toInt keeps only the low 32 bits, so a stored 4294967301 reads as 5.
      _item.setReps(_stmt.getLong(_columnIndexOfReps).toInt())
      _item.setParent(if (_stmt.isNull(_columnIndexOfParent)) null else _stmt.getText(_columnIndexOfParent))
      _item.setAutoChangeBy(_stmt.getLong(_columnIndexOfAutoChangeBy).toInt())
      _item.setAutoChangeEvery(_stmt.getLong(_columnIndexOfAutoChangeEvery).toInt())
      // Any nonzero value reads as true, for both flags.
      _item.setAutoChange(_stmt.getLong(_columnIndexOfAutoChange).toInt() != 0)
      _item.setIncrease(_stmt.getLong(_columnIndexOfIncrease).toInt() != 0)
      // Read as a full long, with no narrowing.
      _item.setDate(_stmt.getLong(_columnIndexOfDate))
      _item.setId(_stmt.getLong(_columnIndexOfId))
      _item.setUuid(if (_stmt.isNull(_columnIndexOfUuid)) null else _stmt.getText(_columnIndexOfUuid))
      _result.add(_item)
    }
    return _result
  }

  public companion object {
    /**
     * Empty, as every column maps to a string, number or boolean.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
