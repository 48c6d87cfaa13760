package com.quavotec.pfei.session.manager.state;

import android.content.Context;
import android.util.Pair;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.pref.BasePreferencesApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.mapping.MappingVariant;
import com.quavotec.pfei.database.assets.workout.model.PlanRole;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlanRow;
import com.quavotec.pfei.model.type.GenderType;
import com.quavotec.pfei.utils.Logger;

public class SessionStateManager {
    private static final String PRF_SELECTED_MASTER_ID = "selected_master_id";
    private static final String PRF_SELECTED_VARIANT_ID = "selected_variant_id";
    private static final String PRF_SELECTED_LEVEL = "selected_level";
    private static final String PRF_SELECTED_SESSION = "selected_session";
    private static final String PRF_CURRENT_LEVEL = "current_level";
    private static final String PRF_CURRENT_SESSION = "current_session";
    private static final String PRF_INTRO_TARGET_MASTER = "com.quavotec.pfei.intro.target.master";
    private static final String PRF_INTRO_TARGET_VARIANT = "com.quavotec.pfei.intro.target.variant";
    private static final String PRF_INTRO_PENDING = "com.quavotec.pfei.intro.pending";
    private static final String PRF_INTRO_COMPLETED = "com.quavotec.pfei.intro.completed";
    private static final String PRF_PLAN_SELECTED_ONCE = "com.quavotec.pfei.plan.selected.once";

    private static final int DEFAULT_PLAN_MASTER_ID = 1;
    private static final int DEFAULT_PLAN_VARIANT_ID = 1;

