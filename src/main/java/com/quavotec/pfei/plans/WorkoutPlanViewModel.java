/*
 * Builds the plan screen's presentation state and turns user actions into trigger values.
 * configure first picks a variant: CUSTOM when custom sessions are on, QUICK for master 1,
 * otherwise STANDARD. It then gathers aims, targets, stage progress cards and grouped exercise
 * titles into one WorkoutPlanState and publishes it. Plan lookups go through the shared workout
 * data and the session state manager, and use the intro's target plan while the intro prompt is
 * pending. The action methods set the trigger LiveData, and clearTriggers resets it to null;
 * picking new positions saves them, refreshes Home, pushes a backup and rebuilds the state.
 */
package com.quavotec.pfei.plans;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.base.BaseViewModel;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.model.WorkoutDetail;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlan;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlanRow;
import com.quavotec.pfei.plans.state.ExerciseSection;
import com.quavotec.pfei.plans.state.PlanStage;
import com.quavotec.pfei.plans.state.PlanVariant;
import com.quavotec.pfei.plans.state.ProgressCard;
import com.quavotec.pfei.plans.state.WorkoutPlanState;
import com.quavotec.pfei.plans.state.WorkoutPlanTrigger;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.session.manager.state.IntroState;
import com.quavotec.pfei.session.manager.state.SessionActiveState;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * ViewModel for the plan tab; resolves the active plan variant into presentation state.
 */

public class WorkoutPlanViewModel extends BaseViewModel {

    /**
     * Replaced as a whole on each configure call; setValue means configure and its callers must
     * run on the main thread.
     */
    private final MutableLiveData<WorkoutPlanState> planState = new MutableLiveData<>();
    /**
     * Holds the last requested action until clearTriggers nulls it; LiveData hands the latest
     * value to each new observer, so an uncleared trigger is seen again.
     */
    private final MutableLiveData<WorkoutPlanTrigger> trigger = new MutableLiveData<>();

    /**
     * Services are looked up once, when the ViewModel is constructed, and reused for every
     * rebuild.
     */
    private final DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
    private final SessionStateManager sessionStateManager = SessionStateManager.getInstance();
    private final BackupApi backupApi = AppServices.get(BackupApi.class);

    public LiveData<WorkoutPlanState> getPlanState() {
        return planState;
    }

    public LiveData<WorkoutPlanTrigger> getTrigger() {
        return trigger;
    }

    /**
     * For CUSTOM the title is null, the card and section lists are empty, and only CUSTOM can set
     * the return-to-plan flag. Other variants read the session state manager afresh for each part.
     */
    public void configure(Context context) {
        PlanVariant variant = resolveVariant();
        Logger.i("Workout plan resolved variant: %s", variant);
        WorkoutPlanState state = new WorkoutPlanState(
                variant,
                variant == PlanVariant.CUSTOM ? null : resolvePlanTitle(context),
                buildAims(context, variant),
                buildTarget(context, variant),
                variant == PlanVariant.CUSTOM ? new LinkedList<>() : buildProgressCards(context),
                variant == PlanVariant.CUSTOM ? new LinkedList<>() : buildExerciseSections(context),
                variant == PlanVariant.CUSTOM && canReturnToPlan());
        planState.setValue(state);
    }

    /**
     * The order of checks sets precedence: with master 1 active and advanced sessions enabled, the
     * result is CUSTOM, not QUICK.
     */
    private PlanVariant resolveVariant() {
        CustomSessionManager customManager = CustomSessionManager.getInstance();
        if (customManager.isCustomBasicEnabled() || customManager.isAdvancedSessionsEnabled()) {
            return PlanVariant.CUSTOM;
        }
        if (sessionStateManager.getSessionActiveState().masterId() == 1) {
            return PlanVariant.QUICK;
        }
        return PlanVariant.STANDARD;
    }

    /**
     * STANDARD takes its aims from the resolved plan row; QUICK gets two fixed strings and CUSTOM
     * gets one.
     */
    private List<String> buildAims(Context context, PlanVariant variant) {
        if (variant == PlanVariant.STANDARD) {
            return planRowAims();
        }
        List<String> aims = new ArrayList<>();
        if (variant == PlanVariant.QUICK) {
            aims.add(context.getString(R.string.plan_aims_quick));
            aims.add(context.getString(R.string.plan_aims_quick_sub));
        } else if (variant == PlanVariant.CUSTOM) {
            aims.add(context.getString(R.string.plan_aims_custom));
        }
        return aims;
    }

