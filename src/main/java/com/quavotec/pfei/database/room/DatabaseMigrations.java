/*
 * Room migrations that step the schema one version at a time from 1 up to 9, each Migration(n,
 * n+1) run by Room in order. Most steps add a column, then loop over every row with a cursor to
 * fill it through an update matched by id. Step 1 to 2 needs a Context for localized phase names,
 * so it is built by a factory method, while the rest are static constants.
 */
package com.quavotec.pfei.database.room;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.backup.job.BackupJob;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.session.manager.type.SoundType;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.PhaseUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatabaseMigrations
{
    /**
     * Splits each old custom_set row into a custom_set_2 row holding reps and two phase rows
     * holding the squeeze and rest durations.
     */
    public static Migration migrationFrom1To2(final Context context)
    {
        return new Migration(1, 2)
        {
            @Override
            public void migrate(SupportSQLiteDatabase database)
            {
                Logger.i("Start migration 1 -> 2");

                // get all data
                Cursor cursor = database.query(
                        SupportSQLiteQueryBuilder
                                .builder("custom_set")
                                .create());

                List<CustomSet> data = new ArrayList<>();

                try
                {
                    // moveToFirst returns false on an empty table, so the list stays empty and
                    // nothing is inserted later.
                    if (cursor.moveToFirst()) do
                    {
                        CustomSet item = new CustomSet();
                        item.setParent(cursor.getString(cursor.getColumnIndex("parent")));
                        item.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));

                        // fill phases
                        List<Phase> phases = new ArrayList<>();

                        // Example: an old row with squeeze 5, rest 10 and reps 12 becomes a set
                        // with reps 12 and phases of duration 5 (color 1) and 10 (color 8).
                        Phase squeeze = new Phase();
                        // The uuid was set from the cursor above, so each phase's parent points at
                        // its set; reordering these lines would leave it unset.
                        squeeze.setParent(item.getUuid());
                        squeeze.setName(context.getString(R.string.squeeze));
                        squeeze.setColor(1);
                        squeeze.setDuration(cursor.getInt(cursor.getColumnIndex("squeeze")));
                        phases.add(squeeze);

                        Phase rest = new Phase();
                        rest.setParent(item.getUuid());
                        rest.setName(context.getString(R.string.rest));
                        rest.setColor(8);
                        rest.setDuration(cursor.getInt(cursor.getColumnIndex("rest")));
                        phases.add(rest);

                        item.setPhases(phases);
                        item.setReps(cursor.getInt(cursor.getColumnIndex("reps")));

                        data.add(item);
                    } while (cursor.moveToNext());
                }
                catch (Exception e)
                {
                    if (!cursor.isClosed())
                    {
                        cursor.close();
                    }
                }
                finally
                {
                    if (!cursor.isClosed())
                    {
                        cursor.close();
                    }
                }

                /**
                 * Create new db tables
                 */
                Logger.i("Start migration 1 -> 2(1)");
                // The auto_change columns are NOT NULL without defaults, so every insert below
                // supplies 0 for each.
                String newCustomSets = " CREATE TABLE IF NOT EXISTS custom_set_2 (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, uuid TEXT, reps INTEGER NOT NULL, parent TEXT, auto_change_by INTEGER NOT NULL, auto_change_every INTEGER NOT NULL, auto_change INTEGER NOT NULL, increase INTEGER NOT NULL);";
                database.execSQL(newCustomSets);
                Logger.i("Start migration 1 -> 2(2)");

                Logger.i("Start migration 1 -> 2(3)");
                String phaseCustomSets = " CREATE TABLE IF NOT EXISTS phase (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, color INTEGER NOT NULL, parent TEXT, uuid TEXT, name TEXT, duration INTEGER NOT NULL, auto_change_by INTEGER NOT NULL, auto_change_every INTEGER NOT NULL, auto_change INTEGER NOT NULL, increase INTEGER NOT NULL);";
                database.execSQL(phaseCustomSets);

                /**
                 * Insert data into new tables
                 */
                Logger.i("Start migration 1 -> 2(4)");
                for (CustomSet set : data)
                {
                    ContentValues customSetValues = new ContentValues();
                    customSetValues.put("uuid", set.getUuid());
                    customSetValues.put("parent", set.getParent());
                    customSetValues.put("reps", set.getReps());
                    customSetValues.put("auto_change_by", 0);
                    customSetValues.put("auto_change_every", 0);
                    customSetValues.put("auto_change", 0);
                    customSetValues.put("increase", 0);

                    database.insert("custom_set_2", SQLiteDatabase.CONFLICT_ROLLBACK, customSetValues);

                    Logger.i("Start migration 1 -> 2(5)");
                    for (Phase phase : set.getPhases())
                    {
                        Logger.i("Start migration 1 -> 2(6)");
                        ContentValues phaseValues = new ContentValues();
                        phaseValues.put("uuid", phase.getUuid());
                        // Linked by the set's uuid, the same value held in phase.getParent().
                        phaseValues.put("parent", set.getUuid());
                        phaseValues.put("name", phase.getName());
                        phaseValues.put("color", phase.getColor());
                        phaseValues.put("duration", phase.getDuration());
                        phaseValues.put("auto_change_by", 0);
                        phaseValues.put("auto_change_every", 0);
                        phaseValues.put("auto_change", 0);
                        phaseValues.put("increase", 0);

                        database.insert("phase", SQLiteDatabase.CONFLICT_ROLLBACK, phaseValues);
                        Logger.i("Start migration 1 -> 2(7)");
                    }
                }

                Logger.i("End migration 1 -> 2");
            }
        };
    }

    public static final Migration MIGRATION_FROM_2_TO_3_VERSIONS = new Migration(2, 3)
    {
        @Override
        public void migrate(SupportSQLiteDatabase database)
        {
            Logger.i("Start migration 2 -> 3");

            // Creates the two purchase tables and their unique indexes; no existing rows are read
            // or changed in this step.
            database.execSQL("CREATE TABLE IF NOT EXISTS `purchase` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `sku` TEXT, `time` INTEGER NOT NULL, `active` INTEGER NOT NULL)");
            // A purchase row must be unique on sku, time and type together, and a purchaseSync row
            // on its token.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_purchase_sku_time_type` ON `purchase` (`sku`, `time`, `type`)");

            database.execSQL("CREATE TABLE IF NOT EXISTS `purchaseSync` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `token` TEXT, `skuType` TEXT, `sku` TEXT, `active` INTEGER NOT NULL, `verified` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `offline` INTEGER NOT NULL, `nextSyncPeriod` INTEGER NOT NULL, `permanent` INTEGER NOT NULL, `purchaseTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `expiryTime` INTEGER NOT NULL, `iOS` INTEGER NOT NULL, `billingLocal` INTEGER NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_purchaseSync_token` ON `purchaseSync` (`token`)");
        }
    };

    public static final Migration MIGRATION_FROM_3_TO_4_VERSIONS = new Migration(3, 4)
    {
        @Override
        public void migrate(SupportSQLiteDatabase database)
        {
            Logger.i("Start migration 3 -> 4");

            // The column is added as nullable, then every row gets its epoch-millis time formatted
            // with BackupJob.REMOTE_RESULT_DATE_FORMAT.
            database.execSQL("ALTER TABLE `results` ADD COLUMN `dateTime` TEXT DEFAULT NULL;");

            Cursor cursor = database.query("SELECT * FROM `results`;");

            // moveToNext starts before the first row, so this loop also covers the first row and
            // does nothing on an empty table.
            while (cursor.moveToNext())
            {
                final int id = cursor.getInt(cursor.getColumnIndex("id"));

                final long time =  cursor.getLong(cursor.getColumnIndex("time"));

                final String dateTime = BackupJob.REMOTE_RESULT_DATE_FORMAT.format(new Date(time));

                ContentValues values = new ContentValues();

                values.put("dateTime", dateTime);

                database.update(
                        "results",
                        SQLiteDatabase.CONFLICT_IGNORE,
                        values,
                        "id = '" + id + "'",
                        null);
            }
        }
    };

    public static final Migration MIGRATION_FROM_4_TO_5_VERSIONS = new Migration(4, 5)
    {
        @Override
        public void migrate(SupportSQLiteDatabase database)
        {
            Logger.i("Start migration 4 -> 5");

            // Added nullable with no backfill, so existing reminders keep NULL until written
            // again.
            database.execSQL("ALTER TABLE `reminders` ADD COLUMN `timeZoneId` TEXT DEFAULT NULL;");
        }
    };

    public static final Migration MIGRATION_FROM_5_TO_6_VERSIONS = new Migration(5, 6)
    {
        @Override
        public void migrate(SupportSQLiteDatabase database)
        {
            Logger.i("Start migration 5 -> 6");

            // SQLite requires a default when adding a NOT NULL column, so every existing result
            // becomes master 1, variant 1.
            database.execSQL("ALTER TABLE `results` ADD COLUMN `masterId` INTEGER NOT NULL DEFAULT 1;");
            database.execSQL("ALTER TABLE `results` ADD COLUMN `variantId` INTEGER NOT NULL DEFAULT 1;");

            Logger.i("End migration 5 -> 6");
        }
    };

    public static final Migration MIGRATION_FROM_6_TO_7_VERSIONS = new Migration(6, 7)
    {
        @Override
        public void migrate(SupportSQLiteDatabase database)
        {
            Logger.i("Start migration 6 -> 7");

            // Both columns start at 0; the loop below overwrites sound from each phase's name,
            // while vibration stays 0.
            database.execSQL("ALTER TABLE `phase` ADD COLUMN `sound` INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE `phase` ADD COLUMN `vibration` INTEGER NOT NULL DEFAULT 0;");

            Cursor cursor = database.query("SELECT * FROM `phase`;");

            while (cursor.moveToNext())
            {
                final int id = cursor.getInt(cursor.getColumnIndex("id"));

                final String name =  cursor.getString(cursor.getColumnIndex("name"));
                // The sound type comes from the stored phase name, and its position is what the
                // column stores.
                final SoundType type = PhaseUtil.getSoundTypeByName(name);

                ContentValues values = new ContentValues();
                values.put("sound", type.getPosition());

                database.update(
                        "phase",
                        SQLiteDatabase.CONFLICT_IGNORE,
                        values,
                        "id = '" + id + "'",
                        null);
            }

            Logger.i("End migration 6 -> 7");
        }
    };

    public static final Migration MIGRATION_FROM_7_TO_8_VERSIONS = new Migration(7, 8)
    {
        @Override
        public void migrate(SupportSQLiteDatabase database)
        {
            Logger.i("Start migration 7 -> 8");

            database.execSQL("ALTER TABLE `reminders` ADD COLUMN `dateTime` TEXT DEFAULT NULL;");

            Cursor cursor = database.query("SELECT * FROM `reminders`;");

            while (cursor.moveToNext())
            {
                final int id = cursor.getInt(cursor.getColumnIndex("id"));
                final long time =  cursor.getLong(cursor.getColumnIndex("time"));

                // A time of 0 is treated as unset, and that reminder keeps a NULL dateTime.
                if (time == 0)
                {
                    continue;
                }

                // Reminders use REMOTE_DATE_FORMAT, not the results' format from the 3 to 4 step.
                final String dateTime = BackupJob.REMOTE_DATE_FORMAT.format(new Date(time));

                ContentValues values = new ContentValues();
                values.put("dateTime", dateTime);

                database.update(
                        "reminders",
                        SQLiteDatabase.CONFLICT_IGNORE,
                        values,
                        "id = '" + id + "'",
                        null);
            }

            Logger.i("End migration 7 -> 8");
        }
    };

    public static final Migration MIGRATION_FROM_8_TO_9_VERSIONS = new Migration(8, 9)
    {
        @Override
        public void migrate(SupportSQLiteDatabase database)
        {
            Logger.i("Start migration 8 -> 9");

            // Added with default 0, then each row is given a distinct value below.
            database.execSQL("ALTER TABLE `custom_set_2` ADD COLUMN `date` INTEGER NOT NULL DEFAULT 0;");

            // Taken once before the loop so all rows share one base, and adding the id keeps them
            // distinct: with base 1000, ids 1, 2 and 3 get 1001, 1002 and 1003.
            final long timeBase = System.currentTimeMillis();

            Cursor cursor = database.query("SELECT * FROM `custom_set_2`;");

            while (cursor.moveToNext())
            {
                final int id = cursor.getInt(cursor.getColumnIndex("id"));

                ContentValues values = new ContentValues();
                values.put("date", timeBase + id);

                database.update(
                        "custom_set_2",
                        SQLiteDatabase.CONFLICT_IGNORE,
                        values,
                        "id = '" + id + "'",
                        null);
            }

            Logger.i("End migration 8 -> 9");
        }
    };
}
