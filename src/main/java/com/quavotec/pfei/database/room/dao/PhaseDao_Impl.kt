/*
 * Stores Phase objects in the phase table and reads them back. Insert, delete and update each go
 * through an adapter built once in init. Every public method runs on the shared database via
 * performBlocking, with writes inside a transaction and reads as read-only calls. Filtered reads
 * and deletes match on the parent column, so they act on every phase of one parent at once. Both
 * reads share one private reader that fills a new Phase from the twelve columns of each row.
 */
package com.quavotec.pfei.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.quavotec.pfei.database.room.entities.Phase
import kotlin.reflect.KClass

public class PhaseDao_Impl(
  __db: RoomDatabase,
) : PhaseDao {
  /**
   * Database passed to the constructor and used by every call.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfPhase: EntityInsertAdapter<Phase>

  private val __deleteAdapterOfPhase: EntityDeleteOrUpdateAdapter<Phase>

  private val __updateAdapterOfPhase: EntityDeleteOrUpdateAdapter<Phase>
  init {
    this.__db = __db
    // Built once and shared by both insert methods, which differ only in how many rows they bind.
    this.__insertAdapterOfPhase = object : EntityInsertAdapter<Phase>() {
      // A zero id is turned into NULL by nullif, so SQLite assigns a fresh rowid; an existing
      // id aborts the insert.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `phase` (`name`,`parent`,`duration`,`color`,`sound`,`vibration`,`auto_change_by`,`auto_change_every`,`increase`,`auto_change`,`id`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)"

      // Positions 1 to 12 follow the INSERT column list. Six int fields are widened to long, the
      // flags become 1 or 0, and absent strings bind NULL.
      protected override fun bind(statement: SQLiteStatement, entity: Phase) {
        val _tmpName: String? = entity.getName()
        if (_tmpName == null) statement.bindNull(1) else statement.bindText(1, _tmpName)
        val _tmpParent: String? = entity.getParent()
        if (_tmpParent == null) statement.bindNull(2) else statement.bindText(2, _tmpParent)
        statement.bindLong(3, entity.getDuration().toLong())
        // A negative int such as -16777216 widens to the same negative long, so it reads back
        // unchanged.
        statement.bindLong(4, entity.getColor().toLong())
        statement.bindLong(5, entity.getSound().toLong())
        statement.bindLong(6, entity.getVibration().toLong())
        statement.bindLong(7, entity.getAutoChangeBy().toLong())
        statement.bindLong(8, entity.getAutoChangeEvery().toLong())
        statement.bindLong(9, if (entity.isIncrease()) 1L else 0L)
        statement.bindLong(10, if (entity.isAutoChange()) 1L else 0L)
        statement.bindLong(11, entity.getId())
        val _tmpUuid: String? = entity.getUuid()
        if (_tmpUuid == null) statement.bindNull(12) else statement.bindText(12, _tmpUuid)
      }
    }
    this.__deleteAdapterOfPhase = object : EntityDeleteOrUpdateAdapter<Phase>() {
      // Only the id is bound, so other fields of the item play no part in which row is removed.
      protected override fun createQuery(): String = "DELETE FROM `phase` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Phase) {
        statement.bindLong(1, entity.getId())
      }
    }
    this.__updateAdapterOfPhase = object : EntityDeleteOrUpdateAdapter<Phase>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `phase` SET `name` = ?,`parent` = ?,`duration` = ?,`color` = ?,`sound` = ?,`vibration` = ?,`auto_change_by` = ?,`auto_change_every` = ?,`increase` = ?,`auto_change` = ?,`id` = ?,`uuid` = ? WHERE `id` = ?"

      // Positions follow the SET list; the last one feeds the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: Phase) {
        val _tmpName: String? = entity.getName()
        if (_tmpName == null) statement.bindNull(1) else statement.bindText(1, _tmpName)
        val _tmpParent: String? = entity.getParent()
        if (_tmpParent == null) statement.bindNull(2) else statement.bindText(2, _tmpParent)
        statement.bindLong(3, entity.getDuration().toLong())
        statement.bindLong(4, entity.getColor().toLong())
        statement.bindLong(5, entity.getSound().toLong())
        statement.bindLong(6, entity.getVibration().toLong())
        statement.bindLong(7, entity.getAutoChangeBy().toLong())
        statement.bindLong(8, entity.getAutoChangeEvery().toLong())
        statement.bindLong(9, if (entity.isIncrease()) 1L else 0L)
        statement.bindLong(10, if (entity.isAutoChange()) 1L else 0L)
        statement.bindLong(11, entity.getId())
        val _tmpUuid: String? = entity.getUuid()
        if (_tmpUuid == null) statement.bindNull(12) else statement.bindText(12, _tmpUuid)
        // Position 13 repeats the id for WHERE, so an update keeps the row under its id and
        // rewrites the remaining columns.
        statement.bindLong(13, entity.getId())
      }
    }
  }

  /**
   * Returns the new row's rowid, chosen by SQLite when the item's id is 0 and otherwise the id
   * itself.
   */
  public override fun insert(item: Phase): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPhase.insertAndReturnId(_connection, item)
  }

  /**
   * One transaction covers the array. Ids come back in its order, and an aborted row makes the
   * call throw with none of the array's rows kept.
   */
  public override fun insert(items: Array<Phase>): LongArray = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPhase.insertAndReturnIdsArray(_connection, items)
  }

  public override fun delete(item: Phase): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfPhase.handle(_connection, item)
    Unit
  }

  /**
   * Each item is removed by id; ids with no row change nothing.
   */
  public override fun delete(items: Array<Phase>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfPhase.handleMultiple(_connection, items)
    Unit
  }

  /**
   * Returns the number of rows changed, 0 when no row has this id.
   */
  public override fun update(item: Phase): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfPhase.handle(_connection, item)
  }

  /**
   * Per-row change counts are dropped here, unlike the single update.
   */
  public override fun update(items: Array<Phase>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfPhase.handleMultiple(_connection, items)
    Unit
  }

  /**
   * All phases of every parent; an empty table gives an empty list.
   */
  public override fun query(): List<Phase> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM phase"
    _connection.prepare(_sql).use { _stmt ->
      __readPhase(_stmt)
    }
  }

  /**
   * Phases whose parent equals the filter. A null filter binds NULL, which never matches in SQL,
   * so the list is empty.
   */
  public override fun query(filter: String?): List<Phase> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM phase WHERE parent = ?"
    _connection.prepare(_sql).use { _stmt ->
      if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
      __readPhase(_stmt)
    }
  }

  /**
   * No WHERE clause, so every phase of every parent is removed.
   */
  public override fun delete() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM phase"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Removes every phase of the given parent at once; a null parent removes nothing.
   */
  public override fun delete(filter: String?) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM phase WHERE parent = ?"
      _connection.prepare(_sql).use { _stmt ->
        if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
        _stmt.step()
      }
    }
  }

  /**
   * Columns are looked up by name, so the column order of SELECT * does not matter.
   */
  private fun __readPhase(_stmt: SQLiteStatement): List<Phase> {
    // Each lookup throws if the named column is absent, before any row is read.
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
    val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
    val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
    val _columnIndexOfSound: Int = getColumnIndexOrThrow(_stmt, "sound")
    val _columnIndexOfVibration: Int = getColumnIndexOrThrow(_stmt, "vibration")
    val _columnIndexOfAutoChangeBy: Int = getColumnIndexOrThrow(_stmt, "auto_change_by")
    val _columnIndexOfAutoChangeEvery: Int = getColumnIndexOrThrow(_stmt, "auto_change_every")
    val _columnIndexOfIncrease: Int = getColumnIndexOrThrow(_stmt, "increase")
    val _columnIndexOfAutoChange: Int = getColumnIndexOrThrow(_stmt, "auto_change")
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
    val _result: MutableList<Phase> = mutableListOf()
    while (_stmt.step()) {
      val _item: Phase = Phase()
      _item.setName(if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName))
      _item.setParent(if (_stmt.isNull(_columnIndexOfParent)) null else _stmt.getText(_columnIndexOfParent))
      // Int fields are narrowed from long, keeping the low 32 bits: a stored 4294967301 reads back
      // as 5.
      _item.setDuration(_stmt.getLong(_columnIndexOfDuration).toInt())
      _item.setColor(_stmt.getLong(_columnIndexOfColor).toInt())
      _item.setSound(_stmt.getLong(_columnIndexOfSound).toInt())
      _item.setVibration(_stmt.getLong(_columnIndexOfVibration).toInt())
      _item.setAutoChangeBy(_stmt.getLong(_columnIndexOfAutoChangeBy).toInt())
      _item.setAutoChangeEvery(_stmt.getLong(_columnIndexOfAutoChangeEvery).toInt())
      // Any nonzero stored value reads as true for both flags.
      _item.setIncrease(_stmt.getLong(_columnIndexOfIncrease).toInt() != 0)
      _item.setAutoChange(_stmt.getLong(_columnIndexOfAutoChange).toInt() != 0)
      _item.setId(_stmt.getLong(_columnIndexOfId))
      _item.setUuid(if (_stmt.isNull(_columnIndexOfUuid)) null else _stmt.getText(_columnIndexOfUuid))
      _result.add(_item)
    }
    return _result
  }

  public companion object {
    /**
     * Empty, because every column maps to a string, number or boolean.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