    /**
     * Only STANDARD and QUICK produce targets; CUSTOM gets an empty list.
     */
    private List<String> buildTarget(Context context, PlanVariant variant) {
        if (variant == PlanVariant.STANDARD) {
            return planRowTargets();
        }
        List<String> target = new ArrayList<>();
        if (variant == PlanVariant.QUICK) {
            target.add(context.getString(R.string.plan_target_frequency));
        }
        return target;
    }

    /**
     * A missing plan row yields an empty list instead of null.
     */
    private List<String> planRowAims() {
        WorkoutPlanRow row = sessionStateManager.resolveWorkoutPlanRow();
        return row == null ? new LinkedList<>() : row.aims();
    }

    private List<String> planRowTargets() {
        WorkoutPlanRow row = sessionStateManager.resolveWorkoutPlanRow();
        return row == null ? new LinkedList<>() : row.targets();
    }

    private String resolvePlanTitle(Context context) {
        return sessionStateManager.getPlanTitle(context);
    }

    private List<ProgressCard> buildProgressCards(Context context) {
        // The LEARN card is shown only once the intro is pending or completed.
        IntroState introState = sessionStateManager.getIntroState();
        boolean introUnlocked = introState.pending() || introState.completed();
        SessionActiveState state = sessionStateManager.getSessionActiveState();
        WorkoutPlan currentPlan = resolvePlan(state);
        // While the prompt is pending the target plan drives the card values (level count,
        // sessions per level); otherwise the currently active plan does.
        WorkoutPlan displayPlan = introState.pending() ? resolveTargetPlan() : currentPlan;
        // Positions are zero-based, so 1 is added for display; the max clamps low values, so a
        // position of -1 still shows as 1.
        int currentLevel = Math.max(state.levelPosition() + 1, 1);
        int currentSession = Math.max(state.sessionPosition() + 1, 1);
        int maintenanceLevel = displayPlan != null ? displayPlan.maintenanceLevel() : 0;
        PlanStage currentStage = resolveCurrentStage(currentPlan, currentLevel, maintenanceLevel, introState.pending());
        int sessionsPerLevel = displayPlan != null ? displayPlan.sessionsPerLevel() : 0;
        // Build covers the levels below maintenance, so a maintenance level of 4 gives 3 build
        // levels; a maintenance level of 0 or 1 falls back to 1 so the progress division stays
        // finite.
        int buildLevelsTotal = maintenanceLevel > 1 ? maintenanceLevel - 1 : 1;
        // Maintenance spans from the maintenance level up to the highest level of the
        // effective master/variant.
        Pair<Integer, Integer> variant = sessionStateManager.effectiveMasterVariant();
        androidx.core.util.Pair<Integer, Integer> maxLevelSession =
                databaseApi.findMaxLevelAndSession(variant.first, variant.second);
        // If the database has no maximum level, maintenanceLevel is used instead, which makes the
        // maintenance span exactly one level.
        int maxLevelTotal = maxLevelSession != null && maxLevelSession.first != null
                ? maxLevelSession.first : maintenanceLevel;
        // For example, a maximum level of 10 with maintenance at level 4 gives 10 - 4 + 1 = 7
        // maintenance levels.
        int maintenanceLevelsTotal = Math.max(1, maxLevelTotal - maintenanceLevel + 1);
        boolean hasMaintenance = displayPlan != null && displayPlan.hasMaintenance();

        List<ProgressCard> cards = new LinkedList<>();
        for (PlanStage stage : PlanStage.values()) {
            if (stage == PlanStage.LEARN && !introUnlocked) {
                continue;
            }
            // Plans without maintenance do not surface a MAINTENANCE card.
            if (stage == PlanStage.MAINTENANCE && !hasMaintenance) {
                continue;
            }
            // Completion follows PlanStage declaration order: every stage declared before the
            // current one counts as complete.
            boolean isCurrent = stage == currentStage;
            boolean isComplete = stage.ordinal() < currentStage.ordinal();
            int cardLevel;
            int cardSession;
            // Complete and current cards both show the user's actual level and session, not the
            // stage's own range.
            if (isCurrent || isComplete) {
                cardLevel = currentLevel;
                cardSession = currentSession;
            } else if (stage == PlanStage.MAINTENANCE && maintenanceLevel > 0) {
                // Future maintenance card displays the level the user will reach.
                cardLevel = maintenanceLevel;
                cardSession = 1;
            } else {
                // Future Learn / Build cards start at level 1.
                cardLevel = 1;
                cardSession = 1;
            }
            // The totals come from displayPlan, while the current stage comes from currentPlan, so
            // a pending intro can mix the two.
            float progress = stageProgress(stage, isCurrent, isComplete, cardLevel, cardSession,
                    sessionsPerLevel, buildLevelsTotal, maintenanceLevel, maintenanceLevelsTotal);
            cards.add(new ProgressCard(stage, stageDescription(context, stage),
                    isComplete, isCurrent, cardLevel, cardSession, progress));
        }
        return cards;
    }

