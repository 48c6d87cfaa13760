/*
 * Copies data from the old content-provider tables and the old preference keys into the new
 * database DAOs, and keeps a text log of each step. `migrate` runs fixed phases in order: the
 * basic custom set, the custom sessions with their sets, reminders, reminder message and
 * last-session settings, then results. The custom-sessions phase stores each new session's uuid on
 * its `OldCustom`, and the reminders phase reads it back to map old custom ids to uuids, so the
 * sessions phase must run first. Log lines collect in a `StringBuilder` and reach the log file
 * only when `flush` runs at the end. `veryOldResultsMigration` is separate: it turns a JSON list
 * of timestamps from preferences into rows of the old results table, guarded by a one-time flag.
 */
package com.quavotec.pfei.services.database.migrate;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.core.util.Pair;

import com.quavotec.pfei.R;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.model.session.CustomType;
import com.quavotec.pfei.provider.ApplicationDataProvider;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.backup.job.BackupJob;
import com.quavotec.pfei.services.database.core.KegelDatabase;
import com.quavotec.pfei.services.database.dao.CustomSessionDao;
import com.quavotec.pfei.services.database.dao.OutdatedCustomSetDao;
import com.quavotec.pfei.services.database.dao.ReminderDao;
import com.quavotec.pfei.services.database.dao.ResultDao;
import com.quavotec.pfei.services.database.entities.CustomSession;
import com.quavotec.pfei.services.database.entities.Reminder;
import com.quavotec.pfei.services.database.entities.Result;
import com.quavotec.pfei.services.database.migrate.model.OldCustom;
import com.quavotec.pfei.services.database.migrate.model.OldResult;
import com.quavotec.pfei.services.database.migrate.model.OldSet;
import com.quavotec.pfei.services.database.migrate.model.OutdatedCustomSet;
import com.quavotec.pfei.services.pref.BasePreferencesApi;
import com.quavotec.pfei.services.pref.PreferenceApi;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MigrateManager {

    /**
     * The leading and trailing slashes let this be concatenated straight onto the absolute
     * files-dir path, so the log sits at <filesDir>/Migration/migration.log.
     */
    private static final String MIGRATION_FOLDER = "/Migration/";
    private static final String MIGRATION_FILE = "migration.log";

    private final Context context;
    private final File migrateSessionLogFile;

    /**
     * Holds every log line of one `migrate` run; `writeAndLog` appends to it, and `flush` empties
     * it into the file.
     */
    private final StringBuilder log = new StringBuilder();

    public MigrateManager(Context context) {
        this.context = context;
        // Only paths are computed here; neither the folder nor the file exists until `create`
        // runs.
        File folder = new File(context.getFilesDir().getAbsolutePath() + MIGRATION_FOLDER);
        migrateSessionLogFile = new File(folder, MIGRATION_FILE);
    }

    /**
     * Makes the folder and an empty file only when the file is absent, so the two header lines are
     * written only on the first run. Failures are printed and swallowed, so migration still
     * proceeds without a file.
     */
    private void create() {
        try {
            if (!migrateSessionLogFile.exists()) {
                migrateSessionLogFile.getParentFile().mkdirs();
                migrateSessionLogFile.createNewFile();
                writeAndLog("Session log file created: " + migrateSessionLogFile.getName());
                writeAndLog("Migration time: %s", AppUtils.printTime(System.currentTimeMillis()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The buffer is cleared before the write, so if writing fails the buffered text is dropped
     * rather than retried.
     */
    private void flush() {
        String forLog = log.toString();
        log.setLength(0);

        try {
            // The `true` flag opens the file in append mode, so the output of every run is added
            // after earlier runs.
            FileOutputStream fos = new FileOutputStream(migrateSessionLogFile, true);
            OutputStreamWriter osw = new OutputStreamWriter(fos);

            osw.append(forLog);

            // Closing the writer pushes its buffered characters through to the file stream.
            osw.close();
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first row of the basic custom table is read. Returns null when there is no cursor,
     * no row, or a column read throws; the old column "resp" holds the rep count.
     */
    private OldSet migrateQueryBasicCustomSession() {
        Cursor cursor = context.getContentResolver().query(ApplicationDataProvider.CUSTOM_URI, null, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        try {
            OldSet in = new OldSet();
            in.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            in.setSqueeze(cursor.getInt(cursor.getColumnIndex("squeeze")));
            in.setRest(cursor.getInt(cursor.getColumnIndex("rest")));
            in.setReps(cursor.getInt(cursor.getColumnIndex("resp")));
            in.setSessionId(cursor.getInt(cursor.getColumnIndex("custom_id")));
            return in;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Works in two passes. The first loads every session and closes its cursor; the second runs
     * one set query per session, filtered by session_id. The result is never null. If a read
     * throws partway, the rows already added are kept.
     */
    private List<OldCustom> migrateQueryCustomSessions() {
        Cursor cursor = context.getContentResolver().query(ApplicationDataProvider.SESSIONS_URI, null, null, null, null);
        List<OldCustom> customs = new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        OldCustom custom = new OldCustom();
                        custom.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                        custom.setName(cursor.getString(cursor.getColumnIndex("name")));
                        // The old flag is an integer, and any positive value counts as enabled.
                        custom.setEnabled(cursor.getInt(cursor.getColumnIndex("enable")) > 0);
                        customs.add(custom);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (!customs.isEmpty()) {
            for (OldCustom custom : customs) {
                int id = custom.getId();

                cursor = context.getContentResolver().query(ApplicationDataProvider.SET_URI,
                        null, "session_id=?", new String[]{id + ""}, null);

                List<OldSet> sets = new ArrayList<>();
                try {
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                OldSet set = new OldSet();

                                set.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                                set.setSessionId(cursor.getInt(cursor.getColumnIndex("session_id")));
                                set.setRest(cursor.getInt(cursor.getColumnIndex("rest")));
                                set.setSqueeze(cursor.getInt(cursor.getColumnIndex("squeeze")));
                                set.setReps(cursor.getInt(cursor.getColumnIndex("resp")));

                                sets.add(set);

                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }

                // The list is attached even when empty, so `getSets()` is non-null for every
                // session loaded here.
                custom.setSets(sets);
            }
        }

        return customs;
    }

    /**
     * Returns an empty list when there is no cursor or no row. The level column is kept as the raw
     * string for `retrieveLevelAndSession` to split later.
     */
    private List<OldResult> migrateQueryResults() {
        List<OldResult> results = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ApplicationDataProvider.RESULT_URI, null, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return results;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    OldResult old = new OldResult();
                    old.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    old.setTime(cursor.getLong(cursor.getColumnIndex("date")));
                    old.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                    old.setCount(cursor.getInt(cursor.getColumnIndex("reps_count")));
                    old.setLevel(cursor.getString(cursor.getColumnIndex("result_level")));

                    results.add(old);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return results;
    }

    /**
     * Splits an "level_session" string. For example, "3_7" gives (3, 7). An empty or null value
     * gives (ADVANCED id, 1). A string with no underscore, such as "-1", makes `split[1]` throw,
     * and a non-number makes `parseInt` throw; both are caught and give (1, 1).
     */
    private Pair<Integer, Integer> retrieveLevelAndSession(String lAndS) {
        if (TextUtils.isEmpty(lAndS)) {
            writeAndLog("Got empty l/s result. Pass custom 999/1");
            return new Pair<>(CustomType.ADVANCED.getId(), 1);
        }
        String[] split = lAndS.split("_");
        int l, s;
        try {
            l = Integer.parseInt(split[0]);
            s = Integer.parseInt(split[1]);

            writeAndLog("Results l/s parsed: %d:%d", l, s);

            return new Pair<>(l, s);
        } catch (Exception e) {
            writeAndLog(e.getMessage());
            return new Pair<>(1, 1);
        }
    }

    /**
     * All three values must be strictly positive. Rows that `veryOldResultsMigration` inserts
     * carry -1 duration and reps, so they are rejected here.
     */
    private boolean validation(Result result) {
        return result.getTime() > 0 && result.getSqueezeDuration() > 0 && result.getSqueezeReps() > 0;
    }

    /**
     * `text` serves as the format pattern for both the logger and the buffer, and each entry
     * starts on a new line.
     */
    private void writeAndLog(String text, Object... args) {
        Logger.i(text, args);
        log.append("\n");
        log.append(String.format(text, args));
    }

    /**
     * `FileProvider.getUriForFile` throws `IllegalArgumentException` when the file is not under a
     * path configured for that authority.
     */
    public Uri getMigrationUri() {
        return FileProvider.getUriForFile(context, "com.quavotec.pfei.file.provider", migrateSessionLogFile);
    }

    /**
     * Nothing here checks whether migration already ran, so every call inserts its rows again. An
     * exception thrown by a DAO leaves the method before `flush`, and the buffered log for that
     * run never reaches the file.
     */
    public void migrate(KegelDatabase db) {
        // Runs first so that, on a fresh file, the header lines come before the start marker in
        // the buffer.
        create();

        writeAndLog("<- START MIGRATION ->");

        OutdatedCustomSetDao outdatedCustomSetDao = db.outdatedCustomSetDao();
        CustomSessionDao customSessionDao = db.customSessionDao();
        ReminderDao reminderDao = db.reminderDao();
        ResultDao resultDao = db.resultDao();

        writeAndLog("Get Dao object succeed.");

        /**
         * Basic custom session set migration
         */
        {
            writeAndLog("<< Start basic set migration.");

            OldSet basicSet = migrateQueryBasicCustomSession();
            if (basicSet != null) {
                writeAndLog("Old set received. S:R:R -> %d:%d:%d", basicSet.getSqueeze(), basicSet.getRest(), basicSet.getReps());

                OutdatedCustomSet set = new OutdatedCustomSet();
                // The basic set is parented by a fixed key rather than by a session uuid.
                set.setParent("com.quavotec.pfei.custom.basic.session");
                set.setSqueeze(basicSet.getSqueeze());
                set.setRest(basicSet.getRest());
                set.setReps(basicSet.getReps());

                outdatedCustomSetDao.insert(set);

                writeAndLog("New set inserted: %s", set.toString());
            } else {
                writeAndLog("Old basic custom set was null. Proceed.");
            }

            writeAndLog("End basic set migration. >>");
        }

        // Shared by the reminders migration to map old session ids to new uuids
        List<OldCustom> customs;

        /**
         * Custom sessions migration.
         */
        {
            writeAndLog("<< Start custom sessions migration.");

            customs = migrateQueryCustomSessions();

            writeAndLog("Query custom sessions: %d", customs.size());

            if (!customs.isEmpty()) {
                for (OldCustom old : customs) {
                    writeAndLog("Migrate CS of: %d ID", old.getId());

                    CustomSession session = new CustomSession();
                    session.setName(old.getName());
                    session.setEnabled(old.isEnabled());

                    // The returned row id is copied onto the session. The session's uuid is then
                    // read and serves both as the parent of its sets and as the link that
                    // reminders use.
                    long id = customSessionDao.insert(session);
                    session.setId(id);

                    writeAndLog("Custom session inserted under: %s. Going to sets...", session.toString());

                    // The reminders phase reads this link when it matches `reminder_custom_id`
                    // against old ids.
                    old.setLink(session.getUuid());

                    writeAndLog("Patch link to old custom: %s", session.getUuid());

                    if (old.getSets() != null && !old.getSets().isEmpty()) {

                        writeAndLog("Going to migrate sets of id: %d. Size: %d", old.getId(), old.getSets().size());

                        List<OutdatedCustomSet> sets = new ArrayList<>();
                        for (OldSet oldSet : old.getSets()) {
                            OutdatedCustomSet set = new OutdatedCustomSet();
                            set.setParent(session.getUuid());
                            set.setSqueeze(oldSet.getSqueeze());
                            set.setRest(oldSet.getRest());
                            set.setReps(oldSet.getReps());

                            sets.add(set);
                        }

                        // A session's sets go in as one batch, and the returned id count is logged
                        // beside the source size so a shortfall shows up.
                        long[] ids = outdatedCustomSetDao.insert(sets.toArray(new OutdatedCustomSet[0]));

                        writeAndLog("Custom set insertion pass. Was: %d. Inserted: %d", old.getSets().size(), ids.length);

                        writeAndLog("End migrating sets from old: %d to new: %s", old.getId(), session.getUuid());
                    } else {
                        writeAndLog("Old custom session has no sets.");
                    }
                }
            }

            writeAndLog("End custom sessions migration. >>");
        }

        // Shared by the reminders and settings migrations
        BasePreferencesApi preferencesApi;

        /**
         * Reminders migration.
         */
        {
            writeAndLog("<< Start reminders migration.");

            // Also used by the settings phase below, which is why it is declared outside this
            // block.
            preferencesApi = AppServices.get(BasePreferencesApi.class);
            int reminderCount;
            // Premium users migrate the stored "reminder count", which defaults to 5, so with no
            // stored value indices 0–4 are processed. Other users migrate exactly indices 0 and 1.
            if (PurchaseManager.getInstance().isPremium()) {
                reminderCount = preferencesApi.get("reminder count", 5);
            } else {
                reminderCount = 2;
            }

            writeAndLog("Going to migrate reminders. Count: %d", reminderCount);

            List<Reminder> reminders = new ArrayList<>();
            ReminderManager reminderManager = ReminderManager.getInstance();
            int i = 0;

            for (; i < reminderCount; i++) {
                // Cancels any alarm already scheduled for this index before the reminders are
                // rescheduled from the new table.
                reminderManager.cancel(context, i);
                writeAndLog("Patching reminder. Index: %d", i);

                Reminder reminder = new Reminder();

                // A missing key defaults to today's midnight, and a stored 0 is also replaced by
                // midnight below.
                long time = preferencesApi.get("reminder" + i, AppUtils.midnightToday());
                writeAndLog("Time: %d. DayTime: %s", time, AppUtils.printTime(time));
                if (time == 0) {
                    time = AppUtils.midnightToday();
                }
                reminder.setTime(time);

                boolean enabled = preferencesApi.get("reminder_on" + i, false);
                reminder.setEnabled(enabled);
                writeAndLog("Enabled: %s", enabled);

                boolean chime = preferencesApi.get("reminder_chime" + i, true);
                reminder.setChime(chime);
                writeAndLog("Chime: %s", chime);

                boolean vibration = preferencesApi.get("reminder_vibration" + i, true);
                reminder.setVibration(vibration);
                writeAndLog("Vibration: %s", vibration);

                // The week days are kept as the same seven-entry array string, and the default
                // turns on every day.
                String workingDays = preferencesApi.get("reminder_week_days" + i, "[1,1,1,1,1,1,1]");
                reminder.setWeekDays(workingDays);
                writeAndLog("WeekDays: %s", workingDays);

                // When no old custom has this id, for example the -1 default if no old id equals
                // -1, the reminder's custom uuid is left unset.
                int customSessionId = preferencesApi.get("reminder_custom_id" + i, -1);
                writeAndLog("Custom session id: %d", customSessionId);

                // A linear search in which the first old custom with a matching id supplies the
                // uuid.
                for (OldCustom old : customs) {
                    if (old.getId() == customSessionId) {
                        reminder.setCustomUuid(old.getLink());
                        writeAndLog("Found match: %d. Link: %s", old.getId(), old.getLink());
                        break;
                    }
                }

                reminders.add(reminder);
                writeAndLog("End of reminder patch. Index: %d", i);
            }

            // Every reminder, enabled or not, is inserted in a single batch.
            long[] ids = reminderDao.insert(reminders.toArray(new Reminder[0]));

            writeAndLog("Reminders migrated. Patched: %d, Inserted: %d", reminders.size(), ids.length);

            writeAndLog("Going to reschedule...");

            // Reminders are read back from storage before scheduling. The string that `schedule`
            // returns is logged, and it is used as the format pattern.
            List<Reminder> reminderList = reminderManager.straightQueryReminders();
            writeAndLog("Reminders query before schedule: %d", reminderList.size());

            writeAndLog(reminderManager.schedule(context, reminderList, 0));

            writeAndLog("End reminders migration. >>");
        }

        /**
         * Reminder message default check and migration.
         */
        {
            writeAndLog("<< Start settings migration.");

            SettingsManager settingsManager = SettingsManager.getInstance();
            String defaultText = context.getString(R.string.baseReminder);
            String setText = settingsManager.getReminderMessage(defaultText);
            // Resets the message to the default when it contains "/reminder_et" or is longer than
            // 30 characters; an empty message is left as is. For example, a 31-character message
            // is reset.
            if (!TextUtils.isEmpty(setText) && (setText.contains("/reminder_et") || setText.length() > 30)) {
                settingsManager.setReminderMessage(defaultText);
                writeAndLog("Reminder text has been corrected to default.");
            } else {
                writeAndLog("Reminder message was fine.");
            }

            // Both values default to -1 when unset. The last argument passed to
            // `buildLastCompleted` is true only when level and session are both 99.
            int lastLeve = preferencesApi.get("level", -1);
            int lastSession = preferencesApi.get("sess", -1);

            writeAndLog("Migrate last level & session: %d:%d", lastLeve, lastSession);

            String lastCustomName = preferencesApi.get("last_name", context.getString(R.string.custom));

            String lastCompleted = AppUtils.buildLastCompleted(
                    context,
                    lastLeve,
                    lastSession,
                    lastCustomName,
                    lastLeve == 99 && lastSession == 99
            );

            writeAndLog("Last completed defined: %s", lastCompleted);

            // The result goes through `PreferenceApi`, a different service from the
            // `BasePreferencesApi` the old keys were read from.
            AppServices.get(PreferenceApi.class).put("com.quavotec.pfei.last.session", lastCompleted);

            writeAndLog("End settings migration. >>");
        }

        /**
         * Results migration.
         */
        {
            writeAndLog("<< Start results migration.");

            List<OldResult> results = migrateQueryResults();

            writeAndLog("Going to migrate: %s", results.size());

            if (!results.isEmpty()) {
                List<Result> resultList = new LinkedList<>();
                // `i` counts every old result, including rejected ones, so a logged index matches
                // the row's position in `results`.
                int i = 0;
                for (OldResult old : results) {
                    Result result = new Result();
                    result.setTime(old.getTime());
                    // The readable date string is derived from the same millisecond time, using
                    // the format from `BackupJob`.
                    result.setDateTime(BackupJob.REMOTE_RESULT_DATE_FORMAT.format(new Date(old.getTime())));

                    Pair<Integer, Integer> lAndS = retrieveLevelAndSession(old.getLevel());

                    result.setLevel(lAndS.first);
                    result.setSession(lAndS.second);
                    result.setSqueezeDuration(old.getDuration());
                    result.setSqueezeReps(old.getCount());

                    if (validation(result)) {
                        writeAndLog("Result %d pass validation.", i);
                        resultList.add(result);
                    } else {
                        writeAndLog("Result %d failed validation: %s", i, result.toString());
                    }

                    i++;
                }

                // Only results that passed validation are inserted; if none passed, an empty array
                // is passed to the DAO.
                long[] ids = resultDao.insert(resultList.toArray(new Result[0]));

                writeAndLog("Results migration pass. Inserted: %d", ids.length);
            } else {
                writeAndLog("No results for migration.");
            }

            writeAndLog("End results migration. >>");
        }

        writeAndLog("<- END MIGRATION ->");

        // This is the only place the run's log reaches disk.
        flush();
    }

    /**
     * Runs at most once, because the flag is stored before any parsing, so a parse failure also
     * counts as done. Each timestamp in the "result list" JSON array becomes one row in the old
     * results table, with duration, reps_count and result_level set to -1. An empty array or an
     * unreadable string inserts nothing.
     */
    public void veryOldResultsMigration(final ContentResolver resolver) {
        BasePreferencesApi basePreferencesApi = AppServices.get(BasePreferencesApi.class);

        if (basePreferencesApi.get("has_migration", false)) {
            return;
        }

        basePreferencesApi.put("has_migration", true);

        long[] results = null;

        String resultList = basePreferencesApi.get("result list", null);

        if (!TextUtils.isEmpty(resultList)) {
            try {
                JSONArray resultsArr = new JSONArray(resultList);
                results = new long[resultsArr.length()];

                if (results.length == 0) {
                    return;
                }
                for (int i = 0; i < resultsArr.length(); i++) {
                    long r = resultsArr.getLong(i);
                    results[i] = r;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (results == null) {
            return;
        }

        // One `ContentValues` object is reused across the loop. The three -1 fields stay fixed,
        // and only "date" is replaced for each row.
        ContentValues contentValues = new ContentValues();
        contentValues.put("duration", -1);
        contentValues.put("reps_count", -1);
        contentValues.put("result_level", -1);

        for (Long r : results) {
            contentValues.remove("date");
            contentValues.put("date", r);

            resolver.insert(ApplicationDataProvider.RESULT_URI, contentValues);
        }
    }
}