    private final DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);

    private final PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);

    private final ConfigApi configApi = AppServices.get(ConfigApi.class);

    // Fast-path cache for the currently selected master. The single source of truth is the
    // keyed preference "selected_master_id" - it is always written alongside this field.
    private int selectedMasterID;

    private SessionStateManager() {
        // The master must be read first, because the variant and position keys below are built
        // from it.
        selectedMasterID = preferenceApi.get(PRF_SELECTED_MASTER_ID, DEFAULT_PLAN_MASTER_ID);

        var masterID = selectedMasterID;
        var variantID = getSelectedVariant(masterID);
        var level = getSelectedLevel(masterID, variantID);
        var session = getSelectedSession(masterID, variantID);

        // Migrate the selection kept under the *current_* keys into the keyed storage
        // when no selection has been made yet under the keyed schema.
        if (level == -1 && session == -1) {
            // Runs only when neither position exists under the keyed schema; legacy values default
            // to 0, and once written they are no longer -1, so the migration does not repeat for
            // this pair.
            var basePrefApi = AppServices.get(BasePreferencesApi.class);
            level = basePrefApi.get(PRF_CURRENT_LEVEL, 0);
            session = basePrefApi.get(PRF_CURRENT_SESSION, 0);

            selectPositions(masterID, variantID, level, session);

            Logger.i("Migrate selected level & session to new location: %d - %d", level, session);
        }
    }

    public static SessionStateManager getInstance() {
        return SessionStateManager.InstanceHolder.INSTANCE;
    }

    public void selectMaster(int masterID) {
        selectedMasterID = masterID;
        // Both the cache and the preference are updated so that later reads of either one agree.
        preferenceApi.put(PRF_SELECTED_MASTER_ID, masterID);
    }

    public void selectVariant(int masterID, int variantID) {
        // One variant is stored per master, e.g. "selected_variant_id:3".
        preferenceApi.put(PRF_SELECTED_VARIANT_ID + ":" + masterID, variantID);
    }

    public void selectPositions(int masterID, int variantID, int level, int session) {
        // Positions are kept per master and variant pair, e.g. master 3 and variant 2 give
        // "selected_level:3:2".
        preferenceApi.put(PRF_SELECTED_LEVEL + ":" + masterID + ":" + variantID, level);
        preferenceApi.put(PRF_SELECTED_SESSION + ":" + masterID + ":" + variantID, session);
    }

    public void selectActivePositions(int level, int session) {
        var masterID = selectedMasterID;
        var variantID = getActiveVariant();

        selectPositions(masterID, variantID, level, session);
    }

    public int getSelectedVariant(int masterID) {
        return preferenceApi.get(PRF_SELECTED_VARIANT_ID + ":" + masterID, DEFAULT_PLAN_VARIANT_ID);
    }

    public int getSelectedLevel(int masterID, int variantID) {
        // -1 is the "never stored" sentinel that the constructor's migration check depends on.
        return preferenceApi.get(PRF_SELECTED_LEVEL + ":" + masterID + ":" + variantID, -1);
    }

    public int getSelectedSession(int masterID, int variantID) {
        return preferenceApi.get(PRF_SELECTED_SESSION + ":" + masterID + ":" + variantID, -1);
    }

    public boolean isNonFreeSelected() {
        // Master 1 is treated as the free plan; every other master id counts as non-free.
        return selectedMasterID != DEFAULT_PLAN_MASTER_ID;
    }

    public boolean isFreeSelected() {
        return selectedMasterID == DEFAULT_PLAN_MASTER_ID;
    }

    public void dropFreeLevel() {
        var masterID = DEFAULT_PLAN_MASTER_ID;
        var variantID = DEFAULT_PLAN_VARIANT_ID;
        var level = 0;
        var session = 0;

        // Intro flags are left as they are; only the selection is reset to master 1, variant 1,
        // level 0, session 0.
        selectMaster(masterID);
        selectVariant(masterID, variantID);
        selectPositions(masterID, variantID, level, session);

        Logger.i("Drop to Quick Level");
    }

    public SessionActiveState getSessionActiveState() {
        var masterID = selectedMasterID;
        var variantID = getActiveVariant();
        var level = getSelectedLevel(masterID, variantID);
        var session = getSelectedSession(masterID, variantID);

        return new SessionActiveState(masterID, variantID, level, session);
    }

    public void select(WorkoutPlanRow planRow) {
        if (planRow == null) {
            Logger.e("Cannot select a null row.");
            return;
        }

        var masterID = planRow.masterId();
        var variantID = planRow.variantId();

        selectMaster(masterID);
        selectVariant(masterID, variantID);
        selectPositions(masterID, variantID, 0, 0);

        // A plan explicitly chosen by the user counts as selected.
        markPlanSelected();

        Logger.i("Pre-select master & variant [%d|%d] (plan %s)", masterID, variantID, planRow.title());
    }

    /**
     * Persists the selection of a workout plan together with the onboarding intro
     * overlay.
     * The new [master|variant] is remembered as the PENDING target plan, but the
     * app is rebased onto the intro variant whose {@code target} names the intro
     * workout table. {@link #completeIntro()} later returns the learner to the target
     * plan - this is the only write path in this class that activates the intro overlay.
     *
     * <p>When no {@code Variants} row names the intro table, only the plan-selected flag
     * is set and no intro overlay is started.</p>
     *
     * @param planRow the workout plan the learner selected (the intro target)
     */
    public void selectWithIntro(WorkoutPlanRow planRow) {
        if (planRow == null) {
            Logger.e("Cannot select-with-intro a null row.");
            return;
        }

        var targetMaster = planRow.masterId();
        var targetVariant = planRow.variantId();

        // The target plan stays readable, but it is NOT the active plan yet.
        selectVariant(targetMaster, targetVariant);
        // The target's variant and positions are written without selectMaster, so the active
        // master is unchanged at this point.
        selectPositions(targetMaster, targetVariant, 0, 0);
        // completeIntro reads these two keys later; a second call overwrites the earlier target.
        preferenceApi.put(PRF_INTRO_TARGET_MASTER, targetMaster);
        preferenceApi.put(PRF_INTRO_TARGET_VARIANT, targetVariant);

        var introVariant = findIntroVariant();
        if (introVariant == null) {
            // The intro table is not bundled - no intro overlay is started.
            Logger.e("No Variants row names the %s intro table - keeping the target plan active.",
                    resolveIntroPlan().name());
            selectMaster(targetMaster);
            // In this branch the pending and completed flags keep whatever values they had before.
            preferenceApi.put(PRF_PLAN_SELECTED_ONCE, true);
            return;
        }

        // Rebase onto the intro variant and start the overlay.
        var introMaster = introVariant.masterId();
        var introVariantId = introVariant.variantId();

        selectMaster(introMaster);
        selectVariant(introMaster, introVariantId);
        selectPositions(introMaster, introVariantId, 0, 0);

        // While pending is true, effectiveMasterVariant reports the target pair rather than the
        // intro pair that is now active.
        preferenceApi.put(PRF_INTRO_PENDING, true);
        preferenceApi.put(PRF_INTRO_COMPLETED, false);
        preferenceApi.put(PRF_PLAN_SELECTED_ONCE, true);

        Logger.i("Select plan %s with intro overlay: intro [%d|%d] -> target [%d|%d]",
                planRow.title(), introMaster, introVariantId, targetMaster, targetVariant);
    }

    /**
     * Ends the onboarding intro overlay and switches the active plan to the learner's
     * pending target plan, starting it at its first level and session.
     */
    public void completeIntro() {
        // If no target was ever stored, this falls back to master 1 and variant 1.
        int targetMaster = preferenceApi.get(PRF_INTRO_TARGET_MASTER, DEFAULT_PLAN_MASTER_ID);
        int targetVariant = preferenceApi.get(PRF_INTRO_TARGET_VARIANT, DEFAULT_PLAN_VARIANT_ID);

        selectMaster(targetMaster);
        selectVariant(targetMaster, targetVariant);
        selectPositions(targetMaster, targetVariant, 0, 0);

        // clearIntroState sets both flags to false instead; only this path sets completed to true.
        preferenceApi.put(PRF_INTRO_PENDING, false);
        preferenceApi.put(PRF_INTRO_COMPLETED, true);

        Logger.i("Intro completed - switch to target plan [%d|%d]", targetMaster, targetVariant);
    }

    /**
     * The intro overlay / first-selection flags together with the pending target plan.
     */
    public IntroState getIntroState() {
        return new IntroState(
                preferenceApi.get(PRF_INTRO_PENDING, false),
                preferenceApi.get(PRF_INTRO_COMPLETED, false),
                preferenceApi.get(PRF_PLAN_SELECTED_ONCE, false),
                preferenceApi.get(PRF_INTRO_TARGET_MASTER, DEFAULT_PLAN_MASTER_ID),
                preferenceApi.get(PRF_INTRO_TARGET_VARIANT, DEFAULT_PLAN_VARIANT_ID));
    }

    public String getPlanTitle(Context context) {
        var activeState = getSessionActiveState();

        // The free check uses the active master, but the row lookup below uses the effective pair,
        // which is the target while the intro is pending.
        if (activeState.masterId() == DEFAULT_PLAN_MASTER_ID)
            return context.getString(R.string.quick_strengthening);

        var planRow = resolveWorkoutPlanRow();
        if (planRow != null)
            return planRow.title();

        // The caller receives null when the database has no row for the effective pair.
        return null;
    }

    public WorkoutPlanRow resolveWorkoutPlanRow() {
        var masterVariantID = effectiveMasterVariant();
        if (masterVariantID.first == null || masterVariantID.second == null) {
            Logger.w("No master/variant is selected - cannot resolve a plan row.");
            return null;
        }

        return databaseApi.getWorkoutPlanRow(masterVariantID.first, masterVariantID.second);
    }

    /**
     * The master/variant presented to the learner - the PENDING target while the
     * onboarding intro overlay is pending, the active selection otherwise.
     */
    public Pair<Integer, Integer> effectiveMasterVariant() {
        var introState = getIntroState();
        // This check comes before the active selection, so the pending target hides the intro
        // variant while it is active.
        if (introState.pending())
            return Pair.create(introState.targetMaster(), introState.targetVariant());

        var activeState = getSessionActiveState();
        return Pair.create(activeState.masterId(), activeState.variantId());
    }

    /** Ends the intro overlay bookkeeping without activating a target. */
    public void clearIntroState() {
        preferenceApi.put(PRF_INTRO_PENDING, false);
        preferenceApi.put(PRF_INTRO_COMPLETED, false);
    }

    /** Records that a workout plan was selected - the first selection gate flag. */
    public void markPlanSelected() {
        // A plan selected while an intro overlay is in progress drops the intro.
        clearIntroState();

        preferenceApi.put(PRF_PLAN_SELECTED_ONCE, true);
    }

    /** The intro role for the configured gender (female intro, male intro otherwise). */
    public PlanRole resolveIntroPlan() {
        // Any gender other than FEMALE, including null, yields the male intro.
        return configApi.getGender() == GenderType.FEMALE
                ? PlanRole.INTRO_FEMALE
                : PlanRole.INTRO_MALE;
    }

    /** The {@code Variants} row tagged for the resolved intro role, or null when not bundled. */
    public MappingVariant findIntroVariant() {
        var workoutData = databaseApi.getWorkoutData();
        // Without workout data no intro variant is found, so selectWithIntro takes the no-overlay
        // path.
        if (workoutData == null)
            return null;

        return workoutData.findVariantForRole(resolveIntroPlan());
    }

    /**
     * The variant selected for the currently selected master.
     */
    private int getActiveVariant() {
        // The master comes from the cache, while the variant is read from preferences on every
        // call.
        return getSelectedVariant(selectedMasterID);
    }

    private static final class InstanceHolder {
        /**
         * The holder class defers construction, and with it the migration, to the first
         * getInstance call, and the JVM makes that initialization thread-safe.
         */
        private static final SessionStateManager INSTANCE = new SessionStateManager();
    }
}