    /**
     * Example: BUILD at level 3, session 2, with 4 sessions per level and 3 build levels gives
     * within = 1/4 = 0.25, then (2 + 0.25) / 3 = 0.75. For MAINTENANCE at level 5, session 1, with
     * maintenance at 4 and 7 levels, the result is (1 + 0) / 7 ≈ 0.14.
     */
    private float stageProgress(PlanStage stage, boolean isCurrent, boolean isComplete, int cardLevel,
                                int cardSession, int sessionsPerLevel, int buildLevelsTotal,
                                int maintenanceLevel, int maintenanceLevelsTotal) {
        if (isComplete) {
            // A completed stage is always 100%.
            return 1f;
        }
        if (!isCurrent) {
            return 0f;
        }
        // Current stage: finished levels across the stage plus progress within the active level.
        if (sessionsPerLevel <= 0) {
            return 0f;
        }
        // Session 1 contributes nothing, since only finished sessions count toward the active
        // level.
        float within = (float) Math.max(0, cardSession - 1) / sessionsPerLevel;
        if (stage == PlanStage.BUILD && buildLevelsTotal > 0) {
            float completedLevels = Math.max(0, cardLevel - 1) + within;
            return Math.max(0f, Math.min(1f, completedLevels / buildLevelsTotal));
        }
        if (stage == PlanStage.MAINTENANCE && maintenanceLevelsTotal > 0) {
            float completedLevels = Math.max(0, cardLevel - maintenanceLevel) + within;
            return Math.max(0f, Math.min(1f, completedLevels / maintenanceLevelsTotal));
        }
        // LEARN has no level span, so its progress is only the fraction of sessions done in the
        // current level.
        if (stage == PlanStage.LEARN) {
            return Math.max(0f, Math.min(1f, within));
        }
        return 0f;
    }

    /**
     * The intro-plan check comes before the maintenance check, so an intro plan is always LEARN
     * whatever its level.
     */
    private PlanStage resolveCurrentStage(WorkoutPlan currentPlan, int currentLevel,
                                          int maintenanceLevel, boolean introPending) {
        if (currentPlan == null) {
            // With no active plan, a pending intro still counts as the LEARN stage.
            return introPending ? PlanStage.LEARN : PlanStage.BUILD;
        }
        if (currentPlan.isIntroPlan()) {
            return PlanStage.LEARN;
        }
        // With maintenance at level 4, current level 4 is MAINTENANCE and level 3 is BUILD; plans
        // without maintenance never reach MAINTENANCE.
        if (currentPlan.hasMaintenance() && maintenanceLevel > 0 && currentLevel >= maintenanceLevel) {
            return PlanStage.MAINTENANCE;
        }
        return PlanStage.BUILD;
    }

