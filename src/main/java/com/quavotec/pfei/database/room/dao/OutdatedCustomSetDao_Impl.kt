/*
 * Stores OutdatedCustomSet objects from the migration model package in the custom_set table and
 * reads them back. The init block builds the insert, delete and update adapters. Every public
 * method opens a connection through performBlocking on the shared database, writing inside a
 * transaction and reading as read-only calls. Filtered reads and deletes match on id, not on
 * parent. Both reads turn rows into objects through one private reader that copies squeeze, rest,
 * reps, parent, id and uuid.
 */
package com.quavotec.pfei.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.quavotec.pfei.database.migrate.model.OutdatedCustomSet
import kotlin.reflect.KClass

public class OutdatedCustomSetDao_Impl(
  __db: RoomDatabase,
) : OutdatedCustomSetDao {
  /**
   * Database passed in at construction and used by every call.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfOutdatedCustomSet: EntityInsertAdapter<OutdatedCustomSet>

  private val __deleteAdapterOfOutdatedCustomSet: EntityDeleteOrUpdateAdapter<OutdatedCustomSet>

  private val __updateAdapterOfOutdatedCustomSet: EntityDeleteOrUpdateAdapter<OutdatedCustomSet>
  init {
    this.__db = __db
    this.__insertAdapterOfOutdatedCustomSet = object : EntityInsertAdapter<OutdatedCustomSet>() {
      // A zero id is turned into NULL by nullif, so SQLite assigns a fresh rowid; an existing
      // id aborts the insert.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `custom_set` (`squeeze`,`rest`,`reps`,`parent`,`id`,`uuid`) VALUES (?,?,?,?,nullif(?, 0),?)"

      // Squeeze, rest and reps are widened from int to long; parent and uuid bind NULL when
      // absent.
      protected override fun bind(statement: SQLiteStatement, entity: OutdatedCustomSet) {
        statement.bindLong(1, entity.getSqueeze().toLong())
        statement.bindLong(2, entity.getRest().toLong())
        statement.bindLong(3, entity.getReps().toLong())
        val _tmpParent: String? = entity.getParent()
        if (_tmpParent == null) statement.bindNull(4) else statement.bindText(4, _tmpParent)
        statement.bindLong(5, entity.getId())
        val _tmpUuid: String? = entity.getUuid()
        if (_tmpUuid == null) statement.bindNull(6) else statement.bindText(6, _tmpUuid)
      }
    }
    this.__deleteAdapterOfOutdatedCustomSet = object : EntityDeleteOrUpdateAdapter<OutdatedCustomSet>() {
      // Keyed by id alone, so the rest of the item does not affect which row is removed.
      protected override fun createQuery(): String = "DELETE FROM `custom_set` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: OutdatedCustomSet) {
        statement.bindLong(1, entity.getId())
      }
    }
    this.__updateAdapterOfOutdatedCustomSet = object : EntityDeleteOrUpdateAdapter<OutdatedCustomSet>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `custom_set` SET `squeeze` = ?,`rest` = ?,`reps` = ?,`parent` = ?,`id` = ?,`uuid` = ? WHERE `id` = ?"

      // Positions follow the SET list; the last one feeds the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: OutdatedCustomSet) {
        statement.bindLong(1, entity.getSqueeze().toLong())
        statement.bindLong(2, entity.getRest().toLong())
        statement.bindLong(3, entity.getReps().toLong())
        val _tmpParent: String? = entity.getParent()
        if (_tmpParent == null) statement.bindNull(4) else statement.bindText(4, _tmpParent)
        statement.bindLong(5, entity.getId())
        val _tmpUuid: String? = entity.getUuid()
        if (_tmpUuid == null) statement.bindNull(6) else statement.bindText(6, _tmpUuid)
        // Position 7 repeats the id for WHERE, so the row is found and kept under the same id.
        statement.bindLong(7, entity.getId())
      }
    }
  }

  /**
   * Returns the new rowid: the item's id, or an id SQLite picks when the item's id is 0.
   */
  public override fun insert(item: OutdatedCustomSet): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfOutdatedCustomSet.insertAndReturnId(_connection, item)
  }

  /**
   * The array is inserted in one transaction. The returned ids follow its order, and an aborted
   * row makes the call throw with none of the rows kept.
   */
  public override fun insert(items: Array<OutdatedCustomSet>): LongArray = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfOutdatedCustomSet.insertAndReturnIdsArray(_connection, items)
  }

  public override fun delete(item: OutdatedCustomSet): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfOutdatedCustomSet.handle(_connection, item)
    Unit
  }

  /**
   * Each item is removed by id; an id with no row changes nothing.
   */
  public override fun delete(items: Array<OutdatedCustomSet>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfOutdatedCustomSet.handleMultiple(_connection, items)
    Unit
  }

  /**
   * Returns the number of rows changed, 0 when no row has this id.
   */
  public override fun update(item: OutdatedCustomSet): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfOutdatedCustomSet.handle(_connection, item)
  }

  /**
   * Change counts of the rows are not returned, unlike the single update.
   */
  public override fun update(items: Array<OutdatedCustomSet>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfOutdatedCustomSet.handleMultiple(_connection, items)
    Unit
  }

  /**
   * Every row of custom_set, or an empty list when the table is empty.
   */
  public override fun query(): List<OutdatedCustomSet> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM custom_set"
    _connection.prepare(_sql).use { _stmt ->
      __readOutdatedCustomSet(_stmt)
    }
  }

  /**
   * The filter is matched against id. A null filter binds NULL, which never equals anything, so
   * the result is empty.
   */
  public override fun query(filter: String?): List<OutdatedCustomSet> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM custom_set WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
      __readOutdatedCustomSet(_stmt)
    }
  }

  /**
   * Without a WHERE clause, one step removes every row.
   */
  public override fun delete() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM custom_set"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Same id match as query(filter), so a null filter deletes nothing.
   */
  public override fun delete(filter: String?) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM custom_set WHERE id = ?"
      _connection.prepare(_sql).use { _stmt ->
        if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
        _stmt.step()
      }
    }
  }

  /**
   * Columns are looked up by name, so the column order of SELECT * does not matter.
   */
  private fun __readOutdatedCustomSet(_stmt: SQLiteStatement): List<OutdatedCustomSet> {
    // Throws when a named column is missing, before any row is read.
    val _columnIndexOfSqueeze: Int = getColumnIndexOrThrow(_stmt, "squeeze")
    val _columnIndexOfRest: Int = getColumnIndexOrThrow(_stmt, "rest")
    val _columnIndexOfReps: Int = getColumnIndexOrThrow(_stmt, "reps")
    val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
    val _result: MutableList<OutdatedCustomSet> = mutableListOf()
    while (_stmt.step()) {
      val _item: OutdatedCustomSet = OutdatedCustomSet()
      _item.setSqueeze(_stmt.getLong(_columnIndexOfSqueeze).toInt())
      _item.setRest(_stmt.getLong(_columnIndexOfRest).toInt())
      // Narrowing keeps the low 32 bits, so a stored 4294967301 reads back as 5; squeeze and rest
      // above narrow the same way.
      _item.setReps(_stmt.getLong(_columnIndexOfReps).toInt())
      _item.setParent(if (_stmt.isNull(_columnIndexOfParent)) null else _stmt.getText(_columnIndexOfParent))
      _item.setId(_stmt.getLong(_columnIndexOfId))
      _item.setUuid(if (_stmt.isNull(_columnIndexOfUuid)) null else _stmt.getText(_columnIndexOfUuid))
      _result.add(_item)
    }
    return _result
  }

  public companion object {
    /**
     * Empty, since no column needs a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
