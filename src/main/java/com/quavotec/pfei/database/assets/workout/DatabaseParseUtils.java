package com.quavotec.pfei.database.assets.workout;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavotec.pfei.api.locale.LocaleSupport;
import com.quavotec.pfei.database.assets.workout.mapping.MappingVariant;
import com.quavotec.pfei.database.assets.workout.model.AudioStyles;
import com.quavotec.pfei.database.assets.workout.model.ColourEntry;
import com.quavotec.pfei.database.assets.workout.model.Exercise;
import com.quavotec.pfei.database.assets.workout.model.LocaleEntry;
import com.quavotec.pfei.database.assets.workout.model.VoiceLengths;
import com.quavotec.pfei.database.assets.workout.model.WhatsNewVersion;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.assets.workout.model.WorkoutDetail;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlanRow;
import com.quavotec.pfei.database.assets.workout.model.WorkoutSession;
import com.quavotec.pfei.database.assets.workout.model.WorkoutStep;
import com.quavotec.pfei.utils.Logger;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stateless parsing and transformation helpers for the workout asset database. Each method
 * takes a cursor, an open database or a list of already-parsed rows and returns the built
 * model objects.
 *
 * <p>Utility class: not instantiable, final, private constructor.</p>
 */
public final class DatabaseParseUtils {

    public static final String KEY_KEGEL = "1";
    public static final String KEY_FULL_BODY = "2";
    public static final String KEY_POSITIONS = "3";

    /**
     * This is the cycle length expandMaintenance falls back to when no base row has a positive
     * level.
     */
    public static final int MAINTENANCE_LEVEL_COUNT = 3;
    public static final int MAINTAIN_MAX_LEVELS = 500;

    /**
     * This bounds only the PreviewN entries in LOCALISED_COLUMNS. It does not limit how many
     * previews are parsed.
     */
    private static final int MAX_PREVIEW_SLOTS = 10;
    private static final String REST_EXERCISE_TYPE = "REST";
    private static final int FINAL_REST_DURATION = 2;

    private static final String YES = "yes";

    // Column names used across multiple parsers.
    private static final String COL_KEY = "Key";
    private static final String COL_TITLE = "Title";
    /**
     * Locales rows use the lowercase id column, while Exercises and colour rows use ID.
     */
    private static final String COL_ID_LOWER = "id";
    private static final String COL_ID_UPPER = "ID";
    private static final String COL_SESSION = "Session";
    private static final String COL_SECTION_PREFIX = "Section";
    private static final String COL_MASTER_ID = "MasterID";
    private static final String COL_VARIANT_ID = "VariantID";
    private static final String COL_WORKOUT = "Workout";
    private static final String COL_TIME_UPPER = "Time";
    private static final String COL_PREVIEW_UPPER = "Preview";
    private static final String COL_SESSIONS_PER_LEVEL = "SessionsPerLevel";
    private static final String COL_POSITIONS = "Positions";

    // Column names
    private static final String COL_EXERCISE = "Exercise";
    private static final String COL_DISPLAY_NAME = "display_name";
    private static final String COL_EXERCISE_TYPE = "exercise_type";
    private static final String COL_ANIMATION = "animation";
    private static final String COL_ANIMATION_LOOP = "animation_loop";
    private static final String COL_DISPLAY_TIME = "display_time";
    private static final String COL_SOUND = "sound";
    private static final String COL_VOICE_DURATION = "voice_duration";
    private static final String COL_AUDIO_PREFIX = "audio";
    private static final String COL_DURATION_SLOT_PREFIX = "duration_";
    private static final String COL_EXERCISE_SLOT_PREFIX = "exercise_";
    private static final String COL_LENGTH_FILE = "File";
    private static final String COL_SECTION = "section";
    private static final String COL_AUTOPLAY = "autoplay";
    private static final String COL_PREVIEW_LOWER = "preview";
    private static final String COL_REASON = "reason";
    private static final String COL_NEXT = "next";
    private static final String COL_REPS = "reps";
    private static final String COL_TIME_LOWER = "time";
    private static final String COL_LEVEL = "Level";
    private static final String COL_NAME = "Name";
    private static final String COL_TARGET = "Target";
    private static final String COL_WN_VERSION = "Version";
    private static final String COL_WN_SHOW = "Show";
    private static final String COL_MAINTENANCE_LEVEL = "MaintenanceLevel";
    private static final String COL_VARIANT_NAME = "VariantName";
    private static final String COL_TABLE_NAME = "TableName";

    // WorkoutPlan columns
    private static final String COL_WP_PRIMARY = "primary_reason";
    private static final String COL_WP_SECONDARY = "secondary_reason";
    private static final String[] COL_WP_AIMS = {"Aims1", "Aims2"};
    private static final String[] COL_WP_TARGETS = {"Target1", "Target2", "Target3"};
    private static final String COL_WP_PE_BONUS = "PEBonus";
    private static final String COL_WP_ED_BONUS = "EDBonus";
    /**
     * Both spellings are read, and the first one that is filled wins.
     */
    private static final String[] COL_WP_PREVIEW_TITLE = {"PreviewTitle", "PrevieTitle"};
    private static final String COL_WP_PREVIEW_PREFIX = "Preview";
    private static final String COL_WP_PAYWALL = "PaywallString";

    // DatabaseVersion column
    private static final String COL_DB_VERSION = "DBVersion";

