/*
 * Holds parsed workout tables and answers lookups over them. The compact constructor swaps null
 * optional collections for empty ones, and the accessors return read-only views. Plan and variant
 * lookups first pass a table name through canonicalTable, which trims it, follows the rename map
 * and lowercases it, so plan keys and rename keys must be lowercase to match. Master/variant pairs
 * are found by linear scans, and the first match is returned.
 */
package com.quavotec.pfei.database.assets.workout;

import com.quavotec.pfei.api.locale.LocaleSupport;
import com.quavotec.pfei.database.assets.workout.mapping.MappingVariant;
import com.quavotec.pfei.database.assets.workout.model.AudioStyles;
import com.quavotec.pfei.database.assets.workout.model.ColourEntry;
import com.quavotec.pfei.database.assets.workout.model.Exercise;
import com.quavotec.pfei.database.assets.workout.model.LocaleEntry;
import com.quavotec.pfei.database.assets.workout.model.PlanRole;
import com.quavotec.pfei.database.assets.workout.model.VoiceLengths;
import com.quavotec.pfei.database.assets.workout.model.WhatsNewVersion;
import com.quavotec.pfei.database.assets.workout.model.WorkoutDetail;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlan;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlanRow;
import com.quavotec.pfei.database.assets.workout.model.WorkoutSession;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Parsed workout data with lookups by key, type name and table name.
 *
 * Includes the localization table, per-row workout_plan rows, master/variant
 * mapping rows, and table renames.
 */
