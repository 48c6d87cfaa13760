/*
 * Copies data from the legacy content-provider tables and old preference keys into the Room
 * database, and records each step in a log. migrate runs five phases in a fixed order: the basic
 * custom set, custom sessions with their sets, reminders, settings, then result history. The
 * custom-session phase stores each new session's UUID on the OldCustom objects, and the reminder
 * phase later reads those UUIDs back to link reminders to sessions. Every step goes through
 * writeAndLog into an in-memory buffer, which flush appends to a file in the app's files
 * directory; getMigrationUri shares that file through FileProvider. veryOldResultsMigration
 * separately turns timestamps kept in a JSON preference into rows of the legacy results table.
 */
package com.quavotec.pfei.database.migrate;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.core.util.Pair;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.backup.job.BackupJob;
import com.quavotec.pfei.api.pref.BasePreferencesApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.migrate.model.OldCustom;
import com.quavotec.pfei.database.migrate.model.OldResult;
import com.quavotec.pfei.database.migrate.model.OldSet;
import com.quavotec.pfei.database.migrate.model.OutdatedCustomSet;
import com.quavotec.pfei.database.room.AppDatabase;
import com.quavotec.pfei.database.room.dao.CustomSessionDao;
import com.quavotec.pfei.database.room.dao.OutdatedCustomSetDao;
import com.quavotec.pfei.database.room.dao.ReminderDao;
import com.quavotec.pfei.database.room.dao.ResultDao;
import com.quavotec.pfei.database.room.entities.CustomSession;
import com.quavotec.pfei.database.room.entities.Reminder;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.model.session.CustomType;
import com.quavotec.pfei.purchase.PurchaseManager;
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

    private static final String MIGRATION_FILE = "migration.log";
    private static final String MIGRATION_FOLDER = "/Migration/";

    /**
     * Log entries collect here and reach disk only when flush runs at the end of migrate, so if a
     * phase throws, nothing from that run is written to the file.
     */
    private final StringBuilder log = new StringBuilder();

    private final Context context;
    /**
     * The path is fixed in the constructor, but nothing is created on disk until create() runs.
     */
    private final File migrateSessionLogFile;

    public MigrateManager(Context context) {
        this.context = context;

        // The result is <filesDir>/Migration/migration.log, and every run of migrate appends to
        // this same file.
        File folder = new File(context.getFilesDir().getAbsolutePath() + MIGRATION_FOLDER);
        this.migrateSessionLogFile = new File(folder, MIGRATION_FILE);
    }

    public void migrate(AppDatabase appDatabase) {

        // The header lines inside create are added only when the file does not exist yet, so only
        // the first run's log gets them.
        create(); //start log

        writeAndLog("<- START MIGRATION ->");

        OutdatedCustomSetDao customSetDao = appDatabase.outdatedCustomSetDao();
        CustomSessionDao customSessionDao = appDatabase.customSessionDao();
        ReminderDao reminderDao = appDatabase.reminderDao();
        ResultDao resultDao = appDatabase.resultDao();

        writeAndLog("Get Dao object succeed.");

        //basic custom migration ------------------------------------------------------------------

        writeAndLog("<< Start basic set migration.");

        // Only the first row of the legacy custom table is read, so any further rows are ignored.
        OldSet oldSet = migrateQueryBasicCustomSession();
        if(oldSet != null) {

            writeAndLog("Old set received. S:R:R -> %d:%d:%d", oldSet.getSqueeze(), oldSet.getRest(), oldSet.getReps());

            OutdatedCustomSet basicCustomSet = new OutdatedCustomSet();
            // A fixed parent key marks this as the basic set, while session sets below use the new
            // session's UUID as their parent.
            basicCustomSet.setParent("com.quavotec.pfei.custom.basic.session");
            basicCustomSet.setSqueeze(oldSet.getSqueeze());
            basicCustomSet.setRest(oldSet.getRest());
            basicCustomSet.setReps(oldSet.getReps());

            customSetDao.insert(basicCustomSet);
            writeAndLog("New set inserted: %s", basicCustomSet.toString());
        }
        else {
            writeAndLog("Old basic custom set was null. Proceed.");
        }

        writeAndLog("End basic set migration. >>");

        //custom sessions migration phase ---------------------------------------------------------

        writeAndLog("<< Start custom sessions migration.");

        List<OldCustom> oldCustoms = migrateQueryCustomSessions();
        writeAndLog("Query custom sessions: %d", oldCustoms.size());
        if(!oldCustoms.isEmpty()) {

            for(OldCustom oldCustom : oldCustoms) {

                writeAndLog("Migrate CS of: %d ID", oldCustom.getId());

                CustomSession customSession = new CustomSession();
                customSession.setName(oldCustom.getName());
                customSession.setEnabled(oldCustom.isEnabled());

                // The session row is inserted before its sets because each set needs
                // customSession.getUuid() as its parent, and the returned row id is copied back
                // onto the entity.
                long id = customSessionDao.insert(customSession);
                customSession.setId(id);

                writeAndLog("Custom session inserted under: %s. Going to sets...", customSession.toString());

                // This mutates the shared oldCustoms list, and the reminder phase reads the link
                // back to map an old integer id to the new UUID.
                oldCustom.setLink(customSession.getUuid());
                writeAndLog("Patch link to old custom: %s", customSession.getUuid());

                if(oldCustom.getSets() != null && !oldCustom.getSets().isEmpty()) {

                    writeAndLog("Going to migrate sets of id: %d. Size: %d", oldCustom.getId(), oldCustom.getSets().size());

                    List<OutdatedCustomSet> customSets = new ArrayList<>();
                    for(OldSet set : oldCustom.getSets()) {
                        OutdatedCustomSet outdatedCustomSet = new OutdatedCustomSet();
                        outdatedCustomSet.setParent(customSession.getUuid());
                        outdatedCustomSet.setSqueeze(set.getSqueeze());
                        outdatedCustomSet.setRest(set.getRest());
                        outdatedCustomSet.setReps(set.getReps());
                        customSets.add(outdatedCustomSet);
                    }

                    // All sets of one session go into a single batch insert, and the log compares
                    // the source count with ids.length.
                    long[] ids = customSetDao.insert(customSets.toArray(new OutdatedCustomSet[0]));
                    writeAndLog("Custom set insertion pass. Was: %d. Inserted: %d", oldCustom.getSets().size(), ids.length);

                    writeAndLog("End migrating sets from old: %d to new: %s", oldCustom.getId(), customSession.getUuid());
                }
                else {
                    writeAndLog("Old custom session has no sets.");
                }
            }
        }

        writeAndLog("End custom sessions migration. >>");

        //reminder migration phase ----------------------------------------------------------------

        writeAndLog("<< Start reminders migration.");

        BasePreferencesApi pref = AppServices.get(BasePreferencesApi.class);

        // Premium users get the stored reminder count, or 5 if none is stored, and everyone else
        // gets exactly 2 slots. Index i is both the alarm id to cancel and the suffix of the old
        // preference keys.
        int rCount = PurchaseManager.getInstance().isPremium() ?
                pref.get("reminder count", 5) : 2;

        writeAndLog("Going to migrate reminders. Count: %d", rCount);

        List<Reminder> reminders = new ArrayList<>();
        ReminderManager reminderManager = ReminderManager.getInstance();
        for(int i = 0; i < rCount; i++) {

            // The old alarm at this index is cancelled before the reminder is rebuilt, so the old
            // and new schedules for the same slot do not both fire.
            reminderManager.cancel(context, i);
            writeAndLog("Patching reminder. Index: %d", i);

            Reminder reminder = new Reminder();

            //date time
            long dateTime = pref.get("reminder" + i, AppUtils.midnightToday());
            writeAndLog("Time: %d. DayTime: %s", dateTime, AppUtils.printTime(dateTime));
            // A missing key already yields midnight today through the default, and a stored 0 is
            // also replaced by midnight.
            if(dateTime == 0) {
                dateTime = AppUtils.midnightToday();
            }
            reminder.setTime(dateTime);
            reminder.setDateTime(BackupJob.REMOTE_DATE_FORMAT.format(new Date(dateTime)));

            //other
            boolean enabled = pref.get("reminder_on" + i, false);
            reminder.setEnabled(enabled);
            writeAndLog("Enabled: %s", enabled);
            boolean chime = pref.get("reminder_chime" + i, true);
            reminder.setChime(chime);
            writeAndLog("Chime: %s", chime);
            boolean vibration = pref.get("reminder_vibration" + i, true);
            reminder.setVibration(vibration);
            writeAndLog("Vibration: %s", vibration);
            String weekDays = pref.get("reminder_week_days" + i, "[1,1,1,1,1,1,1]");
            reminder.setWeekDays(weekDays);
            writeAndLog("WeekDays: %s", weekDays);

            //custom session
            int customId = pref.get("reminder_custom_id" + i, -1);
            writeAndLog("Custom session id: %d", customId);
            // This is a linear search over the migrated sessions. With the default id -1, no match
            // is found and the custom UUID stays unset. For example, reminder_custom_id3 = 7 picks
            // the UUID that session 7 received in the earlier phase.
            for(OldCustom oldCustom : oldCustoms) {
                if(oldCustom.getId() == customId) {
                    reminder.setCustomUuid(oldCustom.getLink());
                    writeAndLog("Found match: %d. Link: %s", oldCustom.getId(), oldCustom.getLink());
                    break;
                }
            }

            reminders.add(reminder);
            writeAndLog("End of reminder patch. Index: %d", i);
        }

        // Every slot is inserted, including disabled ones, so the table holds rCount reminders
        // from this pass.
        long[] reminderIds = reminderDao.insert(reminders.toArray(new Reminder[0]));
        writeAndLog("Reminders migrated. Patched: %d, Inserted: %d", reminders.size(), reminderIds.length);

        writeAndLog("Going to reschedule...");
        // Scheduling uses a fresh read from the database instead of the local list, so it works
        // from the rows actually stored.
        List<Reminder> storedReminders = reminderManager.straightQueryReminders();
        writeAndLog("Reminders query before schedule: %d", storedReminders.size());
        String scheduleLog = reminderManager.schedule(context, storedReminders, 0L);
        writeAndLog(scheduleLog);
        writeAndLog("End reminders migration. >>");

        //settings migration phase ----------------------------------------------------------------

        writeAndLog("<< Start settings migration.");

        SettingsManager settingsManager = SettingsManager.getInstance();
        String defaultReminderText = context.getString(R.string.baseReminder);
        String saved = settingsManager.getReminderMessage(defaultReminderText);
        // A saved message is reset to the default text if it contains "/reminder_et" or is longer
        // than 30 characters, so a 31-character custom text is also replaced.
        if(!TextUtils.isEmpty(saved) && (saved.contains("/reminder_et") || saved.length() > 30)) {
            settingsManager.setReminderMessage(defaultReminderText);
            writeAndLog("Reminder text has been corrected to default.");
        }
        else {
            writeAndLog("Reminder message was fine.");
        }

        int level = pref.get("level", -1);
        int session = pref.get("sess", -1);
        writeAndLog("Migrate last level & session: %d:%d", level, session);

        String customName = pref.get("last_name", context.getString(R.string.custom));
        // The last argument is true only when both level and session are 99. The missing-key
        // default of -1 for both passes false.
        String lastCompleted = AppUtils.buildLastCompleted(
                context, level, session, customName, level == 99 && session == 99);
        writeAndLog("Last completed defined: %s", lastCompleted);
        AppServices.get(PreferenceApi.class).put("com.quavotec.pfei.last.session", lastCompleted);
        writeAndLog("End settings migration. >>");

        //rebuild history phase -------------------------------------------------------------------

        writeAndLog("<< Start results migration.");
        List<OldResult> oldResult = migrateQueryResults();
        writeAndLog("Going to migrate: %s", oldResult.size());
        if(!oldResult.isEmpty()) {

            List<Result> results = new LinkedList<>();
            // The counter rises for rejected results too, so the index in the log matches the
            // row's position in the legacy query.
            int i = 0;
            for(OldResult old : oldResult) {
                Result result = new Result();
                result.setTime(old.getTime());
                result.setDateTime(BackupJob.REMOTE_RESULT_DATE_FORMAT.format(new Date(old.getTime())));

                // The legacy level column holds a "<level>_<session>" string, which is split here
                // into the two new fields.
                Pair<Integer, Integer> pair = retrieveLevelAndSession(old.getLevel());
                result.setLevel(pair.first); //level
                result.setSession(pair.second); //session

                result.setSqueezeDuration(old.getDuration());
                result.setSqueezeReps(old.getCount());
                // Rows that fail validation are only logged and are left out of the insert.
                if(validation(result)) {
                    writeAndLog("Result %d pass validation.", i);
                    results.add(result);
                }
                else {
                    writeAndLog("Result %d failed validation: %s", i, result.toString());
                }

                i++;
            }

            // If every row fails validation, the array is empty and the insert gets zero entities.
            long[] ids = resultDao.insert(results.toArray(new Result[0]));
            writeAndLog("Results migration pass. Inserted: %d", ids.length);
        }
        else {
            writeAndLog("No results for migration.");
        }

        writeAndLog("End results migration. >>");
        //end migration ---------------------------------------------------------------------------
        writeAndLog("<- END MIGRATION ->");

        // This is the only place the buffer is written, and it is reached only if every phase
        // completes without throwing.
        flush();
    }

    /**
     * All three values must be strictly positive. For example, a placeholder row with duration -1
     * and reps -1 is rejected.
     */
    private boolean validation(Result result) {
        return (result.getTime() > 0) &&
                result.getSqueezeDuration() > 0 &&
                result.getSqueezeReps() > 0;
    }

    /**
     * Examples: "3_2" gives (3, 2). An empty or null string gives (CustomType.ADVANCED id, 1). "5"
     * has no second part, so parts[1] throws, the exception is caught, and the result is (1, 1).
     * "x_2" fails parseInt and also gives (1, 1).
     */
    private Pair<Integer, Integer> retrieveLevelAndSession(String oldLevelAndSession) {
        if (TextUtils.isEmpty(oldLevelAndSession)) {
            writeAndLog("Got empty l/s result. Pass custom 999/1");
            return new Pair<>(CustomType.ADVANCED.getId(), 1);
        }

        // stored as "<level>_<session>"
        String[] parts;
        int level;
        int session;
        try {
            parts = oldLevelAndSession.split("_");
            level = Integer.parseInt(parts[0]);
            session = Integer.parseInt(parts[1]);
            writeAndLog("Results l/s parsed: %d:%d", level, session);
        } catch (Exception e) {
            writeAndLog(e.getMessage());

            level = 1;
            session = 1;
        }

        return new Pair<>(level, session);
    }

    /**
     * Returns null when the cursor is null, the table is empty, or reading a column throws;
     * migrate treats null as "skip the basic set".
     */
    private OldSet migrateQueryBasicCustomSession() {
        Cursor cursor = context.getContentResolver().query(LegacyDataProvider.CUSTOM_URI, null, null, null, null);
        if(cursor != null && cursor.moveToFirst()) {
            try {
                OldSet oldSet = new OldSet();
                oldSet.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                oldSet.setSqueeze(cursor.getInt(cursor.getColumnIndex("squeeze")));
                oldSet.setRest(cursor.getInt(cursor.getColumnIndex("rest")));
                // Reps are read from the column named "resp", both here and in the session-set
                // query.
                oldSet.setReps(cursor.getInt(cursor.getColumnIndex("resp")));
                oldSet.setSessionId(cursor.getInt(cursor.getColumnIndex("custom_id")));

                return oldSet;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if(!cursor.isClosed())
                    cursor.close();
            }

        }
        return null;
    }

    /**
     * First reads every session row, then runs one filtered query per session to attach its sets.
     * A failure partway through a cursor keeps the rows read so far, and a null cursor yields an
     * empty list.
     */
    private List<OldCustom> migrateQueryCustomSessions() {

        Cursor sCursor = context.getContentResolver().query(LegacyDataProvider.SESSIONS_URI, null, null, null, null);

        List<OldCustom> customSessions = new ArrayList<>();
        try {
            if(sCursor != null && sCursor.moveToFirst()) {
                do {
                    OldCustom customSession = new OldCustom();
                    customSession.setId(sCursor.getInt(sCursor.getColumnIndex("_id")));
                    customSession.setName(sCursor.getString(sCursor.getColumnIndex("name")));
                    customSession.setEnabled(sCursor.getInt(sCursor.getColumnIndex("enable")) > 0);

                    customSessions.add(customSession);

                } while (sCursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(sCursor != null && !sCursor.isClosed()) {
                sCursor.close();
            }
        }

        if(!customSessions.isEmpty()) {
            for(OldCustom customSession : customSessions) {

                int session_id = customSession.getId();
                // The selection argument binds the session's integer id, so each query returns
                // only that session's sets.
                Cursor sets = context.getContentResolver().query(LegacyDataProvider.SET_URI, null, "session_id=?", new String[] {String.valueOf(session_id)}, null);

                List<OldSet> customSets = new ArrayList<>();
                try {
                    if(sets != null && sets.moveToFirst()) {
                        do {

                            OldSet customSet = new OldSet();
                            customSet.setId(sets.getInt(sets.getColumnIndex("_id")));
                            customSet.setSessionId(sets.getInt(sets.getColumnIndex("session_id")));
                            customSet.setRest(sets.getInt(sets.getColumnIndex("rest")));
                            customSet.setSqueeze(sets.getInt(sets.getColumnIndex("squeeze")));
                            customSet.setReps(sets.getInt(sets.getColumnIndex("resp")));

                            customSets.add(customSet);
                        } while (sets.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    if(sets != null && !sets.isClosed()) {
                        sets.close();
                    }
                }

                // A session whose set query fails or returns nothing still gets an empty list, not
                // null.
                customSession.setSets(customSets);
            }
        }

        return customSessions;
    }

    /**
     * Returns every legacy result row with its raw level string. If the cursor is null or empty,
     * the list is empty and migrate skips the results phase.
     */
    private List<OldResult> migrateQueryResults() {
        List<OldResult> results = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(LegacyDataProvider.RESULT_URI, null, null, null, null);
        if(cursor != null && cursor.moveToFirst()) {

            try {
                if(cursor.moveToFirst()) {
                    do {
                        OldResult result = new OldResult();
                        result.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                        result.setTime(cursor.getLong(cursor.getColumnIndex("date")));
                        result.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                        result.setCount(cursor.getInt(cursor.getColumnIndex("reps_count")));
                        result.setLevel(cursor.getString(cursor.getColumnIndex("result_level")));

                        results.add(result);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                cursor.close();
            }
        }

        return results;
    }

    /**
     * Copies the timestamps stored as a JSON array under the "result list" preference into the
     * legacy results table, so a later migrate can read them from there.
     */
    public void veryOldResultsMigration(final ContentResolver resolver) {

        BasePreferencesApi pref = AppServices.get(BasePreferencesApi.class);
        boolean hasMigrated = pref.get("has_migration", false);

        if(!hasMigrated) {
            // The flag is set before any parsing, so this body runs at most once, even if the JSON
            // is missing or cannot be parsed.
            pref.put("has_migration", true);

            String list = pref.get("result list", null);

            long[] timePointList = null;
            if(!TextUtils.isEmpty(list)) {
                try {
                    JSONArray array = new JSONArray(list);
                    timePointList = new long[array.length()];
                    // An empty array returns here without inserting anything. A null or empty
                    // preference string leaves the array null, so the insert loop below is
                    // skipped.
                    if(timePointList.length == 0) {
                        return;
                    }

                    for(int i = 0; i < array.length(); i++) {
                        timePointList[i] = array.getLong(i);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(timePointList != null) {

                // Each row gets fixed -1 values. When migrate later reads such a row, "-1" has no
                // underscore, so it becomes level 1 / session 1, and duration -1 then fails
                // validation, so the row is not copied to Room.
                ContentValues cv = new ContentValues();
                cv.put("duration", -1);
                cv.put("reps_count", -1);
                cv.put("result_level", -1);

                for(long timePoint : timePointList) {
                    // One ContentValues object is reused, and only "date" changes between inserts.
                    cv.remove("date");
                    cv.put("date", timePoint);

                    resolver.insert(LegacyDataProvider.RESULT_URI, cv);
                }
            }

        }
    }

    /**
     * The authority string must match a FileProvider declared for the app; otherwise getUriForFile
     * throws.
     */
    public Uri getMigrationUri() {
        return FileProvider.getUriForFile(context,
                "com.quavotec.pfei.file.provider",
                migrateSessionLogFile);
    }

    /**
     * Creates the Migration folder and empty log file if they are missing. Any failure is only
     * printed, and buffered logging continues.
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
     * The same format string and arguments go both to Logger and to the buffer, and each buffered
     * entry starts on a new line.
     */
    private void writeAndLog(String log, Object...args) {
        Logger.i(log, args);

        this.log.append("\n");
        this.log.append(String.format(log, args));
    }

    private void flush() {
        String log = this.log.toString();
        // The buffer is copied and cleared before the write, so if the write fails those entries
        // are lost instead of being written again.
        this.log.setLength(0);

        try {
            // Opening in append mode keeps the logs of earlier runs in the same file.
            FileOutputStream fileOutputStream = new FileOutputStream(migrateSessionLogFile, true);

            OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream);
            writer.append(log);
            writer.close();

            fileOutputStream.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