    // Colour table columns
    private static final String COL_NEUTRAL_DARK = "NeutralDark";
    private static final String COL_NEUTRAL_LIGHT = "NeutralLight";
    private static final String COL_REVERSED_DARK = "ReversedDark";
    private static final String COL_REVERSED_LIGHT = "ReversedLight";
    private static final String COL_STANDARD_DARK = "StandardDark";
    private static final String COL_STANDARD_LIGHT = "StandardLight";

    private static final String TABLE_EXERCISES = "Exercises";
    private static final String TABLE_SESSIONS = "Sessions";
    private static final String TABLE_WORKOUT_PLAN = "WorkoutPlan";
    private static final String TABLE_WORKOUT_DETAILS = "WorkoutDetails";

    /**
     * This maps each table name to the columns that hold locale keys. The WorkoutPlan entry has 19
     * columns: Title, 2 aims, 3 targets, PaywallString, 2 preview-title spellings and 10 previews.
     * Neither the map nor its lists can be modified.
     */
    public static final Map<String, List<String>> LOCALISED_COLUMNS = buildLocalisedColumns();

    private static Map<String, List<String>> buildLocalisedColumns() {
        List<String> workoutPlanCols = new LinkedList<>();
        workoutPlanCols.add(COL_TITLE);
        Collections.addAll(workoutPlanCols, COL_WP_AIMS);
        Collections.addAll(workoutPlanCols, COL_WP_TARGETS);
        workoutPlanCols.add(COL_WP_PAYWALL);
        Collections.addAll(workoutPlanCols, COL_WP_PREVIEW_TITLE);
        // The localised column list covers only Preview1 to Preview10.
        for (int i = 1; i <= MAX_PREVIEW_SLOTS; i++) {
            workoutPlanCols.add(COL_WP_PREVIEW_PREFIX + i);
        }
        Map<String, List<String>> m = new LinkedHashMap<>();
        m.put(TABLE_EXERCISES, List.of(COL_DISPLAY_NAME));
        m.put(TABLE_SESSIONS, List.of(COL_REASON));
        m.put(TABLE_WORKOUT_DETAILS, List.of(COL_TITLE));
        // List.copyOf makes the WorkoutPlan entry immutable, like the other List.of entries.
        m.put(TABLE_WORKOUT_PLAN, List.copyOf(workoutPlanCols));
        return Collections.unmodifiableMap(m);
    }

    private DatabaseParseUtils() {
        // Utility class - not instantiable
    }

    // Exercise.

    /**
     * Parse a single Exercises cursor row into an {@link Exercise}. Display name is
     * resolved through the locale map; a missing key or missing locale entry logs an
     * E line and yields {@code null}.
     *
     * @param c cursor currently positioned on an Exercises row.
     * @return a fully populated {@link Exercise}.
     */
    public static Exercise buildExercise(Cursor c,
                                         String localisation,
                                         Map<String, LocaleEntry> locales,
                                         List<ColourEntry> colours) {
        int id = parseInt(c.getString(c.getColumnIndex(COL_ID_UPPER)));
        // There are always seven audio slots, matching audio1 to audio7.
        String[] audio = new String[7];
        for (int i = 0; i < 7; i++) {
            int col = c.getColumnIndex(COL_AUDIO_PREFIX + (i + 1));
            // A missing audioN column leaves that slot null rather than failing the row.
            audio[i] = (col == -1) ? null : c.getString(col);
        }
        String exerciseType = c.getString(c.getColumnIndex(COL_EXERCISE_TYPE));
        String displayName = resolveLocaleValue(locales,
                c.getString(c.getColumnIndex(COL_DISPLAY_NAME)),
                localisation,
                "Exercise [" + exerciseType + "] display_name");
        String animation = c.getString(c.getColumnIndex(COL_ANIMATION));
        return new Exercise(
                id,
                exerciseType,
                animation,
                parseYesNo(c.getString(c.getColumnIndex(COL_ANIMATION_LOOP))),
                displayName,
                parseYesNo(c.getString(c.getColumnIndex(COL_DISPLAY_TIME))),
                c.getString(c.getColumnIndex(COL_SOUND)),
                audio,
                findColor(colours, exerciseType),
                parseYesNo(columnValue(c, COL_VOICE_DURATION)));
    }

    // Session.