public record WorkoutData(
        Map<String, WorkoutPlan> plans,
        Map<String, Exercise> exercisesByType,
        Map<String, WorkoutSession> sessionsByKey,
        List<ColourEntry> colours,
        List<WorkoutDetail> workoutDetails,
        List<MappingVariant> mappingVariants,
        Map<String, WorkoutPlanRow> workoutPlanRows,
        Map<String, String> tableRenames,
        Map<String, LocaleEntry> localeByKey,
        int databaseVersion,
        List<WhatsNewVersion> whatsNewVersions,
        VoiceLengths voiceLengths,
        AudioStyles audioStyles
) {

    /**
     * Only the optional fields get defaults here; plans, exercisesByType, sessionsByKey, colours
     * and workoutDetails are kept exactly as passed, including null.
     */
    public WorkoutData {
        mappingVariants = (mappingVariants == null) ? new LinkedList<>() : mappingVariants;
        workoutPlanRows = (workoutPlanRows == null) ? new LinkedHashMap<>() : workoutPlanRows;
        tableRenames = (tableRenames == null) ? new LinkedHashMap<>() : tableRenames;
        localeByKey = (localeByKey == null) ? new LinkedHashMap<>() : localeByKey;
        whatsNewVersions = (whatsNewVersions == null) ? new LinkedList<>() : whatsNewVersions;
        voiceLengths = (voiceLengths == null) ? new VoiceLengths(null) : voiceLengths;
        audioStyles = (audioStyles == null) ? new AudioStyles(null) : audioStyles;
    }

    /**
     * Caps the rename lookups in one canonicalTable call, so a cyclic map such as a->b, b->a stops
     * after eight steps instead of looping.
     */
    private static final int MAX_RENAME_HOPS = 8;

    /**
     * Wraps the stored map as a view rather than a copy, so later changes to the map that was
     * passed in still show through.
     */
    public Map<String, WorkoutPlan> plans() {
        return Collections.unmodifiableMap(plans);
    }

    public Map<String, String> tableRenames() {
        return Collections.unmodifiableMap(tableRenames);
    }

    /** Look up a plan by table name, applying any rename mapping. */
    public WorkoutPlan getPlan(String tableName) {
        // Blank or null names canonicalize to null, which gives a null plan without reading the
        // map.
        String canonical = canonicalTable(tableName);
        return (canonical == null) ? null : plans.get(canonical);
    }

    /**
     * Resolve a PlanRole through its table name, then the rename chain via
     * {@link #getPlan(String)}.
     */
    public WorkoutPlan getPlan(PlanRole role) {
        return (role == null) ? null : getPlan(role.getTableName());
    }

    /** Apply the rename chain to a table name, with a bounded number of hops to guard against cycles. */
    public String canonicalTable(String tableName) {
        // Whitespace-only names count as blank.
        if (tableName == null || tableName.trim().isEmpty()) return null;
        String current = tableName.trim();
        int hops = 0;
        while (hops < MAX_RENAME_HOPS) {
            // The lookup key is lowercased, so a rename only hits when its key is stored
            // lowercase; the target may be in any case.
            String next = tableRenames.get(current.toLowerCase(Locale.ROOT));
            // Also stops on a self-rename that differs only in case, such as "x"->"X", which would
            // otherwise use up every hop.
            if (next == null || next.equalsIgnoreCase(current)) break;
            current = next;
            hops++;
        }
        // Example: with renames {"a"->"B", "b"->"c"}, the name " A " becomes "A", then "B", then
        // "c", and "c" is returned.
        return current.toLowerCase(Locale.ROOT);
    }

    public Map<String, Exercise> exercisesByType() {
        return Collections.unmodifiableMap(exercisesByType);
    }

    public Map<String, WorkoutSession> sessionsByKey() {
        return Collections.unmodifiableMap(sessionsByKey);
    }

    public List<ColourEntry> colours() {
        return Collections.unmodifiableList(colours);
    }

    public List<WorkoutDetail> workoutDetails() {
        return Collections.unmodifiableList(workoutDetails);
    }

    public List<MappingVariant> mappingVariants() {
        return Collections.unmodifiableList(mappingVariants);
    }

    public Map<String, WorkoutPlanRow> workoutPlanRows() {
        return Collections.unmodifiableMap(workoutPlanRows);
    }

    public Map<String, LocaleEntry> localeByKey() {
        return Collections.unmodifiableMap(localeByKey);
    }

    public List<WhatsNewVersion> whatsNewVersions() {
        return Collections.unmodifiableList(whatsNewVersions);
    }

    public boolean hasWhatsNewBetween(int oldVersion, int newVersion) {
        // The range excludes oldVersion and includes newVersion: with old 3 and new 5, shown
        // entries at 4 or 5 count, one at 3 does not, and entries with show false never count.
        return whatsNewVersions.stream()
                .anyMatch(v -> v.show() && v.version() > oldVersion && v.version() <= newVersion);
    }

    public WorkoutPlanRow getWorkoutPlanRow(String primaryReason, String secondaryReason) {
        // Only hits if the map was keyed with the same WorkoutPlanRow.key form of both reasons.
        return workoutPlanRows.get(WorkoutPlanRow.key(primaryReason, secondaryReason));
    }

    public WorkoutPlanRow findWorkoutPlanRow(int masterId, int variantId) {
        // Scans in map iteration order, so when rows share the pair the first one reached wins; no
        // match gives null.
        for (WorkoutPlanRow row : workoutPlanRows.values()) {
            if (row.masterId() == masterId && row.variantId() == variantId) return row;
        }
        return null;
    }

    /** Resolve a human-readable label, defaulting to English. Null if absent. */
    public String localize(String childId, String language) {
        if (childId == null || childId.isEmpty()) return null;
        LocaleEntry e = localeByKey.get(childId.trim());
        // A null language falls back to the English code; a missing entry gives null.
        return (e == null) ? null : e.get(language == null ? LocaleSupport.EN.getCode() : language);
    }

    public MappingVariant findLegacyVariant(int masterId, int variantId) {
        for (MappingVariant v : mappingVariants) {
            if (v.masterId() == masterId && v.variantId() == variantId) return v;
        }
        return null;
    }

    /** The variant's own plan. */
    public WorkoutPlan findPlan(int masterId, int variantId) {
        MappingVariant variant = findLegacyVariant(masterId, variantId);
        // The variant's table name goes through getPlan, so renames and case are applied before
        // the plans map is read.
        return (variant == null) ? null : getPlan(variant.tableName());
    }

    /**
     * Variant identity for a table. Compares by resolved name (case/whitespace/rename),
     * so a renamed table still finds its variant.
     */
    public MappingVariant findVariantForTable(String tableName) {
        String target = canonicalTable(tableName);
        if (target == null) return null;
        for (MappingVariant v : mappingVariants) {
            // Each variant's stored name is canonicalized on every call, so renames are honoured
            // without rebuilding the list.
            if (target.equals(canonicalTable(v.tableName()))) return v;
        }
        return null;
    }

    /** Variant for a plan role, resolved through the role's table name. */
    public MappingVariant findVariantForRole(PlanRole role) {
        return (role == null) ? null : findVariantForTable(role.getTableName());
    }

    /** Basic sanity check of the loaded data. */
    public boolean isValid() {
        // Also requires each plan to be non-null with at least one workout, and a plan that
        // reports a maintenance table must also report maintenance data.
        return exercisesByType != null && !exercisesByType.isEmpty()
                && sessionsByKey != null && !sessionsByKey.isEmpty()
                && plans != null && !plans.isEmpty()
                && plans.values().stream().allMatch(p ->
                        p != null
                        && !p.workouts().isEmpty()
                        && (!p.hasMaintenanceTable() || p.hasMaintenance()));
    }
}
