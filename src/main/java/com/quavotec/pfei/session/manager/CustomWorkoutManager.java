/*
 * Turns stored custom sets into a Workout shaped like the built-in ones, and after a workout
 * advances per-set play counters and auto-progression. Each set becomes one WorkoutSession whose
 * steps repeat the set's phases reps times, each phase mapped to an Exercise from the workout data
 * by its phase type, with the squeeze exercise as fallback. saveData counts plays per set UUID in
 * preferences and, whenever a counter hits a multiple of the configured interval, adjusts reps and
 * phase durations and writes the set back through CustomSessionManager. Both builders share
 * buildWorkout for totals.
 */
package com.quavotec.pfei.session.manager;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.model.Exercise;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.assets.workout.model.WorkoutSession;
import com.quavotec.pfei.database.assets.workout.model.WorkoutStep;
import com.quavotec.pfei.database.room.entities.CustomSession;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.session.manager.type.PhaseType;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.PhaseUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This manager builds the custom sessions workout object along with all required custom dependencies.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class CustomWorkoutManager {

    // Passed as the workout id and level of every generated custom Workout.
    public static final int CUSTOM_WORKOUT = -1;
    public static final int CUSTOM_LEVEL = -1;

    private static final String FALLBACK_EXERCISE_TYPE = PhaseType.SQUEEZE.getName();
    // Prefix to which a set UUID is appended, giving one play counter per set.
    private static final String CUSTOM_WORKOUT_COUNTER = "com.quavotec.pfei.custom.counter_session_";

    PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
    CustomSessionManager customSessionManager = CustomSessionManager.getInstance();
    DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);

    public static CustomWorkoutManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    CustomWorkoutManager() {

    }

    /** Updates the progress (how often session was played) of each played CustomSet. */
    public void saveData(Workout workout) {
        // Each set's counter is incremented and stored at once, before its set is loaded; the reps
        // and duration changes happen later in the query callback.
        Logger.i("Post update custom set by UUIDs: %s", AppUtils.dumpList(workout.customSetUUIDList()));
        for (String UUID : workout.customSetUUIDList()) {

            // Update workout counter
            int workoutCounter = preferenceApi.get(CUSTOM_WORKOUT_COUNTER + UUID, 0) + 1;
            preferenceApi.put(CUSTOM_WORKOUT_COUNTER + UUID, workoutCounter);

            // The callback uses this iteration's counter value; when no set matches, nothing
            // changes but the counter stays incremented.
            customSessionManager.queryCustomSetByUUID(UUID, customSet -> {
                        if (customSet == null)
                            return;

                        Logger.i("%s: Dump CustomSet BEFORE update: %s",UUID, customSet.toString());
                        Logger.i("%s: Queries CS. WCounter: %d. Auto: %s", UUID, workoutCounter, customSet.isAutoChange());
                        if (customSet.isAutoChange()) {
                            // autoChangeEvery must be non-zero, since zero makes % throw
                            // ArithmeticException. With counter 6 and every 3, mod is 0 and reps
                            // change; with counter 7 they do not.
                            int mod = workoutCounter % customSet.getAutoChangeEvery();
                            if (mod == 0) {
                                Logger.i("%s: Auto pre-update. Reps: %d", UUID, customSet.getReps());
                                // update
                                if (customSet.isIncrease()) {
                                    customSet.setReps(customSet.getReps() + customSet.getAutoChangeBy());
                                } else {
                                    // Do not decrease once reps reached 1
                                    if (customSet.getReps() > 1)
                                        customSet.setReps(Math.max(1, customSet.getReps() - customSet.getAutoChangeBy()));
                                }
                                Logger.i("%s: Auto post-update. Reps: %d", UUID, customSet.getReps());
                            } else {
                                Logger.i("%s: Skip auto-update. No Every match.", UUID);
                            }
                        }

                        for (Phase phase : customSet.getPhases()) {
                            if (phase == null)
                                continue;

                            if (phase.isAutoChange()) {
                                // The same interval rule as for reps, applied per phase with the
                                // phase's own settings; its autoChangeEvery must also be non-zero.
                                int mod = workoutCounter % phase.getAutoChangeEvery();
                                if (mod == 0) {
                                    Logger.i("%s: Phase '%s' Auto change. Up: %s. Current Duration: %d", UUID, phase.getName(), phase.isIncrease(), phase.getDuration());
                                    // update
                                    if (phase.isIncrease()) {
                                        phase.setDuration(phase.getDuration() + phase.getAutoChangeBy());
                                    } else {
                                        // do not allow change lower then double auto change
                                        if (phase.getDuration() >= (2 * phase.getAutoChangeBy()))
                                            phase.setDuration(phase.getDuration() - phase.getAutoChangeBy());
                                    }
                                    Logger.i("%s: Phase '%s' Auto change. Updated Duration: %d", UUID, phase.getName(), phase.getDuration());
                                } else {
                                    Logger.i("%s: Skip '%s' Phase auto change. No Every match.", UUID, phase.getName());
                                }
                            }
                        }

                        // Persists the set row and replaces its stored phases with the adjusted
                        // ones; the callback only logs.
                        customSessionManager.updateCustomSet(customSet,
                                changed -> Logger.i("%s: Custom set has been updated.", customSet.getUuid()));
                });
        }
    }


    /** Create workout based on advanced custom sessions section(s). */
    public Workout generateAdvancedCustomSession(CustomSession customSession) {
        // Sets that are null or have no phases are skipped and their UUIDs are not recorded, so
        // saveData will not count them. Set order is kept. A session with null sets yields a
        // workout with no sections and total 0.
        Map<String, Exercise> exerciseMap = exercises();
        List<WorkoutSession> customSets = new LinkedList<>();
        List<String> customSetUUIDs = new LinkedList<>();
        List<CustomSet> sets = customSession.getSets();

        if (sets != null) {
            Logger.i("# Generate advanced custom workout START. Sets: %d", sets.size());
            for (CustomSet set : sets) {
                if (set == null || !set.hasPhases())
                    continue;

                customSets.add(buildSection(set, exerciseMap, true, customSession.getName()));
                customSetUUIDs.add(set.getUuid());
            }
        }
        Workout workout = buildWorkout(customSets, customSetUUIDs);
        Logger.i("# Generate advanced custom workout END. Sections: %d. Total: %d sec", customSets.size(), workout.getTotalTime());
        return workout;
    }

    // A null set or one without phases yields an empty workout; basic steps get no phase name, and
    // their colours come from the phase type.
    public Workout generateBasicCustomWorkout(CustomSet set) {
        Map<String, Exercise> exerciseMap = exercises();
        List<WorkoutSession> customSets = new LinkedList<>();
        List<String> customSetUUIDs = new LinkedList<>();

        if (set != null && set.hasPhases()) {
            customSets.add(buildSection(set, exerciseMap, false, null));
            customSetUUIDs.add(set.getUuid());
        }
        Workout workout = buildWorkout(customSets, customSetUUIDs);
        Logger.i("# Generate basic custom workout END. Total: %d sec", workout.getTotalTime());
        return workout;
    }


    // The total is the sum of the sections' times.
    private Workout buildWorkout(List<WorkoutSession> customSets, List<String> customSetUUIDs) {
        int totalTime = 0;
        for (WorkoutSession session : customSets) {
            totalTime += session.time();
        }
        return new Workout(CUSTOM_WORKOUT, CUSTOM_LEVEL, totalTime, null, customSets, customSetUUIDs);
    }


    // Step ids run 1, 2, 3 across all cycles, and skipped phases use no id: reps 3 with two phases
    // gives steps 1 to 6. Reps of 0 or below still produce one cycle. The section total sums its
    // step durations.
    private WorkoutSession buildSection(CustomSet set, Map<String, Exercise> exerciseMap, boolean isAdvanced, String advancedCustomSessionName) {
        int cycles = Math.max(1, set.getReps());
        int stepId = 1;

        List<Phase> phases = set.getPhases();
        Logger.i("Patch '%s' SET with Cycles: %d, Phases: %d.", set.getUuid(), cycles, phases != null ? phases.size() : 0);
        List<WorkoutStep> steps = new LinkedList<>();
        for (int i = 0; i < cycles; i++) {
            // With no phase list the section has no steps, though its cycle count stays at least
            // 1.
            if (phases == null)
                break;

            for (Phase phase : phases) {
                if (phase == null)
                    continue;

                WorkoutStep step = buildStep(stepId, phase, exerciseMap, isAdvanced);
                if (step == null)
                    continue;

                steps.add(step);
                stepId++;
            }
        }

        int total = 0;
        for (WorkoutStep step : steps) {
            total += step.duration();
        }

        return new WorkoutSession(null, true, null, null, advancedCustomSessionName, false, cycles, total, steps);
    }

    /** Build workout step with exercise. The exercise is picked based on phase type from the given exercises map. */
    private WorkoutStep buildStep(int stepId, Phase phase, Map<String, Exercise> exerciseMap, boolean isAdvanced) {

        // All custom phase names are treated as phase types for exercise resolution.
        PhaseType phaseType = PhaseType.parse(phase.getName(), false);
        String exerciseType = phaseType.getExerciseType();

        // If we didn't find exercise for given type - build with fallback
        if (exerciseType == null) {
            Logger.w("Custom: no exercise for phase '%s' (type %s). Fallback to %s.", phase.getName(), phaseType, FALLBACK_EXERCISE_TYPE);
        }

        // An unknown exercise type goes straight to the fallback lookup.
        Exercise exercise = exerciseType != null ? exerciseMap.get(exerciseType) : null;

        // The fallback is also used when the type is known but the map lacks it; if the fallback
        // is missing too, the step is dropped and the caller skips it.
        if (exercise == null) {
            exerciseType = FALLBACK_EXERCISE_TYPE;
            exercise = exerciseMap.get(exerciseType);
            if (exercise == null) {
                Logger.e("Custom: no exercise for phase '%s' (type %s) and missing fallback '%s'. Skip.",
                        phase.getName(), phaseType, exerciseType);
                return null;
            }
        }

        // Negative stored durations are clamped to 0.
        int duration = Math.max(0, phase.getDuration());

        // Advanced steps take the phase's stored colour code and name; basic steps use the phase
        // type's colour and no name.
        int colorRes = isAdvanced
                ? PhaseUtil.getColorByCode(phase.getColor())
                : phaseType.getColor();
        String phaseName = isAdvanced ? phase.getName() : null;
        String triggerName = null;

        if (isAdvanced) {
            // The trigger is resolved from the phase sound, not from its name.
            PhaseType triggerType = PhaseUtil.getSoundTypeByCode(phase.getSound()).getPhaseType();
            // triggerName stays null for basic steps and when the sound maps to no phase type.
            triggerName = triggerType != null ? triggerType.getExerciseType() : null;
        }

        Logger.i("Custom step: phase '%s' (type=%s) -> exerciseType '%s'. Duration: %d. Advanced: %s. ColorRes: %d", phase.getName(), phaseType, exerciseType, duration, isAdvanced, colorRes);

        return new WorkoutStep(stepId, exerciseType, duration, exercise, colorRes, phaseName, triggerName);
    }


    //#region > Data <
    private Map<String, Exercise> exercises() {
        // With no databaseApi or workout data, the empty map makes every step fall through to the
        // skip branch, so sections end up with no steps.
        WorkoutData data = databaseApi != null ? databaseApi.getWorkoutData() : null;
        if (data == null) {
            Logger.e("Custom: WorkoutData is null - cannot resolve exercises for custom session.");
            return Collections.emptyMap();
        }
        return data.exercisesByType();
    }
    //#endregion

    private static final class InstanceHolder {
        /**
         * The constructor is package-private, so this holder instance is the one reached through
         * getInstance().
         */
        private static final CustomWorkoutManager INSTANCE = new CustomWorkoutManager();
    }
}
