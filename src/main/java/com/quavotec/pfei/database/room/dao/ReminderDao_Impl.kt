/*
 * Implements the reminder DAO on a Room database. Three adapters, built once in init, hold the
 * insert, delete and update SQL together with their bind steps, and each public method runs one of
 * them, or a statement it prepares itself, inside performBlocking. Writes get a writable
 * connection inside a transaction, while reads get a read-only connection outside one. Every query
 * turns rows back into new Reminder objects through one shared reader.
 */
package com.quavotec.pfei.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.quavotec.pfei.database.room.entities.Reminder
import kotlin.reflect.KClass

public class ReminderDao_Impl(
  __db: RoomDatabase,
) : ReminderDao {
  private val __db: RoomDatabase

  /**
   * Built once and reused by both insert methods; it binds the ten values of one Reminder per row.
   */
  private val __insertAdapterOfReminder: EntityInsertAdapter<Reminder>

  /**
   * Deletes by id alone, so the other fields of the passed Reminder do not matter, and an id with
   * no row deletes nothing.
   */
  private val __deleteAdapterOfReminder: EntityDeleteOrUpdateAdapter<Reminder>

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private val __updateAdapterOfReminder: EntityDeleteOrUpdateAdapter<Reminder>
  init {
    this.__db = __db
    this.__insertAdapterOfReminder = object : EntityInsertAdapter<Reminder>() {
      // A zero id is turned into NULL by nullif, so SQLite assigns a fresh rowid; an existing
      // id aborts the insert.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `reminders` (`enabled`,`time`,`dateTime`,`weekDays`,`chime`,`vibration`,`customUuid`,`timeZoneId`,`id`,`uuid`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?)"

      protected override fun bind(statement: SQLiteStatement, entity: Reminder) {
        // Booleans are stored as 1 or 0, and each nullable text field is bound as SQL NULL when it
        // is null.
        statement.bindLong(1, if (entity.isEnabled()) 1L else 0L)
        statement.bindLong(2, entity.getTime())
        val _tmpDateTime: String? = entity.getDateTime()
        if (_tmpDateTime == null) statement.bindNull(3) else statement.bindText(3, _tmpDateTime)
        val _tmpWeekDays: String? = entity.getWeekDays()
        if (_tmpWeekDays == null) statement.bindNull(4) else statement.bindText(4, _tmpWeekDays)
        statement.bindLong(5, if (entity.isChime()) 1L else 0L)
        statement.bindLong(6, if (entity.isVibration()) 1L else 0L)
        val _tmpCustomUuid: String? = entity.getCustomUuid()
        if (_tmpCustomUuid == null) statement.bindNull(7) else statement.bindText(7, _tmpCustomUuid)
        val _tmpTimeZoneId: String? = entity.getTimeZoneId()
        if (_tmpTimeZoneId == null) statement.bindNull(8) else statement.bindText(8, _tmpTimeZoneId)
        statement.bindLong(9, entity.getId())
        val _tmpUuid: String? = entity.getUuid()
        if (_tmpUuid == null) statement.bindNull(10) else statement.bindText(10, _tmpUuid)
      }
    }
    this.__deleteAdapterOfReminder = object : EntityDeleteOrUpdateAdapter<Reminder>() {
      protected override fun createQuery(): String = "DELETE FROM `reminders` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Reminder) {
        statement.bindLong(1, entity.getId())
      }
    }
    this.__updateAdapterOfReminder = object : EntityDeleteOrUpdateAdapter<Reminder>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `reminders` SET `enabled` = ?,`time` = ?,`dateTime` = ?,`weekDays` = ?,`chime` = ?,`vibration` = ?,`customUuid` = ?,`timeZoneId` = ?,`id` = ?,`uuid` = ? WHERE `id` = ?"

      // Positions follow the SET list; the last one feeds the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: Reminder) {
        statement.bindLong(1, if (entity.isEnabled()) 1L else 0L)
        statement.bindLong(2, entity.getTime())
        val _tmpDateTime: String? = entity.getDateTime()
        if (_tmpDateTime == null) statement.bindNull(3) else statement.bindText(3, _tmpDateTime)
        val _tmpWeekDays: String? = entity.getWeekDays()
        if (_tmpWeekDays == null) statement.bindNull(4) else statement.bindText(4, _tmpWeekDays)
        statement.bindLong(5, if (entity.isChime()) 1L else 0L)
        statement.bindLong(6, if (entity.isVibration()) 1L else 0L)
        val _tmpCustomUuid: String? = entity.getCustomUuid()
        if (_tmpCustomUuid == null) statement.bindNull(7) else statement.bindText(7, _tmpCustomUuid)
        val _tmpTimeZoneId: String? = entity.getTimeZoneId()
        if (_tmpTimeZoneId == null) statement.bindNull(8) else statement.bindText(8, _tmpTimeZoneId)
        // Binding the id into its own column keeps it unchanged; for example, id 7 is bound both
        // here and at position 11, so only row 7 is rewritten.
        statement.bindLong(9, entity.getId())
        val _tmpUuid: String? = entity.getUuid()
        if (_tmpUuid == null) statement.bindNull(10) else statement.bindText(10, _tmpUuid)
        statement.bindLong(11, entity.getId())
      }
    }
  }

  /**
   * Returns the new row's id, which for an entity with id 0 is the rowid SQLite picked. An aborted
   * insert throws to the caller.
   */
  public override fun insert(item: Reminder): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfReminder.insertAndReturnId(_connection, item)
  }

  /**
   * All items go in one transaction, and the ids come back in array order; an abort on one item
   * rolls back the items inserted before it.
   */
  public override fun insert(items: Array<Reminder>): LongArray = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfReminder.insertAndReturnIdsArray(_connection, items)
  }

  /**
   * The changed-row count is dropped, so deleting a missing row is silent.
   */
  public override fun delete(item: Reminder): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfReminder.handle(_connection, item)
    Unit
  }

  /**
   * Each item is deleted in turn within one transaction.
   */
  public override fun delete(items: Array<Reminder>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfReminder.handleMultiple(_connection, items)
    Unit
  }

  /**
   * Returns the number of rows changed, 0 when no row has this id.
   */
  public override fun update(item: Reminder): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfReminder.handle(_connection, item)
  }

  /**
   * Unlike the single-item update, the per-item counts are discarded here.
   */
  public override fun update(items: Array<Reminder>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfReminder.handleMultiple(_connection, items)
    Unit
  }

  /**
   * An empty table gives an empty list.
   */
  public override fun query(): List<Reminder> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM reminders"
    _connection.prepare(_sql).use { _stmt ->
      __readReminder(_stmt)
    }
  }

  /**
   * Matches on customUuid. A null filter binds SQL NULL, and because NULL = NULL is never true in
   * SQL, it returns no rows rather than the reminders without a customUuid.
   */
  public override fun query(filter: String?): List<Reminder> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM reminders WHERE customUuid = ?"
    _connection.prepare(_sql).use { _stmt ->
      if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
      __readReminder(_stmt)
    }
  }

  /**
   * A DELETE returns no rows, so a single step runs the whole statement.
   */
  public override fun delete() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM reminders"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * A null filter binds NULL and so matches no row.
   */
  public override fun delete(filter: String?) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM reminders WHERE id = ?"
      _connection.prepare(_sql).use { _stmt ->
        if (filter == null) _stmt.bindNull(1) else _stmt.bindText(1, filter)
        _stmt.step()
      }
    }
  }

  /**
   * Columns are looked up by name, so the column order of SELECT * does not matter.
   */
  private fun __readReminder(_stmt: SQLiteStatement): List<Reminder> {
    // Each index is resolved once before the loop and reused for every row; a column missing from
    // the result throws before any row is read.
    val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
    val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
    val _columnIndexOfDateTime: Int = getColumnIndexOrThrow(_stmt, "dateTime")
    val _columnIndexOfWeekDays: Int = getColumnIndexOrThrow(_stmt, "weekDays")
    val _columnIndexOfChime: Int = getColumnIndexOrThrow(_stmt, "chime")
    val _columnIndexOfVibration: Int = getColumnIndexOrThrow(_stmt, "vibration")
    val _columnIndexOfCustomUuid: Int = getColumnIndexOrThrow(_stmt, "customUuid")
    val _columnIndexOfTimeZoneId: Int = getColumnIndexOrThrow(_stmt, "timeZoneId")
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
    val _result: MutableList<Reminder> = mutableListOf()
    // step moves to the next row and returns false after the last one, which ends the loop.
    while (_stmt.step()) {
      val _item: Reminder = Reminder()
      // Any nonzero stored value reads back as true; for example, 1 and 2 both give an enabled
      // reminder.
      _item.setEnabled(_stmt.getLong(_columnIndexOfEnabled).toInt() != 0)
      _item.setTime(_stmt.getLong(_columnIndexOfTime))
      // Nullable text columns are checked with isNull first, so a stored NULL comes back as null.
      _item.setDateTime(if (_stmt.isNull(_columnIndexOfDateTime)) null else _stmt.getText(_columnIndexOfDateTime))
      _item.setWeekDays(if (_stmt.isNull(_columnIndexOfWeekDays)) null else _stmt.getText(_columnIndexOfWeekDays))
      _item.setChime(_stmt.getLong(_columnIndexOfChime).toInt() != 0)
      _item.setVibration(_stmt.getLong(_columnIndexOfVibration).toInt() != 0)
      _item.setCustomUuid(if (_stmt.isNull(_columnIndexOfCustomUuid)) null else _stmt.getText(_columnIndexOfCustomUuid))
      _item.setTimeZoneId(if (_stmt.isNull(_columnIndexOfTimeZoneId)) null else _stmt.getText(_columnIndexOfTimeZoneId))
      _item.setId(_stmt.getLong(_columnIndexOfId))
      _item.setUuid(if (_stmt.isNull(_columnIndexOfUuid)) null else _stmt.getText(_columnIndexOfUuid))
      _result.add(_item)
    }
    return _result
  }

  public companion object {
    /**
     * Every column maps to a long or to text, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