    private String stageDescription(Context context, PlanStage stage) {
        switch (stage) {
            case LEARN:
                return context.getString(R.string.plan_stage_learn_desc);
            case BUILD:
                return context.getString(R.string.plan_stage_build_desc);
            case MAINTENANCE:
                return context.getString(R.string.plan_stage_maintenance_desc);
            default:
                // Any PlanStage constant not handled above throws instead of producing a card with
                // no description.
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Returns an empty list when there is no effective plan or no workout data, so the screen
     * simply shows no sections.
     */
    private List<ExerciseSection> buildExerciseSections(Context context) {
        List<ExerciseSection> sections = new LinkedList<>();
        WorkoutPlan plan = effectivePlan();
        if (plan == null) {
            return sections;
        }
        WorkoutData data = databaseApi.getWorkoutData();
        if (data == null) {
            return sections;
        }
        String table = plan.tableName();

        // Group matching detail titles by their key, keeping insertion order.
        Map<String, List<String>> groups = new LinkedHashMap<>();
        // Only details that apply to the plan's table name are kept; the LinkedHashMap keeps the
        // keys in first-seen order.
        for (WorkoutDetail detail : data.workoutDetails()) {
            if (!detail.appliesTo(table)) {
                continue;
            }
            // The first detail with a key creates its list; later ones append in data order, and
            // duplicate titles are kept.
            groups.computeIfAbsent(detail.key(), k -> new ArrayList<>()).add(detail.title());
        }

        // Each group key maps to a fixed section title.
        addSection(sections, context, R.string.plan_exercises_kegel_variants, groups.get("1"));
        addSection(sections, context, R.string.plan_exercises_full_body, groups.get("2"));
        addSection(sections, context, R.string.positions, groups.get("3"));
        return sections;
    }

    private void addSection(List<ExerciseSection> sections, Context context, int titleRes,
                            List<String> items) {
        // Empty or absent groups add no section, so a plan with only key "2" details shows a
        // single section.
        if (items == null || items.isEmpty()) {
            return;
        }
        sections.add(new ExerciseSection(context.getString(titleRes), items));
    }

    private WorkoutPlan resolvePlan(SessionActiveState state) {
        WorkoutData data = databaseApi.getWorkoutData();
        // Looks the plan up by the active master and variant ids; with no workout data the result
        // is null.
        return data == null ? null : data.findPlan(state.masterId(), state.variantId());
    }

    // The (master, variant) the intro prompt targets.
    private WorkoutPlan resolveTargetPlan() {
        WorkoutData data = databaseApi.getWorkoutData();
        if (data == null) {
            return null;
        }
        IntroState intro = sessionStateManager.getIntroState();
        // Uses the intro state's target master and variant instead of the active session's.
        return data.findPlan(intro.targetMaster(), intro.targetVariant());
    }

    // The pending target plan while the intro prompt is pending, otherwise the active plan.
    private WorkoutPlan effectivePlan() {
        // This rule matches displayPlan in buildProgressCards, so the sections and the card totals
        // describe the same plan.
        if (sessionStateManager.getIntroState().pending()) {
            return resolveTargetPlan();
        }
        return resolvePlan(sessionStateManager.getSessionActiveState());
    }

    // Not possible while master 1 is active; otherwise needs a resolvable plan.
    private boolean canReturnToPlan() {
        // This mirrors the QUICK branch of resolveVariant: master 1 blocks the return even when a
        // plan can be resolved.
        if (sessionStateManager.getSessionActiveState().masterId() == 1) {
            return false;
        }
        return effectivePlan() != null;
    }

    // Returns to the plan when possible, otherwise asks to create one.
    public void onCreateOrReturnToPlan() {
        // When returning is impossible, the same CREATE_PLAN trigger as onCreatePlan is emitted.
        if (canReturnToPlan()) {
            returnToPlan();
        } else {
            trigger.setValue(WorkoutPlanTrigger.CREATE_PLAN);
        }
    }

    private void returnToPlan() {
        // The custom selection is dropped first, so the logged state and the Home refresh both
        // come after the drop.
        CustomSessionManager.getInstance().dropCustomSelection();
        SessionActiveState state = sessionStateManager.getSessionActiveState();
        Logger.i("Workout plan: returned to plan [%d|%d] at level %d, workout %d.",
                state.masterId(),
                state.variantId(),
                state.levelPosition() + 1,
                state.sessionPosition() + 1);
        // Home is refreshed before the trigger is set, so observers of RETURN_TO_PLAN act on the
        // updated Home state.
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
        trigger.setValue(WorkoutPlanTrigger.RETURN_TO_PLAN);
    }

    public void onEditCustom() {
        trigger.setValue(WorkoutPlanTrigger.EDIT_CUSTOM);
    }

    // Moves the active plan to the picked level and session, then rebuilds the state.
    public void onPositionsPicked(Context context, int levelPosition, int sessionPosition) {
        // The active state is read again after selection, so the log shows the new positions,
        // converted to one-based numbers.
        sessionStateManager.selectActivePositions(levelPosition, sessionPosition);
        SessionActiveState picked = sessionStateManager.getSessionActiveState();
        Logger.i("Workout plan: moved [%d|%d] to level %d, workout %d.",
                picked.masterId(),
                picked.variantId(),
                picked.levelPosition() + 1,
                picked.sessionPosition() + 1);
        // Let the Home screen re-read the session position.
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
        // Push the new position to the backup storage.
        backupApi.pushSettings(null);
        // The rebuild runs last so the cards and sections reflect the newly picked level and
        // session.
        configure(context);
    }

    public void onCreatePlan() {
        trigger.setValue(WorkoutPlanTrigger.CREATE_PLAN);
    }

    /**
     * Like the other action methods, this only sets a trigger; the caller reacts to it and then
     * calls clearTriggers.
     */
    public void onStartWorkout() {
        trigger.setValue(WorkoutPlanTrigger.START_WORKOUT);
    }

    public void clearTriggers() {
        // A null trigger means no pending action, so observers have to ignore null values.
        trigger.setValue(null);
    }

    @Override
    public String toString() {
        return "WorkoutPlanViewModel";
    }
}
