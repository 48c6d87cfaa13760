/*
 * Turns database cursor rows into model objects: masters, variants, sets, sessions and paywall
 * entries. Sets must be built first, because buildVariantSession resolves each session's set names
 * against the full set list and rejects a list of the wrong size. getMaintenance reads a variant's
 * maintenance table into base-level sessions, then getMaintenanceVariantSessions repeats those
 * base levels over a long level range and checks the total. The row builders read only the
 * cursor's current row, and getMaintenance is the only method here that moves a cursor.
 */
package com.quavotec.pfei.database.assets.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavotec.pfei.database.assets.model.Master;
import com.quavotec.pfei.database.assets.model.PaywallModel;
import com.quavotec.pfei.database.assets.model.Variant;
import com.quavotec.pfei.database.assets.model.VariantSession;
import com.quavotec.pfei.database.assets.model.VariantSet;
import com.quavotec.pfei.database.assets.model.VariantSetPair;
import com.quavotec.pfei.manager.session.type.PositionType;
import com.quavotec.pfei.manager.session.type.SetTitleType;
import com.quavotec.pfei.utils.Logger;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ParseUtils {

    /**
     * Only these two totals are accepted by getMaintenanceVariantSessions; over 500 levels, seven
     * sessions per base level gives 3500 and 21 gives 10500.
     */
    public static final int EXPECTED_MAIN_COUNT = 10500;
    public static final int EXPECTED_MAIN_COUNT_2 = 3500;

    /**
     * buildVariantSession throws unless the list of all sets has exactly this many entries.
     */
    private static final int EXPECTED_SETS_COUNT = 859;

    /**
     * Maintenance level can be from 1 to 3.
     */
    public static final int MAINTENANCE_LEVEL_COUNT = 3;

    /**
     * Number of levels maintenance sessions are spread over.
     */
    public static final int MAINTAIN_MAX_LEVELS = 500;

    /**
     * Upper bound on the SetN and TimeN/TextN column suffixes scanned; scanning ends earlier at
     * the first missing column or empty value.
     */
    private static final int MAX_SET_INDEX = 99;
    private static final int MAX_SET_TIME_INDEX = 99;

    public static Master buildDatabaseMasterEntity(Cursor cursor, String[] localizedMasters) {
        // The master id is the row position plus one, and the same zero-based position indexes
        // localizedMasters, so that array must follow the cursor's row order; the row at position
        // 0 becomes id 1 with localizedMasters[0].
        int index = cursor.getPosition();
        return new Master(index + 1,
                cursor.getString(cursor.getColumnIndex("Name")),
                localizedMasters[index], // name
                cursor.getInt(cursor.getColumnIndex("Target"))
        );
    }

    public static Variant buildVariant(Cursor cursor) {
        // Numeric columns are read as strings and parsed, so a null or non-numeric value throws
        // NumberFormatException; the localized fields are left unset here.
        int masterId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                "MasterID")));
        int variantId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                "VariantID")));
        String variantNameEn = cursor.getString(cursor.getColumnIndex(
                "VariantName"));
        String tableName = cursor.getString(cursor.getColumnIndex(
                "TableName"));

        int maintenanceLevel = Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                "MaintenanceLevel")));
        int sessionsPerLevel = Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                "SessionsPerLevel")));
        return new Variant(masterId, variantId,
                variantNameEn,
                tableName,
                maintenanceLevel, sessionsPerLevel
        );
    }

    public static VariantSession buildVariantSession(
            final String masterName,
            Cursor cursor,
            List<VariantSet> allSets) {
        List<VariantSet> variantSetsList = new LinkedList<>();
        List<String> setNames = new LinkedList<>();
        StringBuilder setStringFormatBuilder = new StringBuilder();
        // Collects set names from Set1, Set2 and onward in order, stopping at the first column
        // that is absent or empty, so a blank Set3 hides any names in Set4 and beyond.
        for (int i = 1; i <= MAX_SET_INDEX; i++) {
            setStringFormatBuilder.setLength(0);
            setStringFormatBuilder.append("Set").append(i);
            int indexOfSet = cursor.getColumnIndex(setStringFormatBuilder.toString());
            if (indexOfSet == -1) {
                break;
            }
            String setName = cursor.getString(indexOfSet);
            if (TextUtils.isEmpty(setName)) {
                break;
            }
            setNames.add(setName);
        }
        // The size check runs before any lookup, so a wrong set list fails every session instead
        // of producing partial results.
        if (allSets.size() != EXPECTED_SETS_COUNT) {
            throw new IllegalStateException("Set count does not match: " + allSets.size()
                    + ", when expected: " + EXPECTED_SETS_COUNT);
        }
        int level = Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                "Level")));
        int session = Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                "Session")));

        Set<String> setErrors = new HashSet<>();
        // Each name takes the first set with an equal name, and the labeled continue moves on to
        // the next name as soon as a match is added; a name repeated in a row yields the same set
        // twice.
        VI:
        for (String setName : setNames) {
            for (VariantSet set : allSets) {
                if (set.getName().equals(setName)) {
                    variantSetsList.add(set);
                    continue VI;
                }
            }
            // Set was not found, collect error
            setErrors.add(masterName + ":" + level + "-" + session
                    + ". Error: set was not found by name:" + setName);
        }
        // Unresolved names are only logged, once per distinct message and in no fixed order, and
        // are left out of the session, which then holds fewer sets than its row lists.
        for (String errorMessage : setErrors) {
            Logger.e(errorMessage);
        }

        PositionType position = PositionType.parse(cursor.getString(cursor.getColumnIndex(
                "Position")));
        return new VariantSession(level, session, position, variantSetsList);
    }

    public static VariantSet buildVariantSet(Cursor cursor) {
        List<VariantSetPair> pairs = new LinkedList<>();
        StringBuilder timeStringFormatBuilder = new StringBuilder();
        StringBuilder textStringFormatBuilder = new StringBuilder();
        // Reads Time1/Text1, Time2/Text2 and onward as pairs, stopping when either column of a
        // pair is missing or empty; the loop counter becomes the pair index, so the first pair has
        // index 1.
        for (int i = 1; i <= MAX_SET_TIME_INDEX; i++) {
            timeStringFormatBuilder.setLength(0);
            textStringFormatBuilder.setLength(0);
            timeStringFormatBuilder.append("Time").append(i);
            int indexOfTime = cursor.getColumnIndex(timeStringFormatBuilder.toString());

            textStringFormatBuilder.append("Text").append(i);
            int indexOfText = cursor.getColumnIndex(textStringFormatBuilder.toString());
            if (indexOfTime == -1 || indexOfText == -1) {
                break;
            }

            String time = cursor.getString(indexOfTime);
            String text = cursor.getString(indexOfText);
            if (TextUtils.isEmpty(time) || TextUtils.isEmpty(text)) {
                break;
            }
            pairs.add(new VariantSetPair(i, text, Integer.parseInt(time)));
        }
        SetTitleType setTitleType = SetTitleType.parse(cursor.getString(cursor.getColumnIndex(
                "SetTitle")));
        return new VariantSet(
                cursor.getString(cursor.getColumnIndex("name")),
                setTitleType,
                Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                        "TotalTime"))),
                pairs
        );
    }

    @NonNull
    public static PaywallModel buildDatabasePaywallEntity(Cursor cursor) {
        return new PaywallModel(
                cursor.getString(cursor.getColumnIndex("Params")),
                cursor.getString(cursor.getColumnIndex("Paywall"))
        );
    }

    /**
     * Reads the maintenance table of the given variant and expands it into maintenance sessions.
     *
     * @param main      correct master to get maintenance from
     * @param database  database object to perform query in
     * @param variantet all parsed variant sets
     * @return maintenance session or null
     */
    @Nullable
    public static List<VariantSession> getMaintenance(Variant main,
            SQLiteDatabase database,
            List<VariantSet> variantet) {
        // Every exception inside the try, whether from a missing table, a parse failure or either
        // count check, ends in the catch and makes the method return null.
        try {
            // Maintenance rows live in a table named after the variant's table with an M_ prefix;
            // a variant with table X is looked up in M_X.
            final String maintTableName = "M_" + main.getTableName();
            Cursor maintCursor = database.query(maintTableName,
                    null, null, null, null, null, null
            );
            // An empty table gives null rather than an empty list, so callers see the same result
            // for an empty table as for a missing one.
            boolean availableTable = maintCursor.getCount() > 0;
            Logger.i("Attempt to query maintenance table [%s] succeed: %s",
                    maintTableName, availableTable);
            if (!availableTable) {
                maintCursor.close();
                return null;
            }

            List<VariantSession> variantSessions = new LinkedList<>();
            // A fresh cursor sits before the first row; the do-while reads that row
            // unconditionally, which the count check above makes valid.
            maintCursor.moveToFirst();
            // Collect whole table variant sessions
            do {
                variantSessions.add(buildVariantSession(main.getVariantName(), maintCursor,
                        variantet));
            } while (maintCursor.moveToNext());
            maintCursor.close();

            // Further processing
            return getMaintenanceVariantSessions(main.getMaintenanceLevel(), variantSessions);
        } catch (Exception ex) {
            // No table is available - so no maintenance available for current master
            return null;
        }
    }

    /**
     * Returns maintenance for specified level
     *
     * @param maintenanceLevel first level of the maintenance
     * @param allLevels        all levels to fetch from
     * @return maintenance list
     */
    public static List<VariantSession> getMaintenanceVariantSessions(
            final int maintenanceLevel,
            List<VariantSession> allLevels) {
        // Example with maintenanceLevel 4: levels 4 to 503 are produced, level 4 copying base
        // level 1, level 5 base 2, level 6 base 3, level 7 base 1 again; each copy keeps session,
        // position and sets but takes the new level number.
        List<VariantSession> variantSessions = new LinkedList<>();
        // Base levels 1..MAINTENANCE_LEVEL_COUNT are repeated cyclically over MAINTAIN_MAX_LEVELS
        // levels, starting at maintenanceLevel.
        int currentLevel = 1;
        for (int level = maintenanceLevel; level <= maintenanceLevel + MAINTAIN_MAX_LEVELS - 1;
                level++) {
            // Each pass scans the whole base list, so base sessions with levels outside 1 to 3 are
            // never copied, and copies keep the base list's order within a level.
            for (VariantSession levelSession : allLevels) {
                if (levelSession.getLevel() == currentLevel) {
                    variantSessions.add(new VariantSession(level,
                            levelSession.getSession(),
                            levelSession.getPosition(),
                            levelSession.getVariantSets()
                    ));
                }
            }
            currentLevel++;
            // Wrapping after MAINTENANCE_LEVEL_COUNT splits the 500 levels into 167 copies each of
            // base levels 1 and 2 and 166 of base level 3.
            if (currentLevel > MAINTENANCE_LEVEL_COUNT) {
                currentLevel = 1;
            }
        }
        int requiredMainCount = variantSessions.size();
        // Any total other than the two expected counts throws, which getMaintenance turns into a
        // null result.
        if (requiredMainCount != EXPECTED_MAIN_COUNT
                && requiredMainCount != EXPECTED_MAIN_COUNT_2) {
            throw new IllegalStateException("Maintenance sets count:"
                    + variantSessions.size() + " is not equal to expected");
        }
        return variantSessions;
    }
}