    /**
     * Parse a single Sessions cursor row into a {@link WorkoutSession}, pulling the
     * step sequence from pairs of {@code exercise_NN}/{@code duration_NN} columns. The
     * preview display text is built from the {@code preview} column, with its keys
     * translated via the Locales map.
     *
     * @param c   cursor currently positioned on a Sessions row.
     * @param exs already-parsed exercises keyed by {@code exercise_type}, attached to
     *            each step.
     * @return a fully populated {@link WorkoutSession}.
     */
    public static WorkoutSession buildSession(Cursor c,
                                              Map<String, Exercise> exs,
                                              String localisation,
                                              Map<String, LocaleEntry> locales) {
        String key = c.getString(c.getColumnIndex(COL_SECTION));
        boolean autoplay = parseYesNo(c.getString(c.getColumnIndex(COL_AUTOPLAY)));
        String previewKey = c.getString(c.getColumnIndex(COL_PREVIEW_LOWER));
        String previewDisplay = PreviewFormatter.format(
                previewKey,
                k -> resolveLocaleValue(locales, k, localisation, "Session [" + key + "] preview"));
        String reason = resolveLocaleValue(locales,
                c.getString(c.getColumnIndex(COL_REASON)),
                localisation,
                "Session [" + key + "] reason");
        boolean next = parseYesNo(c.getString(c.getColumnIndex(COL_NEXT)));
        int reps = parseInt(c.getString(c.getColumnIndex(COL_REPS)));
        int time = parseInt(c.getString(c.getColumnIndex(COL_TIME_LOWER)));
        List<WorkoutStep> steps = new LinkedList<>();
        // Slots are read from 1 up to 99. The scan stops at the first number where either
        // exercise_N or duration_N is missing as a column. A blank value only skips that slot.
        for (int i = 1; i <= 99; i++) {
            int exerciseCol = c.getColumnIndex(COL_EXERCISE_SLOT_PREFIX + i);
            int durationCol = c.getColumnIndex(COL_DURATION_SLOT_PREFIX + i);
            if (exerciseCol == -1 || durationCol == -1) break;
            String exercise = c.getString(exerciseCol);
            String duration = c.getString(durationCol);
            if (!TextUtils.isEmpty(exercise)) {
                // A blank or non-numeric duration becomes 0. The step is still added.
                int durationInt = parseInt(duration);
                Exercise e = exs.get(exercise);
                if (e == null) {
                    Logger.e("V2 Session [%s]: missing exercise '%s' in slot %d", key, exercise, i);
                }
                // The slot is the column number, so a blank exercise_N leaves a gap in the slot
                // numbers. A step is kept even when its exercise is unknown and e is null.
                steps.add(new WorkoutStep(i, exercise, durationInt, e));
            }
        }
        // Expansion runs after all slots are collected. A reps value of 0, 1, a negative number or
        // a non-numeric value leaves the steps unchanged.
        steps = expandReps(steps, reps);
        return new WorkoutSession(key, autoplay, previewKey, previewDisplay,
                reason, next, reps, time, steps);
    }

    /**
     * Expand a step sequence for reps greater than one by repeating the steps
     * {@code reps} times.
     *
     * @param steps parsed step columns, in column order, before reps expansion.
     * @param reps  reps count parsed from the session's reps column.
     * @return unmodified {@code steps} list if reps is one or less or the list is empty;
     *         otherwise a newly built list containing {@code reps} copies of the input
     *         steps with renumbered slots.
     */
    private static List<WorkoutStep> expandReps(List<WorkoutStep> steps, int reps) {
        if (reps <= 1 || steps.isEmpty()) {
            // This returns the same list instance, not a copy.
            return steps;
        }
        List<WorkoutStep> expanded = new LinkedList<>();
        int slot = 1;
        for (int round = 0; round < reps; round++) {
            for (WorkoutStep step : steps) {
                // Slots are renumbered consecutively across rounds, which closes gaps. For
                // example, slots 1 and 3 with reps 3 become slots 1 to 6. Colour and override
                // fields are carried over to each copy.
                expanded.add(new WorkoutStep(slot++, step.exerciseType(),
                        step.duration(), step.exercise(), step.colorRes(),
                        step.displayNameOverride(), step.soundExerciseTypeOverride()));
            }
        }
        return expanded;
    }

    private static String resolveLocaleValue(Map<String, LocaleEntry> locales,
                                             String key,
                                             String localisation,
                                             String context) {
        // An empty key is treated as "no value" and is not logged. Only a non-empty key that fails
        // to resolve produces an error.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        LocaleEntry entry = (locales == null) ? null : locales.get(key);
        if (entry == null) {
            Logger.e("V2 %s: missing locale entry for key '%s'", context, key);
            return null;
        }
        // A missing translation is logged but still returned as null or empty, not replaced by
        // another locale.
        String value = entry.get(localisation);
        if (TextUtils.isEmpty(value)) {
            Logger.e("V2 %s: missing localization [%s] entry for key '%s'",
                    context, localisation, key);
        }
        return unescapeNewlines(value);
    }

    private static String unescapeNewlines(String value) {
        if (TextUtils.isEmpty(value)) return value;
        // The two-character pair backslash-r backslash-n is replaced before the lone backslash-n.
        // In the other order, the pair would leave a literal backslash-r in front of the new line
        // break.
        return value
                .replace("\\r\\n", "\n")
                .replace("\\n", "\n");
    }

    // Locale.

    /**
     * Parse a single Locales cursor row into a {@link LocaleEntry}, snapshotting each
     * supported locale column whose database name is recognised by {@link LocaleSupport}.
     *
     * @param c cursor currently positioned on a Locales row.
     * @return a fully populated {@link LocaleEntry}.
     */
    public static LocaleEntry buildLocale(Cursor c) {
        int id = parseInt(c.getString(c.getColumnIndex(COL_ID_LOWER)));
        String key = c.getString(c.getColumnIndex(COL_KEY));
        Map<String, String> values = new LinkedHashMap<>();
        String[] columns = c.getColumnNames();
        for (int i = 0; i < columns.length; i++) {
            LocaleSupport supported = LocaleSupport.fromColumn(columns[i]);
            // Columns that LocaleSupport does not recognise, including id and Key, are ignored. If
            // two columns map to the same canonical name, the later column overwrites the earlier
            // one.
            if (supported != null) {
                values.put(supported.canonical(), c.getString(i));
            }
        }
        return new LocaleEntry(id, key, values);
    }

    // WhatsNew.

