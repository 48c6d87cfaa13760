/*
 * Stores CustomSession objects in the custom_sessions table and reads them back. The init block
 * builds three statement adapters, one each for insert, delete and update. Every public method
 * runs through performBlocking on the shared database: writes are non-read-only calls inside a
 * transaction, and reads are read-only calls outside one. Both queries hand their prepared
 * statement to one private reader, which turns each row into a new CustomSession. The filtered
 * query and delete match rows on id, and the unfiltered delete empties the table.
 */
package com.quavotec.pfei.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.quavotec.pfei.database.room.entities.CustomSession
import kotlin.reflect.KClass

public class CustomSessionDao_Impl(
  __db: RoomDatabase,
) : CustomSessionDao {
  /**
   * Database given to the constructor; every method opens its connection through it with
   * performBlocking.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfCustomSession: EntityInsertAdapter<CustomSession>

  private val __deleteAdapterOfCustomSession: EntityDeleteOrUpdateAdapter<CustomSession>

  private val __updateAdapterOfCustomSession: EntityDeleteOrUpdateAdapter<CustomSession>
  init {
    this.__db = __db
    this.__insertAdapterOfCustomSession = object : EntityInsertAdapter<CustomSession>() {
      // A zero id is turned into NULL by nullif, so SQLite assigns a fresh rowid; an existing
      // id aborts the insert.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `custom_sessions` (`name`,`enabled`,`id`,`uuid`) VALUES (?,?,nullif(?, 0),?)"

      // Name and uuid bind NULL when absent, and enabled becomes 1 or 0, each at the position of
      // its column in the INSERT list.
      protected override fun bind(statement: SQLiteStatement, entity: CustomSession) {
        val _tmpName: String? = entity.getName()
        if (_tmpName == null) statement.bindNull(1) else statement.bindText(1, _tmpName)
        statement.bindLong(2, if (entity.isEnabled()) 1L else 0L)
        statement.bindLong(3, entity.getId())
        val _tmpUuid: String? = entity.getUuid()
        if (_tmpUuid == null) statement.bindNull(4) else statement.bindText(4, _tmpUuid)
      }
    }
    this.__deleteAdapterOfCustomSession = object : EntityDeleteOrUpdateAdapter<CustomSession>() {
      // Only the id is bound, so the other fields of the item play no part in which row is
      // removed.
      protected override fun createQuery(): String = "DELETE FROM `custom_sessions` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CustomSession) {
        statement.bindLong(1, entity.getId())
      }
    }
    this.__updateAdapterOfCustomSession = object : EntityDeleteOrUpdateAdapter<CustomSession>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `custom_sessions` SET `name` = ?,`enabled` = ?,`id` = ?,`uuid` = ? WHERE `id` = ?"

      // Positions follow the SET list; the last one feeds the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: CustomSession) {
        val _tmpName: String? = entity.getName()
        if (_tmpName == null) statement.bindNull(1) else statement.bindText(1, _tmpName)
        statement.bindLong(2, if (entity.isEnabled()) 1L else 0L)
        statement.bindLong(3, entity.getId())
        val _tmpUuid: String? = entity.getUuid()
        if (_tmpUuid == null) statement.bindNull(4) else statement.bindText(4, _tmpUuid)
        // The same id goes to SET and WHERE, so an update rewrites the row's other columns but
        // never moves it to another id.
        statement.bindLong(5, entity.getId())
      }
    }
  }

  /**
   * Returns the rowid of the new row: the item's own id, or the one SQLite picked when that id was
   * 0.
   */
  public override fun insert(item: CustomSession): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfCustomSession.insertAndReturnId(_connection, item)
  }

  /**
   * Ids come back in the array's order. The whole call is one transaction, so an aborted row makes
   * it throw and none of the array's rows are kept.
   */
  public override fun insert(items: Array<CustomSession>): LongArray = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfCustomSession.insertAndReturnIdsArray(_connection, items)
  }

  public override fun delete(item: CustomSession): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfCustomSession.handle(_connection, item)
    Unit
  }

  /**
   * Each item is deleted by its id; ids with no row change nothing.
   */
  public override fun delete(items: Array<CustomSession>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfCustomSession.handleMultiple(_connection, items)
    Unit
  }

  /**
   * Returns the number of rows changed, 0 when no row has this id.
   */
  public override fun update(item: CustomSession): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfCustomSession.handle(_connection, item)
  }

  /**
   * Unlike the single update, the per-row change counts are not returned.
   */
  public override fun update(items: Array<CustomSession>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfCustomSession.handleMultiple(_connection, items)
    Unit
  }

  /**
   * Read-only and outside a transaction; an empty table gives an empty list.
   */
  public override fun query(): List<CustomSession> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM custom_sessions"
    _connection.prepare(_sql).use { _stmt ->
      __readCustomSession(_stmt)
    }
  }

  /**
   * A null filter binds NULL, and since id = NULL is never true in SQL, the list is then empty.
   */
  public override fun query(filter: String?): List<CustomSession> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM custom_sessions WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
      __readCustomSession(_stmt)
    }
  }

  /**
   * With no WHERE clause, one step removes every row of the table.
   */
  public override fun delete() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM custom_sessions"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Removes the rows whose id matches; a null filter matches nothing, as in query.
   */
  public override fun delete(filter: String?) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM custom_sessions WHERE id = ?"
      _connection.prepare(_sql).use { _stmt ->
        if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
        _stmt.step()
      }
    }
  }

  /**
   * Columns are looked up by name, so the column order of SELECT * does not matter.
   */
  private fun __readCustomSession(_stmt: SQLiteStatement): List<CustomSession> {
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
    val _result: MutableList<CustomSession> = mutableListOf()
    while (_stmt.step()) {
      val _item: CustomSession = CustomSession()
      _item.setName(if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName))
      // Any nonzero stored value reads as true, so 2 gives true as well as 1.
      _item.setEnabled(_stmt.getLong(_columnIndexOfEnabled).toInt() != 0)
      _item.setId(_stmt.getLong(_columnIndexOfId))
      _item.setUuid(if (_stmt.isNull(_columnIndexOfUuid)) null else _stmt.getText(_columnIndexOfUuid))
      _result.add(_item)
    }
    return _result
  }

  public companion object {
    /**
     * Empty because every column maps to a string, number or boolean.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
