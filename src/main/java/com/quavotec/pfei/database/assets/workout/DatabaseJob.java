/*
 * Builds the whole in-memory workout dataset from the bundled SQLite database as a background job
 * and hands it to a single observer. run opens the database through DatabaseOpenHelper and calls
 * loadAll. Each path through run ends in report, which closes the helper and delivers either the
 * loaded WorkoutData or null. loadAll reads the tables in dependency order: localization and
 * colours feed exercises, exercises feed sessions, and sessions feed workout details and workout
 * tables. Variants rows are resolved through the OldNew renames by canonicalTable and deduplicated
 * case-insensitively. Each distinct table then becomes a WorkoutPlan, whose maintenance level and
 * sessions per level come from the two resolve helpers.
 */
package com.quavotec.pfei.database.assets.workout;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.database.assets.DatabaseOpenHelper;
import com.quavotec.pfei.database.assets.workout.mapping.MappingVariant;
import com.quavotec.pfei.database.assets.workout.model.AudioStyles;
import com.quavotec.pfei.database.assets.workout.model.ColourEntry;
import com.quavotec.pfei.database.assets.workout.model.Exercise;
import com.quavotec.pfei.database.assets.workout.model.LocaleEntry;
import com.quavotec.pfei.database.assets.workout.model.PlanRole;
import com.quavotec.pfei.database.assets.workout.model.VoiceLengths;
import com.quavotec.pfei.database.assets.workout.model.WhatsNewVersion;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.assets.workout.model.WorkoutDetail;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlan;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlanRow;
import com.quavotec.pfei.database.assets.workout.model.WorkoutSession;
import com.quavotec.pfei.utils.Logger;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Opens the bundled database and fully materializes it into a {@link WorkoutData}.
 *
 * <h3>How this finds and maps the workout tables</h3>
 *
 * <ol>
 *   <li><b>Bookkeeping</b> — the {@code Local}, {@code Colours}, {@code Exercises},
 *       {@code Sessions}, {@code WorkoutDetails}, {@code Variants} and {@code WorkoutPlan}
 *       tables are read first.</li>
 *   <li><b>Renames</b> — each {@code Variants} row names a workout table, resolved through
 *       the {@code OldNew} rename chain to its current name.</li>
 *   <li><b>Plans</b> — every distinct workout table becomes a {@link WorkoutPlan}, together
 *       with its maintenance table when one exists.</li>
 *   <li><b>Extras</b> — the database version, what's-new rows, voice lengths and audio
 *       styles are read last.</li>
 * </ol>
 */
public class DatabaseJob extends Job {

    /**
     * Schema version the bundled database is opened with.
     */
    static final int DATABASE_VERSION = 14;

    /**
     * Caps how many OldNew links canonicalTable follows, so a rename cycle such as A→B→A stops
     * after eight hops instead of looping forever.
     */
    private static final int MAX_RENAME_HOPS = 8;
    /**
     * Voice pack suffixes, each passed in this order to readVoiceLengths.
     */
    private static final String[] VOICE_LETTERS = { "A", "B", "C" };

    private final Context context;
    private final String locale;
    /**
     * Not final because report clears it after the first delivery, so the observer is notified at
     * most once per job.
     */
    private Observer<WorkoutData> observer;
    /**
     * Set only when loadAll returns without throwing, and before the observer is called; it stays
     * null on any failure.
     */
    public WorkoutData testDatabaseData;

    public DatabaseJob(Context context, String locale, Observer<WorkoutData> observer) {
        this.context = context;
        this.locale = locale;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();

        DatabaseOpenHelper helper = new DatabaseOpenHelper(context, DATABASE_VERSION);
        helper.setForcedUpgrade();

        SQLiteDatabase db;
        // Any exception while opening is logged and turned into a null database, so that failure
        // takes the same abort path as a null result.
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            Logger.e("V2: Failed to open DB: %s", e.getMessage());
            db = null;
        }

        if (db == null) {
            Logger.e("V2: Database is NULL, abort.");
            // The observer receives null to signal that no data could be loaded.
            report(null, helper);
            return;
        }