    /**
     * Parse a single WhatsNew cursor row into a {@link WhatsNewVersion}.
     *
     * @param c cursor currently positioned on a WhatsNew row.
     * @return populated {@link WhatsNewVersion}.
     */
    public static WhatsNewVersion buildWhatsNew(Cursor c) {
        int version = parseInt(c.getString(c.getColumnIndex(COL_WN_VERSION)));
        boolean show = parseYesNo(c.getString(c.getColumnIndex(COL_WN_SHOW)));
        return new WhatsNewVersion(version, show);
    }

    // VoiceLengths.

    /**
     * Read the voice-length table for one letter and put every positive numeric length
     * into {@code out} under a {@link VoiceLengths#key} key. Non-numeric values are logged
     * and skipped.
     *
     * @param db open database; used to read and close one cursor.
     * @param letter letter whose voice-length table is read.
     * @param out map to accumulate entries into (must not be {@code null}).
     */
    public static void readVoiceLengths(SQLiteDatabase db,
                                        String letter,
                                        Map<String, Double> out) {
        String tableName = VoiceLengths.tableName(letter);
        try (Cursor cur = db.query(tableName, null, null, null, null, null, null)) {
            String[] cols = cur.getColumnNames();
            // For an empty table, this returns without touching out.
            if (!cur.moveToFirst()) return;
            do {
                String file = trimmed(cur.getString(cur.getColumnIndex(COL_LENGTH_FILE)));
                // A continue inside do/while jumps to the while condition, so moveToNext still
                // runs and a row with a blank File does not stall the loop.
                if (file.isEmpty()) continue;
                for (int i = 0; i < cols.length; i++) {
                    if (COL_LENGTH_FILE.equalsIgnoreCase(cols[i])) continue;
                    String v = trimmed(cur.getString(i));
                    if (v.isEmpty()) continue;
                    try {
                        double value = Double.parseDouble(v);
                        // Zero and negative lengths are not stored. A repeated key overwrites the
                        // value already in out, including values from earlier calls.
                        if (value > 0) {
                            out.put(VoiceLengths.key(letter, file, cols[i]), value);
                        }
                    } catch (NumberFormatException nfe) {
                        Logger.e("V2: %s['%s'].%s is not a number: '%s'",
                                tableName, file, cols[i], v);
                    }
                }
            } while (cur.moveToNext());
        } catch (Exception e) {
            // Entries put before the failure stay in out.
            Logger.e("V2: Failed to load %s: %s", tableName, e.getMessage());
        }
    }

    // AudioStyles.

    /**
     * Read the entire {@code AudioStyle} table. Column names are matched ignoring case
     * and surrounding whitespace.
     *
     * @param db open database.
     * @return accessor containing whatever style rows were readable. Missing tables or
     * malformed rows leave the corresponding lookup empty.
     */
    public static AudioStyles readAudioStyles(SQLiteDatabase db) {
        Map<String, String[]> styles = new LinkedHashMap<>();
        try (Cursor cur = db.query(DatabaseTable.AUDIO_STYLE.getType(), null, null, null, null, null, null)) {
            int exerciseCol = columnIgnoringCase(cur, COL_EXERCISE);
            int styleCol = columnIgnoringCase(cur, "Style");
            int[] audioCols = new int[7];
            for (int i = 0; i < audioCols.length; i++) {
                audioCols[i] = columnIgnoringCase(cur, "Audio" + (i + 1));
            }
            // A missing Exercise or Style column, or an empty table, gives an accessor with no
            // styles. A missing AudioStyle table is caught below and gives the same result.
            if (exerciseCol < 0 || styleCol < 0 || cur.getCount() == 0) return new AudioStyles(styles);
            cur.moveToFirst();
            do {
                String exercise = trimmed(cur.getString(exerciseCol));
                int style = parseInt(cur.getString(styleCol));
                // As above, continue still advances the cursor. A Style that is non-numeric, zero
                // or negative parses to 0 or less, and the row is dropped.
                if (exercise.isEmpty() || style <= 0) continue;
                String[] audio = new String[7];
                for (int i = 0; i < audio.length; i++) {
                    // A missing AudioN column gives null, but a present column with a null or
                    // blank cell gives the empty string, so callers can tell the two apart.
                    audio[i] = audioCols[i] < 0 ? null : trimmed(cur.getString(audioCols[i]));
                }
                // When the same exercise and style appear twice, the later row replaces the
                // earlier one.
                styles.put(AudioStyles.key(exercise, style), audio);
            } while (cur.moveToNext());
        } catch (Exception e) {
            Logger.e("V2: Failed to load %s: %s", DatabaseTable.AUDIO_STYLE.getType(), e.getMessage());
        }
        return new AudioStyles(styles);
    }

    private static int columnIgnoringCase(Cursor cur, String name) {
        String[] cols = cur.getColumnNames();
        for (int i = 0; i < cols.length; i++) {
            // Cursor column names are trimmed before comparing, so headers with padding still
            // match.
            if (cols[i].trim().equalsIgnoreCase(name)) return i;
        }
        return -1;
    }

    private static String trimmed(String value) {
        // Mapping null to an empty string lets callers test with isEmpty without a separate null
        // check.
        return value == null ? "" : value.trim();
    }

    // Table discovery.

