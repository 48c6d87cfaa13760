/*
 * Implements the result DAO on a Room database. The init block builds three reusable adapters
 * holding the insert, delete and update SQL with their bind steps, and the public methods run
 * them, or their own prepared statements, through performBlocking. Writes run in a transaction on
 * a writable connection, and reads and the count run read-only without one. A single reader maps
 * each row back onto a new Result, so every query returns fresh objects.
 */
package com.quavotec.pfei.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.quavotec.pfei.database.room.entities.Result
import kotlin.reflect.KClass

public class ResultDao_Impl(
  __db: RoomDatabase,
) : ResultDao {
  private val __db: RoomDatabase

  /**
   * Binds the twelve values of one Result per row and is shared by both insert methods.
   */
  private val __insertAdapterOfResult: EntityInsertAdapter<Result>

  /**
   * Matches only on id, so the other fields of the passed Result are ignored, and an unknown id
   * deletes nothing.
   */
  private val __deleteAdapterOfResult: EntityDeleteOrUpdateAdapter<Result>

  /**
   * Overwrites every column of the row whose id equals the entity's id.
   */
  private val __updateAdapterOfResult: EntityDeleteOrUpdateAdapter<Result>
  init {
    this.__db = __db
    this.__insertAdapterOfResult = object : EntityInsertAdapter<Result>() {
      // A zero id is turned into NULL by nullif, so SQLite assigns a fresh rowid; an existing
      // id aborts the insert.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `results` (`time`,`name`,`masterId`,`variantId`,`level`,`session`,`squeezeDuration`,`squeezeReps`,`serverTime`,`dateTime`,`id`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)"

      protected override fun bind(statement: SQLiteStatement, entity: Result) {
        // Positions follow the column list. Int fields are widened with toLong, and nullable text
        // is bound as NULL when it is absent.
        statement.bindLong(1, entity.getTime())
        val _tmpName: String? = entity.getName()
        if (_tmpName == null) statement.bindNull(2) else statement.bindText(2, _tmpName)
        statement.bindLong(3, entity.getMasterId().toLong())
        statement.bindLong(4, entity.getVariantId().toLong())
        statement.bindLong(5, entity.getLevel().toLong())
        statement.bindLong(6, entity.getSession().toLong())
        statement.bindLong(7, entity.getSqueezeDuration().toLong())
        statement.bindLong(8, entity.getSqueezeReps().toLong())
        statement.bindLong(9, entity.getServerTime())
        val _tmpDateTime: String? = entity.getDateTime()
        if (_tmpDateTime == null) statement.bindNull(10) else statement.bindText(10, _tmpDateTime)
        statement.bindLong(11, entity.getId())
        val _tmpUuid: String? = entity.getUuid()
        if (_tmpUuid == null) statement.bindNull(12) else statement.bindText(12, _tmpUuid)
      }
    }
    this.__deleteAdapterOfResult = object : EntityDeleteOrUpdateAdapter<Result>() {
      protected override fun createQuery(): String = "DELETE FROM `results` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Result) {
        statement.bindLong(1, entity.getId())
      }
    }
    this.__updateAdapterOfResult = object : EntityDeleteOrUpdateAdapter<Result>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `results` SET `time` = ?,`name` = ?,`masterId` = ?,`variantId` = ?,`level` = ?,`session` = ?,`squeezeDuration` = ?,`squeezeReps` = ?,`serverTime` = ?,`dateTime` = ?,`id` = ?,`uuid` = ? WHERE `id` = ?"

      // Positions follow the SET list; the last one feeds the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: Result) {
        statement.bindLong(1, entity.getTime())
        val _tmpName: String? = entity.getName()
        if (_tmpName == null) statement.bindNull(2) else statement.bindText(2, _tmpName)
        statement.bindLong(3, entity.getMasterId().toLong())
        statement.bindLong(4, entity.getVariantId().toLong())
        statement.bindLong(5, entity.getLevel().toLong())
        statement.bindLong(6, entity.getSession().toLong())
        statement.bindLong(7, entity.getSqueezeDuration().toLong())
        statement.bindLong(8, entity.getSqueezeReps().toLong())
        statement.bindLong(9, entity.getServerTime())
        val _tmpDateTime: String? = entity.getDateTime()
        if (_tmpDateTime == null) statement.bindNull(10) else statement.bindText(10, _tmpDateTime)
        // The id is set to itself, so it never moves; for example, id 4 is bound here and again at
        // position 13 for the WHERE clause.
        statement.bindLong(11, entity.getId())
        val _tmpUuid: String? = entity.getUuid()
        if (_tmpUuid == null) statement.bindNull(12) else statement.bindText(12, _tmpUuid)
        statement.bindLong(13, entity.getId())
      }
    }
  }

  /**
   * Returns the id of the new row, chosen by SQLite when the entity's id is 0. An abort is thrown
   * to the caller.
   */
  public override fun insert(item: Result): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfResult.insertAndReturnId(_connection, item)
  }

  /**
   * Runs in one transaction and returns the ids in the order of the array; a failure on any item
   * rolls back the whole batch.
   */
  public override fun insert(items: Array<Result>): LongArray = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfResult.insertAndReturnIdsArray(_connection, items)
  }

  /**
   * The number of deleted rows is not returned.
   */
  public override fun delete(item: Result): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfResult.handle(_connection, item)
    Unit
  }

  /**
   * Deletes item by item within a single transaction.
   */
  public override fun delete(items: Array<Result>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfResult.handleMultiple(_connection, items)
    Unit
  }

  /**
   * Returns the number of rows changed, 0 when no row has this id.
   */
  public override fun update(item: Result): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfResult.handle(_connection, item)
  }

  /**
   * Drops the per-item counts that the single-item update returns.
   */
  public override fun update(items: Array<Result>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfResult.handleMultiple(_connection, items)
    Unit
  }

  public override fun query(): List<Result> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM results"
    _connection.prepare(_sql).use { _stmt ->
      __readResult(_stmt)
    }
  }

  /**
   * Matches on uuid. A null filter binds NULL, which equals nothing in SQL, so the result is
   * empty.
   */
  public override fun query(filter: String?): List<Result> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM results WHERE uuid = ?"
    _connection.prepare(_sql).use { _stmt ->
      if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
      __readResult(_stmt)
    }
  }

  /**
   * One step executes the DELETE, since it yields no rows.
   */
  public override fun delete() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM results"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * A null filter binds NULL and removes nothing.
   */
  public override fun delete(filter: String?) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM results WHERE uuid = ?"
      _connection.prepare(_sql).use { _stmt ->
        if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
        _stmt.step()
      }
    }
  }

  /**
   * COUNT(*) always yields exactly one row, so step succeeds and column 0 holds the count, for
   * example 3 for three stored results. The long is narrowed to Int.
   */
  public override fun count(): Int = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM results"
    _connection.prepare(_sql).use { _stmt ->
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    }
  }

  /**
   * Columns are looked up by name, so the column order of SELECT * does not matter.
   */
  private fun __readResult(_stmt: SQLiteStatement): List<Result> {
    // The indexes are looked up once before the loop; a missing column throws before any row is
    // read.
    val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfMasterId: Int = getColumnIndexOrThrow(_stmt, "masterId")
    val _columnIndexOfVariantId: Int = getColumnIndexOrThrow(_stmt, "variantId")
    val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
    val _columnIndexOfSession: Int = getColumnIndexOrThrow(_stmt, "session")
    val _columnIndexOfSqueezeDuration: Int = getColumnIndexOrThrow(_stmt, "squeezeDuration")
    val _columnIndexOfSqueezeReps: Int = getColumnIndexOrThrow(_stmt, "squeezeReps")
    val _columnIndexOfServerTime: Int = getColumnIndexOrThrow(_stmt, "serverTime")
    val _columnIndexOfDateTime: Int = getColumnIndexOrThrow(_stmt, "dateTime")
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
    val _result: MutableList<Result> = mutableListOf()
    // Stops when step reports no further row; an empty table returns an empty list.
    while (_stmt.step()) {
      val _item: Result = Result()
      _item.setTime(_stmt.getLong(_columnIndexOfTime))
      _item.setName(if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName))
      // Int columns are stored as long and narrowed back with toInt, so values within Int range
      // round-trip unchanged.
      _item.setMasterId(_stmt.getLong(_columnIndexOfMasterId).toInt())
      _item.setVariantId(_stmt.getLong(_columnIndexOfVariantId).toInt())
      _item.setLevel(_stmt.getLong(_columnIndexOfLevel).toInt())
      _item.setSession(_stmt.getLong(_columnIndexOfSession).toInt())
      _item.setSqueezeDuration(_stmt.getLong(_columnIndexOfSqueezeDuration).toInt())
      _item.setSqueezeReps(_stmt.getLong(_columnIndexOfSqueezeReps).toInt())
      _item.setServerTime(_stmt.getLong(_columnIndexOfServerTime))
      _item.setDateTime(if (_stmt.isNull(_columnIndexOfDateTime)) null else _stmt.getText(_columnIndexOfDateTime))
      _item.setId(_stmt.getLong(_columnIndexOfId))
      _item.setUuid(if (_stmt.isNull(_columnIndexOfUuid)) null else _stmt.getText(_columnIndexOfUuid))
      _result.add(_item)
    }
    return _result
  }

  public companion object {
    /**
     * No type converters are needed, since every column is a number or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