        // An exception from any of the first five table reads or from plan building escapes
        // loadAll and lands here, so the observer gets null rather than partial data.
        try {
            WorkoutData data = loadAll(db);
            Logger.i("V2: Database job finished. Valid: %s", data.isValid());
            testDatabaseData = data;
            report(data, helper);
        } catch (Exception e) {
            Logger.e("V2: Database job has error: %s", e.getMessage());
            report(null, helper);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Load everything
    // ---------------------------------------------------------------------------------------

    private WorkoutData loadAll(SQLiteDatabase db) {
        // 1) Localization — built first so Exercises can localise names.
        final Map<String, LocaleEntry> local = new LinkedHashMap<>();
        // Rows without a key are dropped, and a repeated key replaces the earlier entry while
        // keeping its first position. There is no catch here, so a failing query aborts the whole
        // load.
        try (Cursor c = db.query(DatabaseTable.LOCAL.getType(), null, null, null, null, null, null)) {
            if (c.moveToFirst()) {
                do {
                    LocaleEntry e = DatabaseParseUtils.buildLocale(c);
                    if (e.key() != null) local.put(e.key(), e);
                } while (c.moveToNext());
            }
        }
        Logger.i("V2: Loaded %d localization entries.", local.size());

        // 2) Colours.
        final List<ColourEntry> colours = new LinkedList<>();
        // Colours must be complete before exercises are built, because buildExercise receives the
        // full list.
        try (Cursor c = db.query(DatabaseTable.COLOURS.getType(), null, null, null, null, null, null)) {
            if (c.moveToFirst()) {
                do {
                    colours.add(DatabaseParseUtils.buildColour(c));
                } while (c.moveToNext());
            }
        }
        Logger.i("V2: Loaded %d colour entries.", colours.size());

        // 3) Exercises.
        final Map<String, Exercise> exercises = new LinkedHashMap<>();
        try (Cursor c = db.query(DatabaseTable.EXERCISES.getType(), null, null, null, null, null, null)) {
            if (c.moveToFirst()) {
                do {
                    Exercise ex = DatabaseParseUtils.buildExercise(c, locale, local, colours);
                    // Keyed by exercise type; a later row with the same type overwrites the
                    // earlier one.
                    exercises.put(ex.exerciseType(), ex);
                } while (c.moveToNext());
            }
        }
        Logger.i("V2: Loaded %d exercises.", exercises.size());

        // 4) Sessions.
        final Map<String, WorkoutSession> sessions = new LinkedHashMap<>();
        try (Cursor c = db.query(DatabaseTable.SESSIONS.getType(), null, null, null, null, null, null)) {
            if (c.moveToFirst()) {
                do {
                    WorkoutSession s = DatabaseParseUtils.buildSession(c, exercises, locale, local);
                    // Sessions are resolved against the exercises map, so step 3 must run first; a
                    // duplicate section overwrites the earlier row.
                    sessions.put(s.section(), s);
                } while (c.moveToNext());
            }
        }
        Logger.i("V2: Loaded %d sessions.", sessions.size());

        // 5) WorkoutDetails.
        final List<WorkoutDetail> details = new LinkedList<>();
        try (Cursor c = db.query(DatabaseTable.WORKOUT_DETAILS.getType(), null, null, null, null, null, null)) {
            // The plan column names are derived from the cursor once, before iterating, and reused
            // for every row.
            final String[] phases = DatabaseParseUtils.workoutDetailPlanColumns(c);
            if (c.moveToFirst()) {
                do {
                    details.add(DatabaseParseUtils.buildWorkoutDetail(c, phases, sessions, locale, local));
                } while (c.moveToNext());
            }
        }
        Logger.i("V2: Loaded %d workout-detail rows.", details.size());

        // 6) Variants. tableName names the workout table of each row.
        final List<MappingVariant> variants = new LinkedList<>();
        // Unlike the first five tables, a failure here is only logged and keeps whatever rows were
        // already read, so the job continues with fewer or no plans.
        try (Cursor c = db.query(DatabaseTable.VARIANTS.getType(), null, null, null, null, null, null)) {
            if (c.moveToFirst()) {
                do {
                    variants.add(DatabaseParseUtils.buildLegacyVariant(c));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Logger.e("V2: Failed to load legacy Variants table: %s", e.getMessage());
        }
        Logger.i("V2: Loaded %d legacy variant rows.", variants.size());

        // 7) WorkoutPlan (organisation).
        final Map<String, WorkoutPlanRow> plan = new LinkedHashMap<>();
        // Same tolerance as Variants: a failure leaves this map partly or fully empty instead of
        // aborting the load.
        try (Cursor c = db.query(DatabaseTable.WORKOUT_PLAN.getType(), null, null, null, null, null, null)) {
            if (c.moveToFirst()) {
                do {
                    WorkoutPlanRow r = DatabaseParseUtils.buildWorkoutPlanRow(c, locale, local);
                    plan.put(r.key(), r);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Logger.e("V2: Failed to load WorkoutPlan table: %s", e.getMessage());
        }
        Logger.i("V2: Loaded %d workout-plan rows.", plan.size());

        // 8) Table renames and the names of the existing tables.
        final Map<String, String> renames = DatabaseParseUtils.readTableRenames(db);
        final Set<String> rawTables = DatabaseParseUtils.readTableNames(db);
        Logger.i("V2: Loaded %d table rename(s) from OldNew.", renames.size());

        // Lower-case table name -> canonical table name, one entry per distinct workout table.
        final Map<String, String> tables = new LinkedHashMap<>();
        for (MappingVariant variant : variants) {
            // Example: with renames {"legs"→"Legs2", "legs2"→"Legs3"}, a row naming "legs"
            // resolves to "Legs3". A blank name returns null and the row is skipped.
            String variantTableName = canonicalTable(variant.tableName(), renames);
            if (variantTableName == null) {
                Logger.w("V2: Variants row %s names no workout table.", variant.mappingId());
                continue;
            }
            // Lower-casing the key collapses names that differ only in case into one plan, and
            // putIfAbsent keeps the first row's spelling. For example, "Legs3" followed by "LEGS3"
            // yields one entry, "Legs3".
            tables.putIfAbsent(variantTableName.toLowerCase(Locale.ROOT), variantTableName);
        }

        final Map<String, WorkoutPlan> plans = new LinkedHashMap<>();
        for (Map.Entry<String, String> table : tables.entrySet()) {
            String tableName = table.getValue();
            // A null result means the table could not be read; it is replaced by an empty list so
            // a plan is still created for the name.
            List<Workout> workouts = DatabaseParseUtils.loadWorkoutTable(db, tableName, sessions);

            if (workouts == null) {
                Logger.e("V2: Missing workout table '%s' named by Variants.", tableName);
                workouts = new LinkedList<>();
            }

            // Both values come from the main table only, and the maintenance rows are then
            // expanded starting from this level.
            int mainLevel = resolveMaintenanceLevel(workouts);
            int sessionsPerLevel = resolveSessionsPerLevel(workouts);
            String maintenanceName = WorkoutPlan.maintenanceTableNameFor(tableName);
            // The name is lower-cased before lookup, so this matches only when readTableNames
            // stores lower-case names.
            boolean hasMaint = rawTables.contains(maintenanceName.toLowerCase(Locale.ROOT));

            List<Workout> maintenance = null;
            if (hasMaint) {
                List<Workout> raw = DatabaseParseUtils.loadWorkoutTable(db, maintenanceName, sessions);
                if (raw != null) {
                    // maintenance stays null when the table is absent or unreadable.
                    maintenance = DatabaseParseUtils.expandMaintenance(mainLevel, raw);
                } else {
                    Logger.e("V2: Missing maintenance table %s", maintenanceName);
                }
            }

            PlanRole role = PlanRole.of(tableName);
            WorkoutPlan workoutPlan = new WorkoutPlan(tableName, role, hasMaint,
                    workouts, maintenance, mainLevel, sessionsPerLevel);
            // Plans are keyed by the same lower-case name as tables, in first-seen Variants order.
            plans.put(table.getKey(), workoutPlan);
            Logger.i("V2: Plan %-12s role=%-13s levels=%-3d workouts=%-3d mainLevel=%-3d sessionsPerLevel=%-3d", tableName, role.name(), workoutPlan.getLevelCount(), workoutPlan.workouts().size() + workoutPlan.maintenance().size(), workoutPlan.maintenanceLevel(),workoutPlan.sessionsPerLevel());
        }

        Logger.i("V2: Loaded %d plan(s) from %d Variants row(s).", plans.size(), variants.size());

        // Of the extras, only the WhatsNew query is wrapped in a catch here.
        final int dbVersion = DatabaseParseUtils.readDatabaseVersion(db);
        final List<WhatsNewVersion> whatsNew = new LinkedList<>();
        try (Cursor c = db.query(DatabaseTable.WHATS_NEW.getType(), null, null, null, null, null, null)) {
            if (c.moveToFirst()) {
                do {
                    whatsNew.add(DatabaseParseUtils.buildWhatsNew(c));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Logger.e("V2: Failed to load WhatsNew table: %s", e.getMessage());
        }
        Logger.i("V2: Database version %d, %d what's-new rows.", dbVersion, whatsNew.size());

        final Map<String, Double> voiceSeconds = new LinkedHashMap<>();
        for (String letter : VOICE_LETTERS) {
            // Each call receives the same map, so all three packs accumulate into one
            // VoiceLengths.
            DatabaseParseUtils.readVoiceLengths(db, letter, voiceSeconds);
        }
        Logger.i("V2: Loaded %d voice-length entries across %d packs.",
                voiceSeconds.size(), VOICE_LETTERS.length);

        final AudioStyles audioStyles = DatabaseParseUtils.readAudioStyles(db);
        Logger.i("V2: Loaded %d audio-style rows for %d exercises.",
                audioStyles.size(), audioStyles.exerciseTypes().size());

        // Every intermediate collection is passed on, not only the plans, including the raw
        // variants, renames and localization.
        return new WorkoutData(plans, exercises, sessions, colours, details, variants, plan, renames,
                local, dbVersion, whatsNew, new VoiceLengths(voiceSeconds), audioStyles);
    }

    // ---------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------

    /**
     * Resolves a rename chain to its current target name. A non-renamed table
     * resolves to itself, so this is safe to call for every table.
     *
     * @param name    raw table name
     * @param renames the From→To map
     * @return the current (canonical) table name, or {@code null} for a blank name
     */
    private static String canonicalTable(String name, Map<String, String> renames) {
        // Null or blank input yields null, which the caller treats as a row naming no workout
        // table.
        if (name == null || name.trim().isEmpty()) return null;
        String cur = name.trim();
        int hops = 0;
        while (hops < MAX_RENAME_HOPS) {
            // The lookup uses the lower-cased current name, so rename keys must be stored in lower
            // case. The returned value keeps the map's own spelling.
            String next = renames.get(cur.toLowerCase(Locale.ROOT));
            // Stops at a name with no rename, or one that maps to itself ignoring case; for
            // example, "legs"→"LEGS" ends at "legs".
            if (next == null || next.equalsIgnoreCase(cur)) break;
            cur = next;
            // When the cap is reached, the name after the eighth hop is returned as it stands.
            hops++;
        }
        return cur;
    }

    /** Maintenance appends one level past the deepest workout level. */
    private static int resolveMaintenanceLevel(List<Workout> workouts) {
        // Starting at 0 means an empty list gives level 1, while levels 1, 2 and 5 give 6.
        int max = 0;
        for (Workout w : workouts) max = Math.max(max, w.level());
        return max + 1;
    }

    private static int resolveSessionsPerLevel(List<Workout> workouts) {
        // Null or empty input returns 0.
        if (workouts == null || workouts.isEmpty()) return 0;

        Map<Integer, Integer> sessionCountPerLevel = new LinkedHashMap<>();
        for (Workout workout : workouts) {
            // Counts workouts per level, and the result is the busiest level's count. For example,
            // levels 1, 1, 1, 2, 2 give {1=3, 2=2} and return 3.
            sessionCountPerLevel.merge(workout.level(), 1, Integer::sum);
        }

        int max = 0;
        for (int count : sessionCountPerLevel.values()) {
            max = Math.max(max, count);
        }

        return max;
    }

    private void report(WorkoutData data, DatabaseOpenHelper helper) {
        // The helper is closed before the observer is notified, on success and failure alike.
        helper.close();
        if (observer != null) observer.onChanged(data);
        // Clearing the observer drops the reference and makes any further report call silent.
        observer = null;
    }
}