    /**
     * Enumerate all tables in the database. Names are trimmed and lowercased, since
     * SQLite identifiers are case-insensitive.
     *
     * @param db open database.
     * @return the set of table names present in the database (empty on failure).
     */
    public static Set<String> readTableNames(SQLiteDatabase db) {
        Set<String> managed = new LinkedHashSet<>();
        try (Cursor cur = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            if (cur.moveToFirst()) {
                do {
                    String t = cur.getString(0);
                    if (t != null && !t.trim().isEmpty()) {
                        // Locale.ROOT keeps lowercasing independent of the device locale, for
                        // example the Turkish dotted and dotless i.
                        managed.add(t.trim().toLowerCase(Locale.ROOT));
                    }
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            Logger.e("V2: Failed to list tables: %s", e.getMessage());
        }
        return managed;
    }

    // OldNew table — rename map.

    /**
     * Read the {@code OldNew} rename table. The table has columns {@code Old} and
     * {@code new}: one row per renamed table. Old names are keys in the returned map and
     * lowercased; new names are kept as-is apart from trimming.
     *
     * <p>Pairs whose old and new names are equal ignoring case are skipped, since SQLite
     * identifiers are case-insensitive.</p>
     *
     * <p>Returns an empty map when the table or its columns are missing, or when reading
     * fails.</p>
     *
     * @param db open database.
     * @return map of lowercased old names to the replacement names (may be empty).
     */
    public static Map<String,String> readTableRenames(SQLiteDatabase db) {
        Map<String,String> renames = new LinkedHashMap<>();
        try (Cursor cur = db.query(
                DatabaseTable.OLD_NEW.getType(), null, null, null, null, null, null)) {
            int oldIdx = cur.getColumnIndex("Old");
            int newIdx = cur.getColumnIndex("new");
            if (oldIdx < 0 || newIdx < 0) {
                Logger.w("V2: OldNew table has no Old/new columns - renames not loaded.");
                return renames;
            }
            if (!cur.moveToFirst()) return renames;
            do {
                String oldName = cur.getString(oldIdx);
                String newName = cur.getString(newIdx);
                // The continue statements here still reach moveToNext, so a skipped pair never
                // ends the scan early.
                if (oldName == null || newName == null) continue;
                String o = oldName.trim();
                String n = newName.trim();
                if (o.isEmpty() || n.isEmpty()) continue;
                // The pair is skipped because a rename that only changes case would point at the
                // same SQLite table.
                if (o.equalsIgnoreCase(n)) continue;
                // When an old name repeats, the later row's new name wins.
                renames.put(o.toLowerCase(Locale.ROOT), n);
            } while (cur.moveToNext());
        } catch (Exception e) {
            Logger.e("V2: Failed to load OldNew table: %s", e.getMessage());
        }
        return renames;
    }

    // DatabaseVersion.

    /**
     * Read the {@code DBVersion} value from the first row of the database version table.
     *
     * @param db open database.
     * @return the declared version, or {@code 0} when the table is missing, empty, or has
     * no {@code DBVersion} column.
     */
    public static int readDatabaseVersion(SQLiteDatabase db) {
        try (Cursor cur = db.query(
                DatabaseTable.DB_VERSION.getType(), null, null, null, null, null, null)) {
            // Only the first row is read, and any further rows are ignored.
            if (cur.moveToFirst()) {
                int idx = cur.getColumnIndex(COL_DB_VERSION);
                if (idx != -1) return cur.getInt(idx);
            }
        } catch (Exception e) {
            Logger.e("V2: Failed to read DBVersion: %s", e.getMessage());
        }
        return 0;
    }

    // Colours.

    /**
     * Parse a single colours cursor row into a colour entry.
     *
     * @param c cursor currently positioned on a colours row.
     * @return a fully populated colour entry.
     */
    public static ColourEntry buildColour(Cursor c) {
        int id = parseInt(c.getString(c.getColumnIndex(COL_ID_UPPER)));
        return new ColourEntry(id,
                c.getString(c.getColumnIndex(COL_EXERCISE)),
                c.getString(c.getColumnIndex(COL_STANDARD_LIGHT)),
                c.getString(c.getColumnIndex(COL_STANDARD_DARK)),
                c.getString(c.getColumnIndex(COL_REVERSED_LIGHT)),
                c.getString(c.getColumnIndex(COL_REVERSED_DARK)),
                c.getString(c.getColumnIndex(COL_NEUTRAL_LIGHT)),
                c.getString(c.getColumnIndex(COL_NEUTRAL_DARK)));
    }

    private static ColourEntry findColor(List<ColourEntry> colours, String exerciseType) {
        for (ColourEntry entry : colours) {
            if (entry.exerciseType().equalsIgnoreCase(exerciseType)) return entry;
        }
        return null;
    }

    // WorkoutDetails.

    /**
     * Parse a single WorkoutDetails cursor row into a {@link WorkoutDetail}. The plan map
     * is rebuilt from the given plan column names present on the row.
     *
     * @param c                      cursor currently positioned on a WorkoutDetails row.
     * @param workoutPlanColumnNames column names to look up in {@code c} as plan keys.
     * @param sessionsByKey          parsed sessions keyed by section key. An unmatched key is
     *                               logged and the row still lands, just with a null session.
     * @param localisation           locale used to resolve the title.
     * @param locales                parsed localized strings map.
     * @return a fully populated {@link WorkoutDetail}.
     */
    public static WorkoutDetail buildWorkoutDetail(Cursor c,
                                                   String[] workoutPlanColumnNames,
                                                   Map<String, WorkoutSession> sessionsByKey,
                                                   String localisation,
                                                   Map<String, LocaleEntry> locales) {
        String key = c.getString(c.getColumnIndex(COL_KEY));
        int titleIdx = c.getColumnIndex(COL_TITLE);
        // Title is optional. When it is absent, the title key is null and resolveLocaleValue
        // returns null without logging.
        String title = titleIdx == -1 ? null : c.getString(titleIdx);
        String resolvedTitle = resolveLocaleValue(locales, title, localisation,
                "WorkoutDetail [" + title + "] title");
        int sessionIdx = c.getColumnIndex(COL_SESSION);
        String sessionKey = sessionIdx == -1 ? null : c.getString(sessionIdx);
        WorkoutSession session = null;
        if (!TextUtils.isEmpty(sessionKey)) {
            // A null session map is treated the same as a key that is not found: the error is
            // logged and the session stays null.
            session = sessionsByKey == null ? null : sessionsByKey.get(sessionKey);
            if (session == null) {
                Logger.e("V2 WorkoutDetail [%s/%s]: missing session for key '%s'",
                        key, title, sessionKey);
            }
        }
        Map<String, Boolean> levels = new LinkedHashMap<>();
        for (String planCol : workoutPlanColumnNames) {
            int ci = c.getColumnIndex(planCol);
            // A plan column missing from this cursor is left out of the map. A column that is
            // present but not "yes" is stored as false.
            if (ci == -1) continue;
            levels.put(planCol, parseYesNo(c.getString(ci)));
        }
        return new WorkoutDetail(key, resolvedTitle, session, levels);
    }

    // Legacy variants.

    /**
     * Parse a single legacy variant cursor row into a {@link MappingVariant}.
     *
     * @param c cursor currently positioned on a legacy variant row.
     * @return a fully populated {@link MappingVariant}.
     */
    public static MappingVariant buildLegacyVariant(Cursor c) {
        return new MappingVariant(
                parseInt(c.getString(c.getColumnIndex(COL_MASTER_ID))),
                parseInt(c.getString(c.getColumnIndex(COL_VARIANT_ID))),
                c.getString(c.getColumnIndex(COL_VARIANT_NAME)),
                c.getString(c.getColumnIndex(COL_TABLE_NAME)),
                parseInt(c.getString(c.getColumnIndex(COL_MAINTENANCE_LEVEL))),
                parseInt(c.getString(c.getColumnIndex(COL_SESSIONS_PER_LEVEL))),
                c.getString(c.getColumnIndex(COL_POSITIONS)));
    }

    // WorkoutPlanRow.

    /**
     * Parse a WorkoutPlan cursor row into a {@link WorkoutPlanRow}. Aims and targets are
     * captured both as raw keys and as localised values; only filled slots are captured.
     * PE/ED bonuses go through the lenient {@code Yes} string match. The preview title is
     * taken from whichever preview-title column is populated first, and the paywall text
     * is resolved from locale.
     *
     * @param c cursor positioned at the current row.
     * @return fully parsed {@link WorkoutPlanRow}.
     */
    public static WorkoutPlanRow buildWorkoutPlanRow(Cursor c,
                                                     String localisation,
                                                     Map<String, LocaleEntry> locales) {
        String primary = safeTrim(columnValue(c, COL_WP_PRIMARY));
        String secondary = safeTrim(columnValue(c, COL_WP_SECONDARY));
        // Every column here goes through columnValue, so a missing column yields null. After
        // trimming that becomes an empty string, and numbers become 0.
        int masterId = parseInt(columnValue(c, COL_MASTER_ID));
        int variantId = parseInt(columnValue(c, COL_VARIANT_ID));
        String title = safeTrim(columnValue(c, COL_TITLE));
        String resolvedTitle = resolveLocaleValue(locales, title, localisation,
                "WorkoutPlan [" + primary + "|" + secondary + "] title");
        List<String> aims = new LinkedList<>();
        List<String> resolvedAims = new LinkedList<>();
        for (String col : COL_WP_AIMS) {
            String v = safeTrim(columnValue(c, col));
            if (!TextUtils.isEmpty(v)) {
                aims.add(v);
                String locVal = resolveLocaleValue(locales, v, localisation,
                        "WorkoutPlan [" + primary + "|" + secondary + "] aim");
                // The raw key is kept even when its localisation is missing. The raw and resolved
                // lists can therefore differ in length, and their indexes do not line up.
                if (!TextUtils.isEmpty(locVal)) resolvedAims.add(locVal);
            }
        }
        List<String> targets = new LinkedList<>();
        List<String> resolvedTargets = new LinkedList<>();
        for (String col : COL_WP_TARGETS) {
            String v = safeTrim(columnValue(c, col));
            if (!TextUtils.isEmpty(v)) {
                targets.add(v);
                String locVal = resolveLocaleValue(locales, v, localisation,
                        "WorkoutPlan [" + primary + "|" + secondary + "] target");
                // As with aims, a target whose value is unresolved stays in targets but not in
                // resolvedTargets.
                if (!TextUtils.isEmpty(locVal)) resolvedTargets.add(locVal);
            }
        }
        boolean pe = parseYesNo(columnValue(c, COL_WP_PE_BONUS));
        boolean ed = parseYesNo(columnValue(c, COL_WP_ED_BONUS));
        String previewTitle = "";
        // The array order decides precedence: the first column that trims to non-empty wins, and a
        // missing column counts as empty.
        for (String col : COL_WP_PREVIEW_TITLE) {
            String v = safeTrim(columnValue(c, col));
            if (!TextUtils.isEmpty(v)) {
                previewTitle = v;
                break;
            }
        }
        List<String> previews = new LinkedList<>();
        // This loop has no fixed upper bound and stops at the first PreviewN column that is
        // absent. Blank values are skipped without stopping the loop. Preview values stay raw keys
        // and are not localised here.
        for (int i = 1; ; i++) {
            String col = COL_WP_PREVIEW_PREFIX + i;
            int ci = c.getColumnIndex(col);
            if (ci == -1) break;
            String v = safeTrim(c.getString(ci));
            if (!TextUtils.isEmpty(v)) previews.add(v);
        }
        // When PaywallString is absent or blank, the key is an empty string and the resolved
        // paywall is null, with no log line.
        String paywallKey = safeTrim(columnValue(c, COL_WP_PAYWALL));
        String paywall = resolveLocaleValue(locales, paywallKey, localisation,
                "WorkoutPlan [" + primary + "|" + secondary + "] paywall");
        return new WorkoutPlanRow(primary, secondary, masterId, variantId,
                title, resolvedTitle, aims, resolvedAims, targets, resolvedTargets,
                pe, ed, previewTitle, previews, paywallKey, paywall);
    }

    private static String columnValue(Cursor c, String col) {
        int idx = c.getColumnIndex(col);
        return idx == -1 ? null : c.getString(idx);
    }

    private static String safeTrim(String s) {
        // Absent columns become an empty string, so the WorkoutPlanRow text fields are never null.
        return s == null ? "" : s.trim();
    }

    // Workout tables.

    /**
     * Read a single workout table into a list of {@link Workout} rows with their sessions
     * attached.
     *
     * <p>Tolerates any number of {@code Section*} columns, up to 99.</p>
     *
     * @param db              open database.
     * @param tableName       table name.
     * @param sess            parsed sessions keyed by section key. A workout that references a missing
     *                        section logs an E line and the entry is dropped.
     * @return list of fully hydrated {@link Workout} rows in cursor iteration order, or {@code null}
     * when the query throws or returns an empty result set.
     */
    public static List<Workout> loadWorkoutTable(SQLiteDatabase db,
                                                 String tableName,
                                                 Map<String, WorkoutSession> sess) {
        try (Cursor c = db.query(tableName, null, null, null, null, null, null)) {
            // An empty table returns null, the same result as a failed query, not an empty list.
            if (c.getCount() == 0) return null;
            List<Workout> rows = new LinkedList<>();
            // moveToFirst succeeds here because the count is known to be above zero.
            c.moveToFirst();
            do {
                int level = parseInt(c.getString(c.getColumnIndex(COL_LEVEL)));
                int workout = parseInt(c.getString(c.getColumnIndex(COL_WORKOUT)));
                int time = parseInt(c.getString(c.getColumnIndex(COL_TIME_UPPER)));
                String preview = c.getString(c.getColumnIndex(COL_PREVIEW_UPPER));
                List<WorkoutSession> sections = new LinkedList<>();
                for (int s = 1; s <= 99; s++) {
                    int colIdx = c.getColumnIndex(COL_SECTION_PREFIX + s);
                    // The first SectionN column that is absent ends the scan. A blank value only
                    // skips that section.
                    if (colIdx == -1) break;
                    String sectionKey = c.getString(colIdx);
                    if (TextUtils.isEmpty(sectionKey)) continue;
                    WorkoutSession ws = sess.get(sectionKey);
                    if (ws == null) {
                        Logger.e("V2 Workout [%s] L%d-W%d: missing session '%s' in %s%d",
                                tableName, level, workout, sectionKey, COL_SECTION_PREFIX, s);
                        // An unknown section key is dropped, so the row keeps its remaining
                        // sections in column order.
                        continue;
                    }
                    sections.add(ws);
                }
                rows.add(new Workout(level, workout, time, preview,
                        correctFinalRest(sections), Collections.emptyList()));
            } while (c.moveToNext());
            return rows;
        } catch (Exception e) {
            Logger.e("V2 Failed to load workout table [%s]: %s", tableName, e.getMessage());
            return null;
        }
    }

    /**
     * Force the duration of a final REST step to {@value #FINAL_REST_DURATION} seconds.
     * The replacement keeps the original exercise metadata and changes only the final
     * step's duration; nothing changes when the duration is already correct.
     *
     * @param sections parsed sections in table order.
     * @return the original list when no correction is needed, otherwise a new list with a
     * replacement final section.
     */
    private static List<WorkoutSession> correctFinalRest(List<WorkoutSession> sections) {
        if (sections == null || sections.isEmpty()) return sections;
        WorkoutSession last = sections.get(sections.size() - 1);
        // Only the last section is examined. If it has no steps, no earlier section is checked for
        // a trailing REST.
        if (last == null || last.steps() == null || last.steps().isEmpty()) return sections;
        List<WorkoutStep> steps = last.steps();
        WorkoutStep lastStep = steps.get(steps.size() - 1);
        // The REST type matches ignoring case, and only the very last step of the last section is
        // affected.
        if (lastStep == null || !REST_EXERCISE_TYPE.equalsIgnoreCase(lastStep.exerciseType()) ||
                lastStep.duration() == FINAL_REST_DURATION) {
            return sections;
        }
        WorkoutSession replacement = getSession(lastStep, steps, last);
        List<WorkoutSession> result = new LinkedList<>(sections);
        result.set(result.size() - 1, replacement);
        return result;
    }

    private static WorkoutSession getSession(WorkoutStep lastStep, List<WorkoutStep> steps, WorkoutSession last) {
        // Only the slot, type and exercise are carried over, together with the forced duration.
        WorkoutStep replacementStep = new WorkoutStep(lastStep.slot(), lastStep.exerciseType(),
                FINAL_REST_DURATION, lastStep.exercise());
        List<WorkoutStep> replacementSteps = new LinkedList<>(steps);
        replacementSteps.set(replacementSteps.size() - 1, replacementStep);
        return new WorkoutSession(last.section(), last.autoplay(), last.previewKey(),
                last.previewDisplay(), last.reason(), last.next(), last.reps(), last.time(),
                replacementSteps);
    }

    /**
     * Expand the base maintenance rows into {@value #MAINTAIN_MAX_LEVELS} levels starting
     * at {@code start}.
     *
     * <p>The base levels are cycled through, in the original row order. Generated rows share
     * the session list from their base row.</p>
     *
     * <p>An empty or null {@code base}, or a non-positive {@code start}, logs a warning and
     * returns an empty list.</p>
     *
     * @param start the first generated level
     * @param base parsed base maintenance rows
     * @return fully hydrated list of maintenance level objects
     */
    public static List<Workout> expandMaintenance(int start, List<Workout> base) {
        List<Workout> out = new LinkedList<>();
        int highestLevel = 0;
        // A start of zero or less, or a missing base, yields an empty list rather than an
        // exception.
        if (base == null || base.isEmpty() || start <= 0) {
            Logger.w("V2: Skip maintenance expansion. start=%d, base=%d",
                    start, (base == null ? highestLevel : base.size()));
            return out;
        }
        // The cycle length is the highest base level, not the number of rows. With base levels 1,
        // 2, 3 and start 10, levels 10, 11 and 12 copy base 1, 2 and 3, level 13 copies base 1
        // again, and so on up to level 509.
        for (Workout b : base) highestLevel = Math.max(highestLevel, b.level());
        // This fallback only sets the cycle length. Rows whose level is 0 or negative never equal
        // curBaseLevel, which starts at 1, so such a base yields an empty list.
        if (highestLevel <= 0) highestLevel = MAINTENANCE_LEVEL_COUNT;
        int curBaseLevel = 1;
        // Exactly MAINTAIN_MAX_LEVELS levels are generated, from start to start + 499 inclusive.
        for (int curLevel = start; curLevel <= (start + (MAINTAIN_MAX_LEVELS - 1)); curLevel++) {
            for (Workout row : base) {
                // A gap in the base levels, such as 1 and 3 with no 2, yields no rows for the
                // generated levels that map to the gap.
                if (row.level() != curBaseLevel) continue;
                Workout expandedRow = new Workout(curLevel, row.workout(),
                        row.time(), row.previewKey(), row.sections(), Collections.emptyList());
                out.add(expandedRow);
            }
            curBaseLevel++;
            if (curBaseLevel > highestLevel) curBaseLevel = 1;
        }
        Logger.i("V2: Expanded maintenance from %d base rows to %d rows. " +
                "Start level: %d. Cycle: %d", base.size(), out.size(), start, highestLevel);
        return out;
    }

    /**
     * Identify the plan column names on a WorkoutDetails cursor: every column except
     * {@code Key}, {@code Title} and {@code Session}.
     *
     * @param cur open cursor on a WorkoutDetails table.
     * @return array of matching column names; may be empty but never null.
     */
    public static String[] workoutDetailPlanColumns(Cursor cur) {
        String[] all = cur.getColumnNames();
        List<String> matches = new LinkedList<>();
        // Column names are matched ignoring case. Every other column, including any id column, is
        // treated as a plan column.
        for (String c : all) {
            if (COL_KEY.equalsIgnoreCase(c) ||
                    COL_TITLE.equalsIgnoreCase(c) ||
                    COL_SESSION.equalsIgnoreCase(c)) continue;
            matches.add(c);
        }
        return matches.toArray(new String[0]);
    }

    // Shared helpers.

    /**
     * Lenient {@code Yes}/{@code No} string parser.
     *
     * @param s value from a cursor column.
     * @return {@code true} when {@code s} trims to the {@code YES} constant via case-insensitive
     * compare; {@code false} otherwise, including for {@code null} or blank input.
     */
    private static boolean parseYesNo(String s) {
        // Only "yes" in any letter case counts as true. Values such as "y", "true" and "1" are
        // false.
        return s != null && s.trim().equalsIgnoreCase(YES);
    }

    /**
     * Lenient integer parser that tolerates whitespace and treats null/empty as 0.
     *
     * @param s integer expressed as a string value from a cursor.
     * @return parsed value, or 0 when the input is null, empty, or not a valid integer.
     */
    private static int parseInt(String s) {
        // A whitespace-only value passes this check but trims to an empty string, and parsing that
        // throws, so it still yields 0.
        if (TextUtils.isEmpty(s)) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException nfe) {
            // Values such as "3.0" and numbers outside the int range also end up here and become
            // 0.
            return 0;
        }
    }
}
