/*
 * Runs once as a Job, guarded by a done flag in preferences. It resolves the onboarding answers to
 * a WorkoutPlanRow through DatabaseApi, then rewrites preference-held plan ids to that row's
 * master and variant. The active selection goes through SessionStateManager, and its level and
 * session values move to keys built from the new pair. Two other id pairs are rewritten in place.
 * Workout data must be loaded before anything is read; until it is, the job returns without
 * setting the flag.
 */
package com.quavotec.pfei.database.migrate;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.oboard.type.OnboardKey;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlanRow;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.utils.Logger;

/**
 * One-time job that moves the stored plan ids (the active selection, the stored plan and the intro target)
 * to the plan that the onboarding answers resolve to.
 * <p>
 * Nothing is changed when there are no answers or when they no longer resolve to a plan. The active
 * selection is left alone while a stored plan is held aside.
 */
public class VariantMigration extends Job
{
    /**
     * Base key for the selected master id; the variant, level and session keys are built from
     * master and variant ids by the helpers at the end.
     */
    private static final String MASTER_BASE_KEY = "selected_master_id";

    private final PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
    private final DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
    private final OnboardApi onboardApi = AppServices.get(OnboardApi.class);

    @Override
    public void run()
    {
        super.run();

        // The flag defaults to false, so the first run proceeds; it is set true at the end, and
        // every later run stops here.
        if (preferenceApi.get("com.quavotec.pfei.migration.variant.key", false))
        {
            return;
        }

        // Returning before the flag is written means a later run tries again, instead of the job
        // being marked done with nothing checked.
        if (databaseApi.getWorkoutData() == null)
        {
            Logger.i("Variant migration: workout data is not loaded, deferring.");
            return;
        }

        // A null row covers both no answers and answers with no matching plan; either way all
        // three id pairs are left untouched.
        final WorkoutPlanRow answered = answeredRow();
        if (answered != null)
        {
            migrateSelection(answered);
            migratePair(
                    answered,
                    "com.quavotec.pfei.plan.snapshot.master",
                    "com.quavotec.pfei.plan.snapshot.variant",
                    "stored plan");
            migratePair(
                    answered,
                    "com.quavotec.pfei.intro.target.master",
                    "com.quavotec.pfei.intro.target.variant",
                    "intro target");
        }

        // Written even when no row resolved, so answers that no longer match a plan are not
        // retried on later runs.
        preferenceApi.put(
                "com.quavotec.pfei.migration.variant.key",
                true);
    }

    private WorkoutPlanRow answeredRow()
    {
        // Only the primary reason is checked for null or empty; the secondary value is passed to
        // the lookup as read.
        final String primary = onboardApi.getValue(OnboardKey.PRIMARY_REASON);

        if (primary == null || primary.isEmpty())
        {
            Logger.i("Variant migration: no onboarding answers - leaving every id alone.");
            return null;
        }

        final WorkoutPlanRow row = databaseApi.getWorkoutPlanRow(
                primary,
                onboardApi.getValue(OnboardKey.SECONDARY_REASON));

        if (row == null)
        {
            Logger.i("Variant migration: answers no longer resolve to a plan - leaving it alone.");
        }

        return row;
    }

    private void migrateSelection(final WorkoutPlanRow answered)
    {
        // Defaults are master 0 and variant 1 when nothing is stored; the variant key is per
        // master, e.g. master 3 reads "selected_variant_id:3".
        final int selectedMaster = preferenceApi.get(MASTER_BASE_KEY, 0);
        final int selectedVariant = preferenceApi.get(variantKey(selectedMaster), 1);

        // Already on the answered plan, so no keys are moved or cleared.
        if (selectedMaster == answered.masterId()
                && selectedVariant == answered.variantId())
        {
            return;
        }

        // While a stored plan is held aside, only the stored plan is corrected.
        if (preferenceApi.get("com.quavotec.pfei.plan.snapshot.master", 0) != 0)
        {
            Logger.i(
                    "Variant migration: a plan is held aside - the selection %d|%d is "
                            + "the free placeholder, correcting the stored plan instead.",
                    selectedMaster,
                    selectedVariant);

            return;
        }

        // Read before switching, because these keys are built from the old pair, e.g. selection
        // 2|1 reads "selected_level:2:1"; -1 marks a value that is not stored.
        final int level = preferenceApi.get(levelKey(selectedMaster, selectedVariant), -1);
        final int session = preferenceApi.get(sessionKey(selectedMaster, selectedVariant), -1);

        // Switch the active selection through the session state manager, then carry level and session over.
        final SessionStateManager sessionState = SessionStateManager.getInstance();
        sessionState.selectMaster(answered.masterId());
        sessionState.selectVariant(
                answered.masterId(),
                answered.variantId());

        // Only stored values are copied, so an absent level leaves no key under the new pair.
        if (level != -1)
        {
            preferenceApi.put(
                    levelKey(answered.masterId(), answered.variantId()),
                    level);
        }

        if (session != -1)
        {
            preferenceApi.put(
                    sessionKey(answered.masterId(), answered.variantId()),
                    session);
        }

        // The old pair's keys are cleared whether or not they held a value, so level and session
        // remain only under the answered pair.
        preferenceApi.clear(levelKey(selectedMaster, selectedVariant));
        preferenceApi.clear(sessionKey(selectedMaster, selectedVariant));

        Logger.i(
                "Variant migration: selection %d|%d -> %d|%d (level %d, session %d kept).",
                selectedMaster,
                selectedVariant,
                answered.masterId(),
                answered.variantId(),
                level,
                session);
    }

    /**
     * A stored master of 0 means the pair was never set and is skipped. Both keys are rewritten
     * when either id differs: a stored 2|3 with answered 2|1 writes master 2 and variant 1.
     */
    private void migratePair(
            final WorkoutPlanRow answered,
            final String masterKey,
            final String variantKey,
            final String what)
    {
        final int master = preferenceApi.get(masterKey, 0);

        if (master == 0)
        {
            return;
        }

        // The variant default is 0 here, unlike the default of 1 used for the active selection.
        final int variant = preferenceApi.get(variantKey, 0);

        if (master != answered.masterId()
                || variant != answered.variantId())
        {
            preferenceApi.put(
                    masterKey,
                    answered.masterId());

            preferenceApi.put(
                    variantKey,
                    answered.variantId());

            Logger.i(
                    "Variant migration: %s %d|%d -> %d|%d.",
                    what,
                    master,
                    variant,
                    answered.masterId(),
                    answered.variantId());
        }
    }

    private static String variantKey(final int masterId)
    {
        return "selected_variant_id:" + masterId;
    }

    /**
     * Key format used for both the old and the new pair, e.g. levelKey(2, 3) gives
     * "selected_level:2:3"; sessionKey follows the same shape.
     */
    private static String levelKey(final int masterId, final int variantId)
    {
        return "selected_level:" + masterId + ":" + variantId;
    }

    private static String sessionKey(final int masterId, final int variantId)
    {
        return "selected_session:" + masterId + ":" + variantId;
    }
}
