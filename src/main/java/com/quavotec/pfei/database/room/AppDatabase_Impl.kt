/*
 * Connects the AppDatabase schema to Room. It creates, drops, validates and watches eight tables,
 * and it hands out one implementation per DAO type. Room opens the file through the
 * RoomOpenDelegate built in createOpenDelegate. That delegate creates the tables on a fresh file,
 * drops FTS sync triggers before a migration, and compares each table with its expected columns
 * and indexes during schema validation. It also starts change tracking on each open. The
 * invalidation tracker and clearAllTables list the same eight table names. The converter map tells
 * Room which type converters each DAO needs, and the DAOs themselves are built lazily on first
 * request.
 */
package com.quavotec.pfei.database.room

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import com.quavotec.pfei.database.room.dao.CustomSessionDao
import com.quavotec.pfei.database.room.dao.CustomSessionDao_Impl
import com.quavotec.pfei.database.room.dao.CustomSetDao
import com.quavotec.pfei.database.room.dao.CustomSetDao_Impl
import com.quavotec.pfei.database.room.dao.OutdatedCustomSetDao
import com.quavotec.pfei.database.room.dao.OutdatedCustomSetDao_Impl
import com.quavotec.pfei.database.room.dao.PhaseDao
import com.quavotec.pfei.database.room.dao.PhaseDao_Impl
import com.quavotec.pfei.database.room.dao.PurchaseDao
import com.quavotec.pfei.database.room.dao.PurchaseDao_Impl
import com.quavotec.pfei.database.room.dao.PurchaseSyncDao
import com.quavotec.pfei.database.room.dao.PurchaseSyncDao_Impl
import com.quavotec.pfei.database.room.dao.ReminderDao
import com.quavotec.pfei.database.room.dao.ReminderDao_Impl
import com.quavotec.pfei.database.room.dao.ResultDao
import com.quavotec.pfei.database.room.dao.ResultDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete AppDatabase whose DAO getters return cached implementations and whose overrides
 * describe the schema to Room. The DAO implementations receive this instance, so every DAO shares
 * the one database and its invalidation tracker.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to customSessionDao() still
   * build only one CustomSessionDao_Impl, and later calls reuse it.
   */
  private val _customSessionDao: Lazy<CustomSessionDao> = lazy {
    CustomSessionDao_Impl(this)
  }

  /**
   * Same lazy, one-instance pattern as the other DAO fields. Nothing is constructed until
   * outdatedCustomSetDao() is first called.
   */
  private val _outdatedCustomSetDao: Lazy<OutdatedCustomSetDao> = lazy {
    OutdatedCustomSetDao_Impl(this)
  }

  /**
   * Built on first customSetDao() call and then cached for the life of this database object.
   */
  private val _customSetDao: Lazy<CustomSetDao> = lazy {
    CustomSetDao_Impl(this)
  }

  /**
   * Built on first phaseDao() call and then cached.
   */
  private val _phaseDao: Lazy<PhaseDao> = lazy {
    PhaseDao_Impl(this)
  }

  /**
   * Built on first reminderDao() call and then cached.
   */
  private val _reminderDao: Lazy<ReminderDao> = lazy {
    ReminderDao_Impl(this)
  }

  /**
   * Built on first resultDao() call and then cached.
   */
  private val _resultDao: Lazy<ResultDao> = lazy {
    ResultDao_Impl(this)
  }

  /**
   * Built on first purchaseDao() call and then cached.
   */
  private val _purchaseDao: Lazy<PurchaseDao> = lazy {
    PurchaseDao_Impl(this)
  }

  /**
   * Built on first purchaseSyncDao() call and then cached.
   */
  private val _purchaseSyncDao: Lazy<PurchaseSyncDao> = lazy {
    PurchaseSyncDao_Impl(this)
  }

  /**
   * Supplies the callbacks Room uses to create, migrate and check the file. Room compares the
   * schema version and identity hash stored in the file with the ones given here to decide whether
   * to create, migrate or only open.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 9. The first hash string must stay equal to the
    // value written into room_master_table in createAllTables, or a freshly created file would not
    // match its own expected identity.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(9,
        "bb4640fca8f26bf87e4efc6994d99499", "9c69e5a5202b661b6bb5e6b96437a982") {
      // Runs on a new, empty database. IF NOT EXISTS makes each statement a no-op for a table
      // already present, so a partial earlier run does not make this fail. The last two statements
      // record the schema identity.
      public override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT on id means SQLite never reuses a rowid, even after deletes. The uuid
        // column is nullable TEXT with no uniqueness constraint, so duplicates are not rejected at
        // this level.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_sessions` (`name` TEXT, `enabled` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT)")
        // custom_set_2 is the table behind the CustomSet entity, as the validation message for it
        // shows. The parent column is nullable TEXT with no foreign key, so links to other rows
        // are not enforced by SQLite.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_set_2` (`reps` INTEGER NOT NULL, `parent` TEXT, `auto_change_by` INTEGER NOT NULL, `auto_change_every` INTEGER NOT NULL, `auto_change` INTEGER NOT NULL, `increase` INTEGER NOT NULL, `date` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT)")
        // custom_set is the table behind OutdatedCustomSet, as its validation message shows. It
        // stays in the schema alongside custom_set_2, so both tables exist and are validated
        // together.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_set` (`squeeze` INTEGER NOT NULL, `rest` INTEGER NOT NULL, `reps` INTEGER NOT NULL, `parent` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT)")
        // Every INTEGER column here is NOT NULL while name, parent and uuid may be null.
        // Validation checks exactly that notNull split column by column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `phase` (`name` TEXT, `parent` TEXT, `duration` INTEGER NOT NULL, `color` INTEGER NOT NULL, `sound` INTEGER NOT NULL, `vibration` INTEGER NOT NULL, `auto_change_by` INTEGER NOT NULL, `auto_change_every` INTEGER NOT NULL, `increase` INTEGER NOT NULL, `auto_change` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`enabled` INTEGER NOT NULL, `time` INTEGER NOT NULL, `dateTime` TEXT, `weekDays` TEXT, `chime` INTEGER NOT NULL, `vibration` INTEGER NOT NULL, `customUuid` TEXT, `timeZoneId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `results` (`time` INTEGER NOT NULL, `name` TEXT, `masterId` INTEGER NOT NULL, `variantId` INTEGER NOT NULL, `level` INTEGER NOT NULL, `session` INTEGER NOT NULL, `squeezeDuration` INTEGER NOT NULL, `squeezeReps` INTEGER NOT NULL, `serverTime` INTEGER NOT NULL, `dateTime` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT)")
        // The purchase table keeps its id first. Column order in CREATE TABLE does not affect
        // validation, which compares columns by name through a map.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchase` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `sku` TEXT, `time` INTEGER NOT NULL, `active` INTEGER NOT NULL)")
        // A unique index over (sku, time, type). sku and type are nullable, and SQLite treats
        // NULLs as distinct in unique indexes. For example, two rows with sku NULL and the same
        // time and type are both accepted, while two rows with sku "a", time 5 and type "b"
        // conflict.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_purchase_sku_time_type` ON `purchase` (`sku`, `time`, `type`)")
        // Every column except id, token, skuType and sku is INTEGER NOT NULL. Inserts that leave
        // any of them unset fail with a constraint error.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchaseSync` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `token` TEXT, `skuType` TEXT, `sku` TEXT, `active` INTEGER NOT NULL, `verified` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `offline` INTEGER NOT NULL, `nextSyncPeriod` INTEGER NOT NULL, `permanent` INTEGER NOT NULL, `purchaseTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `expiryTime` INTEGER NOT NULL, `iOS` INTEGER NOT NULL, `billingLocal` INTEGER NOT NULL)")
        // Unique on token alone. Inserting a second row with the same non-null token raises a
        // constraint violation unless the DAO uses a conflict strategy. Rows whose token is NULL
        // never conflict with each other.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_purchaseSync_token` ON `purchaseSync` (`token`)")
        // room_master_table holds the schema identity outside the eight data tables. Neither
        // dropAllTables nor the invalidation tracker names it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id 42 makes INSERT OR REPLACE overwrite the same single row. The table
        // therefore keeps one identity hash rather than accumulating rows.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb4640fca8f26bf87e4efc6994d99499')")
      }

      // Drops the eight data tables, and their indexes go with them. room_master_table is left in
      // place, so its stored hash survives until createAllTables replaces it.
      public override fun dropAllTables(connection: SQLiteConnection) {
        // IF EXISTS lets this run on a file that lacks some tables without raising an error.
        connection.execSQL("DROP TABLE IF EXISTS `custom_sessions`")
        connection.execSQL("DROP TABLE IF EXISTS `custom_set_2`")
        connection.execSQL("DROP TABLE IF EXISTS `custom_set`")
        connection.execSQL("DROP TABLE IF EXISTS `phase`")
        connection.execSQL("DROP TABLE IF EXISTS `reminders`")
        connection.execSQL("DROP TABLE IF EXISTS `results`")
        connection.execSQL("DROP TABLE IF EXISTS `purchase`")
        connection.execSQL("DROP TABLE IF EXISTS `purchaseSync`")
      }

      // No extra setup runs after creation. Tables and the identity row are already written by
      // createAllTables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, not only the first, so change tracking is ready before any DAO query
      // or observer uses the connection.
      public override fun onOpen(connection: SQLiteConnection) {
        // Registers this connection with the invalidation tracker built in
        // createInvalidationTracker. Writes through the DAOs can then notify observers of the
        // eight listed tables.
        internalInitInvalidationTracker(connection)
      }

      // Runs before migrations are applied to an existing file.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Removes Room's FTS sync triggers so they cannot fire against tables a migration is
        // altering. The schema declares no FTS tables, and the shadow-table map below is empty.
        dropFtsSyncTriggers(connection)
      }

      // No post-migration work is done. Any problem left by a migration is reported through
      // onValidateSchema instead.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table and compares it with what read() finds in the
      // actual file. Tables are checked in the order below, and the first mismatch returns failure
      // at once. For example, if a migration left custom_set_2 without its date column, the result
      // is false with a message naming custom_set_2, and phase and the later tables are not
      // checked.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Column arguments are name, SQL type, notNull, primary-key position, default value and
        // origin. A position of 1 marks id as the sole primary-key column, 0 means not part of the
        // key, and null means no declared default.
        val _columnsCustomSessions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomSessions.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSessions.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSessions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSessions.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty because this table declares no foreign keys or indexes. An index
        // added to the real table by hand would therefore make the comparison fail.
        val _foreignKeysCustomSessions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomSessions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCustomSessions: TableInfo = TableInfo("custom_sessions", _columnsCustomSessions, _foreignKeysCustomSessions, _indicesCustomSessions)
        val _existingCustomSessions: TableInfo = read(connection, "custom_sessions")
        // TableInfo equality compares the name, columns, foreign keys and indices. A difference in
        // nullability or SQL type counts as a mismatch, not only a missing column.
        if (!_infoCustomSessions.equals(_existingCustomSessions)) {
          // The message pairs the table name with its entity class and then prints the expected
          // and found TableInfo. trimMargin strips everything up to each leading pipe.
          return ValidationResult(false, """
              |custom_sessions(com.quavotec.pfei.database.room.entities.CustomSession).
              | Expected:
              |""".trimMargin() + _infoCustomSessions + """
              |
              | Found:
              |""".trimMargin() + _existingCustomSessions)
        }
        // Same pattern for custom_set_2. Its nine columns, including the non-null date, must match
        // exactly.
        val _columnsCustomSet2: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomSet2.put("reps", TableInfo.Column("reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet2.put("parent", TableInfo.Column("parent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet2.put("auto_change_by", TableInfo.Column("auto_change_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet2.put("auto_change_every", TableInfo.Column("auto_change_every", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet2.put("auto_change", TableInfo.Column("auto_change", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet2.put("increase", TableInfo.Column("increase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet2.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet2.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet2.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomSet2: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomSet2: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCustomSet2: TableInfo = TableInfo("custom_set_2", _columnsCustomSet2, _foreignKeysCustomSet2, _indicesCustomSet2)
        val _existingCustomSet2: TableInfo = read(connection, "custom_set_2")
        if (!_infoCustomSet2.equals(_existingCustomSet2)) {
          return ValidationResult(false, """
              |custom_set_2(com.quavotec.pfei.database.room.entities.CustomSet).
              | Expected:
              |""".trimMargin() + _infoCustomSet2 + """
              |
              | Found:
              |""".trimMargin() + _existingCustomSet2)
        }
        // Validates custom_set as well, so a migration that dropped the outdated table would fail
        // here even though CustomSet now uses custom_set_2.
        val _columnsCustomSet: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomSet.put("squeeze", TableInfo.Column("squeeze", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet.put("rest", TableInfo.Column("rest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet.put("reps", TableInfo.Column("reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet.put("parent", TableInfo.Column("parent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomSet.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomSet: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomSet: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCustomSet: TableInfo = TableInfo("custom_set", _columnsCustomSet, _foreignKeysCustomSet, _indicesCustomSet)
        val _existingCustomSet: TableInfo = read(connection, "custom_set")
        if (!_infoCustomSet.equals(_existingCustomSet)) {
          // The message names the OutdatedCustomSet model as the entity for this table.
          return ValidationResult(false, """
              |custom_set(com.quavotec.pfei.database.migrate.model.OutdatedCustomSet).
              | Expected:
              |""".trimMargin() + _infoCustomSet + """
              |
              | Found:
              |""".trimMargin() + _existingCustomSet)
        }
        // phase is checked with twelve columns. The auto_change group and increase are required to
        // be non-null integers.
        val _columnsPhase: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPhase.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhase.put("parent", TableInfo.Column("parent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhase.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhase.put("color", TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhase.put("sound", TableInfo.Column("sound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhase.put("vibration", TableInfo.Column("vibration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhase.put("auto_change_by", TableInfo.Column("auto_change_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhase.put("auto_change_every", TableInfo.Column("auto_change_every", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhase.put("increase", TableInfo.Column("increase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhase.put("auto_change", TableInfo.Column("auto_change", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhase.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhase.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPhase: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPhase: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPhase: TableInfo = TableInfo("phase", _columnsPhase, _foreignKeysPhase, _indicesPhase)
        val _existingPhase: TableInfo = read(connection, "phase")
        if (!_infoPhase.equals(_existingPhase)) {
          return ValidationResult(false, """
              |phase(com.quavotec.pfei.database.room.entities.Phase).
              | Expected:
              |""".trimMargin() + _infoPhase + """
              |
              | Found:
              |""".trimMargin() + _existingPhase)
        }
        // For reminders, dateTime, weekDays, customUuid and timeZoneId are the nullable text
        // columns. Every other column except uuid must be NOT NULL.
        val _columnsReminders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReminders.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("dateTime", TableInfo.Column("dateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("weekDays", TableInfo.Column("weekDays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("chime", TableInfo.Column("chime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("vibration", TableInfo.Column("vibration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("customUuid", TableInfo.Column("customUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("timeZoneId", TableInfo.Column("timeZoneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReminders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReminders: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReminders: TableInfo = TableInfo("reminders", _columnsReminders, _foreignKeysReminders, _indicesReminders)
        val _existingReminders: TableInfo = read(connection, "reminders")
        if (!_infoReminders.equals(_existingReminders)) {
          return ValidationResult(false, """
              |reminders(com.quavotec.pfei.database.room.entities.Reminder).
              | Expected:
              |""".trimMargin() + _infoReminders + """
              |
              | Found:
              |""".trimMargin() + _existingReminders)
        }
        // For results, name, dateTime and uuid are the only nullable columns.
        val _columnsResults: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsResults.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("masterId", TableInfo.Column("masterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("variantId", TableInfo.Column("variantId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("level", TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("session", TableInfo.Column("session", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("squeezeDuration", TableInfo.Column("squeezeDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("squeezeReps", TableInfo.Column("squeezeReps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("serverTime", TableInfo.Column("serverTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("dateTime", TableInfo.Column("dateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResults.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysResults: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesResults: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoResults: TableInfo = TableInfo("results", _columnsResults, _foreignKeysResults, _indicesResults)
        val _existingResults: TableInfo = read(connection, "results")
        if (!_infoResults.equals(_existingResults)) {
          return ValidationResult(false, """
              |results(com.quavotec.pfei.database.room.entities.Result).
              | Expected:
              |""".trimMargin() + _infoResults + """
              |
              | Found:
              |""".trimMargin() + _existingResults)
        }
        // purchase is the first table checked whose index set is not empty.
        val _columnsPurchase: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPurchase.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchase.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchase.put("sku", TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchase.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchase.put("active", TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPurchase: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPurchase: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected index must be unique, span sku, time and type in that order, and sort each
        // column ascending. A non-unique index or a different column order makes the comparison
        // fail.
        _indicesPurchase.add(TableInfo.Index("index_purchase_sku_time_type", true, listOf("sku", "time", "type"), listOf("ASC", "ASC", "ASC")))
        val _infoPurchase: TableInfo = TableInfo("purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase)
        val _existingPurchase: TableInfo = read(connection, "purchase")
        if (!_infoPurchase.equals(_existingPurchase)) {
          return ValidationResult(false, """
              |purchase(com.quavotec.pfei.database.room.entities.PurchaseRecord).
              | Expected:
              |""".trimMargin() + _infoPurchase + """
              |
              | Found:
              |""".trimMargin() + _existingPurchase)
        }
        // purchaseSync has fifteen columns, and only token, skuType and sku may be null.
        val _columnsPurchaseSync: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPurchaseSync.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("token", TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("skuType", TableInfo.Column("skuType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("sku", TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("active", TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("verified", TableInfo.Column("verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("autoRenewing", TableInfo.Column("autoRenewing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("offline", TableInfo.Column("offline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("nextSyncPeriod", TableInfo.Column("nextSyncPeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("permanent", TableInfo.Column("permanent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("purchaseTime", TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("startTime", TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("expiryTime", TableInfo.Column("expiryTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("iOS", TableInfo.Column("iOS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseSync.put("billingLocal", TableInfo.Column("billingLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPurchaseSync: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPurchaseSync: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected unique index on token, matching the CREATE UNIQUE INDEX statement above.
        _indicesPurchaseSync.add(TableInfo.Index("index_purchaseSync_token", true, listOf("token"), listOf("ASC")))
        val _infoPurchaseSync: TableInfo = TableInfo("purchaseSync", _columnsPurchaseSync, _foreignKeysPurchaseSync, _indicesPurchaseSync)
        val _existingPurchaseSync: TableInfo = read(connection, "purchaseSync")
        if (!_infoPurchaseSync.equals(_existingPurchaseSync)) {
          return ValidationResult(false, """
              |purchaseSync(com.quavotec.pfei.database.room.entities.PurchaseSync).
              | Expected:
              |""".trimMargin() + _infoPurchaseSync + """
              |
              | Found:
              |""".trimMargin() + _existingPurchaseSync)
        }
        // Reached only when all eight tables matched. A null message accompanies success.
        return ValidationResult(true, null)
      }
    }
    // Room keeps this delegate and calls its methods itself. Callers of the database do not invoke
    // them directly.
    return _openDelegate
  }

  /**
   * Lists the tables that DAO observers can watch for changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty because no table is backed by an FTS shadow table.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty because the schema declares no views, so no view needs mapping to its underlying
    // tables.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The tracker can only report changes to tables named here. A table added to createAllTables
    // but not to this list would not notify observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "custom_sessions", "custom_set_2", "custom_set", "phase", "reminders", "results", "purchase", "purchaseSync")
  }

  /**
   * Deletes the rows of all eight tables while keeping the tables themselves and
   * room_master_table.
   */
  public override fun clearAllTables() {
    // The false flag tells Room no foreign keys need handling during the clear. That matches the
    // empty foreign-key sets in onValidateSchema.
    super.performClear(false, "custom_sessions", "custom_set_2", "custom_set", "phase", "reminders", "results", "purchase", "purchaseSync")
  }

  /**
   * Room reads this map to learn which type converters each DAO implementation requires, so it can
   * supply them when the DAOs are built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each entry pairs a DAO interface with the converter list declared by its implementation's
    // companion.
    _typeConvertersMap.put(CustomSessionDao::class, CustomSessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OutdatedCustomSetDao::class, OutdatedCustomSetDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomSetDao::class, CustomSetDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PhaseDao::class, PhaseDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReminderDao::class, ReminderDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ResultDao::class, ResultDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PurchaseDao::class, PurchaseDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PurchaseSyncDao::class, PurchaseSyncDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so Room has no auto-migration spec classes to instantiate for this
   * database.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so no automatic migration steps come from this class. The input map is
   * not read.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each DAO getter reads its lazy field, which builds the implementation the first time and
   * returns the cached one after that.
   */
  public override fun customSessionDao(): CustomSessionDao = _customSessionDao.value

  public override fun outdatedCustomSetDao(): OutdatedCustomSetDao = _outdatedCustomSetDao.value

  public override fun customSetDao(): CustomSetDao = _customSetDao.value

  public override fun phaseDao(): PhaseDao = _phaseDao.value

  public override fun reminderDao(): ReminderDao = _reminderDao.value

  public override fun resultDao(): ResultDao = _resultDao.value

  public override fun purchaseDao(): PurchaseDao = _purchaseDao.value

  public override fun purchaseSyncDao(): PurchaseSyncDao = _purchaseSyncDao.value
}
