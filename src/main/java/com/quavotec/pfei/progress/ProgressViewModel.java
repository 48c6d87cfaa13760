/*
 * Builds the rows of the progress screen inside a background job and posts them to a LiveData.
 * buildRows picks the active plan, or the intro target while the intro is pending, and groups the
 * plan's workouts by level in ascending order. It adds an intro row, one row per level followed by
 * that level's bonus rows, then maintenance rows. For a first prenatal plan with a known switch
 * time it also adds a note and the second prenatal plan's rows. Dates come from the earliest
 * result per level, the current time for the current level, or a one-week-per-level forecast; a
 * failed build posts an empty list.
 */
package com.quavotec.pfei.progress;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.oboard.type.OnboardKey;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.BaseViewModel;
import com.quavotec.pfei.bonus.BonusManager;
import com.quavotec.pfei.bonus.model.BonusItem;
import com.quavotec.pfei.bonus.model.BonusPack;
import com.quavotec.pfei.bonus.model.BonusPackType;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.model.PlanRole;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlan;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.model.type.GenderType;
import com.quavotec.pfei.progress.state.ProgressRow;
import com.quavotec.pfei.session.manager.state.IntroState;
import com.quavotec.pfei.session.manager.state.SessionActiveState;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProgressViewModel extends BaseViewModel {

    /**
     * Workout count shown on every bonus row, and on the intro row when no intro plan is found.
     */
    public static final int BONUS_WORKOUTS = 5;
    private static final long DAY_MS = 24L * 60L * 60L * 1000L;
    /**
     * Every forecast level spans one week: 7 * DAY_MS = 604,800,000 ms.
     */
    private static final int DAYS_PER_LEVEL = 7;
    /**
     * Number of maintenance levels listed beyond the current level, or beyond the last regular
     * level if that is further.
     */
    private static final int MAINTENANCE_LEVELS_AHEAD = 12;

    private final MutableLiveData<List<ProgressRow>> rowsState = new MutableLiveData<>();
    private final DatabaseApi databaseApi;
    private final JobApi jobApi;
    private final ConfigApi configApi;
    private final LocaleApi localeApi;
    private final SessionStateManager sessionStateManager;

    public ProgressViewModel() {
        databaseApi = AppServices.get(DatabaseApi.class);
        jobApi = AppServices.get(JobApi.class);
        configApi = AppServices.get(ConfigApi.class);
        localeApi = AppServices.get(LocaleApi.class);
        sessionStateManager = SessionStateManager.getInstance();
    }

    public LiveData<List<ProgressRow>> getRowsState() {
        return rowsState;
    }

    /**
     * postValue lets the job deliver from whatever thread JobApi runs it on. When the build
     * throws, an empty list is still posted, so the screen always receives a value.
     */
    public void configure(@NonNull Context context) {
        jobApi.postJob(new Job() {
            @Override
            public void run() {
                super.run();
                rowsState.postValue(buildRows(context));
            }

            @Override
            public void onThrow(Exception ex) {
                super.onThrow(ex);
                Logger.e("Progress: failed to build rows: %s", ex.getMessage());
                rowsState.postValue(new ArrayList<>());
            }
        });
    }

    private List<ProgressRow> buildRows(@NonNull Context context) {
        List<ProgressRow> rows = new ArrayList<>();

        WorkoutData workoutData = databaseApi.getWorkoutData();
        if (workoutData == null) {
            Logger.e("Progress: workout data not loaded.");
            return rows;
        }

        IntroState introState = sessionStateManager.getIntroState();
        SessionActiveState activeState = sessionStateManager.getSessionActiveState();

        // While the intro is pending, the current level and session are 0 and no results are read,
        // so every plan level counts as upcoming.
        boolean introPending = introState.pending();
        WorkoutPlan plan = introPending
                ? workoutData.findPlan(introState.targetMaster(), introState.targetVariant())
                : workoutData.findPlan(activeState.masterId(), activeState.variantId());

        if (plan == null) {
            Logger.e("Progress: no plan for %d|%d.", activeState.masterId(), activeState.variantId());
            return rows;
        }

        // Positions are zero-based and the screen is one-based; max(..., 1) keeps a negative
        // position at level 1. For example, levelPosition 2 gives level 3.
        int currentLevel = introPending
                ? 0
                : Math.max(activeState.levelPosition() + 1, 1);
        int currentSequence = introPending
                ? 0
                : Math.max(activeState.sessionPosition() + 1, 1);

        List<Result> results = planResults(plan, activeState, introPending);

        // The intro row appears while the intro is pending or after it was completed, and is left
        // out otherwise.
        if (introPending || introState.completed()) {
            rows.add(introRow(context, workoutData, introPending));
        }

        Map<Integer, Integer> levelCounts = levelWorkoutCounts(plan);
        Map<Integer, Long> firstCompleted = firstCompletedPerLevel(results);
        BonusManager bonusManager = new BonusManager();
        Map<Integer, List<BonusItem>> bonusesByLevel = bonusItemsByLevel(bonusManager);
        long forecastBase = forecastAnchor(currentLevel, currentSequence,
                plan.sessionsPerLevel(), levelCounts);
        Long prenatalSwitchAt = prenatalSwitchTime(plan);

        for (Map.Entry<Integer, Integer> entry : levelCounts.entrySet()) {
            int levelNumber = entry.getKey();
            int workouts = entry.getValue();
            Long date = levelStart(firstCompleted, levelNumber,
                    currentLevel, forecastBase);

            // Because levels arrive in ascending order, the first upcoming level that would start
            // on or after the prenatal switch ends the loop, dropping it and all later levels.
            if (levelNumber > currentLevel && prenatalSwitchAt != null && date != null && date >= prenatalSwitchAt) {
                break;
            }

            rows.add(levelRow(context, levelNumber, workouts, currentLevel,
                    currentSequence, date == null ? null : format(date)));

            List<BonusItem> bonusItems = bonusesByLevel.get(levelNumber);
            if (bonusItems != null) {
                for (BonusItem bonusItem : bonusItems) {
                    boolean unlocked = bonusManager.isUnlocked(bonusItem, results);
                    rows.add(bonusRow(context, bonusItem, unlocked));
                }
            }
        }

        addMaintenanceRows(context, rows, plan, currentLevel, currentSequence,
                firstCompleted, forecastBase, prenatalSwitchAt);

        if (prenatalSwitchAt != null) {
            rows.add(ProgressRow.note(context.getString(R.string.progress_prenatal_switch)));

            WorkoutPlan third = workoutData.getPlan(PlanRole.PRENATAL_2);
            if (third != null) {
                addFuturePlanRows(context, rows, third, prenatalSwitchAt);
            }
        }

        return rows;
    }

    private void addFuturePlanRows(@NonNull Context context,
                                   @NonNull List<ProgressRow> rows,
                                   @NonNull WorkoutPlan plan,
                                   long startAt) {
        // Levels of the next plan start one week apart from the switch time; index is promoted to
        // long through DAY_MS, so the third level falls at startAt + 14 days.
        int index = 0;
        for (Map.Entry<Integer, Integer> entry : levelWorkoutCounts(plan).entrySet()) {
            rows.add(new ProgressRow(
                    ProgressRow.Type.LEVEL,
                    context.getString(R.string.progress_level, entry.getKey()),
                    workoutsLabel(context, entry.getValue()),
                    entry.getValue(),
                    0,
                    false,
                    null,
                    format(startAt + index * (DAYS_PER_LEVEL * DAY_MS))));
            index++;
        }

        // Maintenance for the next plan begins one week after its last regular level.
        addFutureMaintenanceRows(context, rows, plan, startAt + index * (DAYS_PER_LEVEL * DAY_MS));
    }

    private ProgressRow introRow(@NonNull Context context,
                                 @NonNull WorkoutData workoutData,
                                 boolean pending) {
        GenderType gender = configApi.getGender();
        WorkoutPlan introPlan = workoutData.getPlan(gender == GenderType.MALE
                ? PlanRole.INTRO_MALE
                : PlanRole.INTRO_FEMALE);

        // max(1, ...) keeps at least one workout on the intro row even if the intro plan has no
        // workouts.
        int workouts = introPlan == null ? BONUS_WORKOUTS : Math.max(1, introPlan.workouts().size());

        return new ProgressRow(
                ProgressRow.Type.INTRO,
                context.getString(R.string.progress_intro),
                workoutsLabel(context, workouts),
                workouts,
                pending ? 0f : 1f,
                false,
                null,
                null);
    }

    private ProgressRow levelRow(@NonNull Context context,
                                 int levelNumber,
                                 int workouts,
                                 int currentLevel,
                                 int currentSequence,
                                 String dateText) {
        boolean current = levelNumber == currentLevel;

        // The marker pairs the current level with the one-based session within it.
        String marker = current
                ? context.getString(R.string.progress_marker, levelNumber, currentSequence)
                : null;

        return new ProgressRow(
                ProgressRow.Type.LEVEL,
                context.getString(R.string.progress_level, levelNumber),
                workoutsLabel(context, workouts),
                workouts,
                fill(levelNumber, workouts, currentLevel, currentSequence),
                current,
                marker,
                dateText);
    }

    private void addMaintenanceRows(@NonNull Context context,
                                    @NonNull List<ProgressRow> rows,
                                    @NonNull WorkoutPlan plan,
                                    int currentLevel,
                                    int currentSequence,
                                    @NonNull Map<Integer, Long> firstCompleted,
                                    long forecastBase,
                                    Long prenatalSwitchAt) {
        if (!plan.hasMaintenance()) {
            return;
        }

        int maintenanceStart = plan.maintenanceLevel();
        if (maintenanceStart <= 0) {
            return;
        }

        // Example: current level 3 and maintenance starting at level 10 give max(3, 9) + 12 = 21,
        // so maintenance levels 10 to 21 are listed.
        int furthestLevel = Math.max(currentLevel, maintenanceStart - 1) + MAINTENANCE_LEVELS_AHEAD;

        for (Map.Entry<Integer, Integer> entry : maintenanceWorkoutCounts(plan).entrySet()) {
            int actualLevel = entry.getKey();
            if (actualLevel > furthestLevel) {
                break;
            }

            // Maintenance levels are renumbered from 1 for display: actual level 10 shows as 1.
            int displayLevel = actualLevel - maintenanceStart + 1;
            int workouts = entry.getValue();
            boolean current = actualLevel == currentLevel;
            Long date = levelStart(firstCompleted, actualLevel,
                    currentLevel, forecastBase);

            // Applies the same prenatal cut-off as the regular levels, so maintenance rows stop at
            // the switch time too.
            if (actualLevel > currentLevel && prenatalSwitchAt != null && date != null && date >= prenatalSwitchAt) {
                break;
            }

            rows.add(new ProgressRow(
                    ProgressRow.Type.MAINTENANCE,
                    context.getString(R.string.progress_maintenance_level, displayLevel),
                    workoutsLabel(context, workouts),
                    workouts,
                    fill(actualLevel, workouts, currentLevel, currentSequence),
                    current,
                    current ? context.getString(R.string.progress_marker_maintenance,
                            displayLevel, currentSequence) : null,
                    date == null ? null : format(date)));
        }
    }

    private void addFutureMaintenanceRows(@NonNull Context context,
                                          @NonNull List<ProgressRow> rows,
                                          @NonNull WorkoutPlan plan,
                                          long startAt) {
        if (!plan.hasMaintenance()) {
            return;
        }

        int index = 0;
        for (Map.Entry<Integer, Integer> entry : maintenanceWorkoutCounts(plan).entrySet()) {
            // Caps the list at 12 rows.
            if (index >= MAINTENANCE_LEVELS_AHEAD) {
                break;
            }

            int workouts = entry.getValue();
            // The date uses index before the ++index in the label below, so the first row is dated
            // startAt and labelled 1.
            long date = startAt + index * (DAYS_PER_LEVEL * DAY_MS);

            rows.add(new ProgressRow(
                    ProgressRow.Type.MAINTENANCE,
                    context.getString(R.string.progress_maintenance_level, ++index),
                    workoutsLabel(context, workouts),
                    workouts,
                    0,
                    false,
                    null,
                    format(date)));
        }
    }

    /**
     * Earlier levels are full and later levels are empty. The current level fills by completed
     * sessions, for example session 3 of 6 gives 2/6 ≈ 0.33, capped at 1.
     */
    private float fill(int levelNumber,
                       int workouts,
                       int currentLevel,
                       int currentSequence) {
        if (levelNumber < currentLevel) {
            return 1f;
        }

        if (levelNumber > currentLevel) {
            return 0f;
        }

        if (workouts <= 0) {
            return 0f;
        }

        // currentSequence is the session in progress, so the sessions before it count as
        // completed.
        int completed = Math.max(0, currentSequence - 1);
        return Math.min(1f, completed / (float) workouts);
    }

    private ProgressRow bonusRow(@NonNull Context context,
                                 @NonNull BonusItem bonusItem,
                                 boolean unlocked) {
        // A missing localized title is shown as an empty string rather than null.
        String title = databaseApi.getLocalized(bonusItem.titleKey());

        return new ProgressRow(
                ProgressRow.Type.BONUS,
                context.getString(R.string.progress_bonus),
                title == null ? "" : title,
                BONUS_WORKOUTS,
                unlocked ? 1f : 0f,
                false,
                null,
                null);
    }

    private String workoutsLabel(@NonNull Context context, int workouts) {
        // Picks the plural form of the workout label for the count.
        return context.getResources().getQuantityString(
                R.plurals.progress_workouts, workouts, workouts);
    }

    /**
     * The earliest recorded result wins. A past level without results gets no date, and the
     * current level uses now. A later level uses forecastBase plus one week per level in between,
     * so with current level 2, level 4 starts forecastBase + 7 days.
     */
    private Long levelStart(@NonNull Map<Integer, Long> firstCompleted,
                            int levelNumber,
                            int currentLevel,
                            long forecastBase) {
        Long completedAt = firstCompleted.get(levelNumber);
        if (completedAt != null) {
            return completedAt;
        }

        if (levelNumber < currentLevel) {
            return null;
        }

        if (levelNumber == currentLevel) {
            return System.currentTimeMillis();
        }

        return forecastBase + (levelNumber - currentLevel - 1) * (DAYS_PER_LEVEL * DAY_MS);
    }

    /**
     * Returns a time only for a first prenatal plan that has not been switched, with a positive
     * onboarding completion time and a parsable, non-negative pregnancy week.
     */
    private Long prenatalSwitchTime(@NonNull WorkoutPlan plan) {
        if (plan.role() != PlanRole.PRENATAL_1) {
            return null;
        }

        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        boolean switched = preferenceApi.get(
                "com.quavotec.pfei.prenatal.switched", false);
        if (switched) {
            return null;
        }

        OnboardApi onboardApi = AppServices.get(OnboardApi.class);
        long completedAt = onboardApi.getCompletedAt();
        if (completedAt <= 0) {
            return null;
        }

        int week;
        try {
            // String.valueOf turns a null value into "null", which fails to parse and returns
            // null.
            week = Integer.parseInt(String.valueOf(
                    onboardApi.getValue(OnboardKey.PREGNANCY_WEEK)));
        } catch (NumberFormatException e) {
            return null;
        }

        if (week < 0) {
            return null;
        }

        // The switch to the next prenatal plan happens at pregnancy week 34.
        long weeksLeft = Math.max(0, 34 - week);
        // Example: onboarding finished at time T in week 30 gives T + 4 weeks; week 36 clamps to 0
        // and gives T.
        return completedAt + weeksLeft * DAYS_PER_LEVEL * DAY_MS;
    }

    /**
     * Estimates when the current level ends by scaling a week by the share of its workouts still
     * left. If the level has no workouts in the plan, as with level 0 during the intro, it falls
     * back to sessionsPerLevel.
     */
    private long forecastAnchor(int currentLevel,
                                int currentSequence,
                                int sessionsPerLevel,
                                @NonNull Map<Integer, Integer> levelCounts) {
        Integer workouts = levelCounts.get(currentLevel);
        int perLevel = workouts == null ? sessionsPerLevel : workouts;

        // Example: 4 workouts at session 2 leave 3, and round(7 * 3 / 4.0) = round(5.25) = 5 days.
        // A non-positive count uses a full week.
        long daysLeft = perLevel <= 0
                ? DAYS_PER_LEVEL
                : Math.round(DAYS_PER_LEVEL
                * Math.max(0, perLevel - Math.max(0, currentSequence - 1))
                / (double) perLevel);

        return System.currentTimeMillis() + daysLeft * DAY_MS;
    }

    private String format(long timestamp) {
        // A new formatter is made on each call, using the app's chosen locale rather than the
        // device default.
        return new SimpleDateFormat(
                "d MMMM yyyy", localeApi.getLocaleSupport().getLocale())
                .format(timestamp);
    }

    private Map<Integer, Integer> levelWorkoutCounts(@NonNull WorkoutPlan plan) {
        // The TreeMap keeps levels in ascending order, which the loops above rely on for their
        // early breaks.
        Map<Integer, Integer> counts = new TreeMap<>();
        for (Workout workout : plan.workouts()) {
            counts.merge(workout.level(), 1, (left, right) -> left + right);
        }
        return counts;
    }

    private Map<Integer, Integer> maintenanceWorkoutCounts(@NonNull WorkoutPlan plan) {
        Map<Integer, Integer> counts = new TreeMap<>();
        for (Workout workout : plan.maintenance()) {
            counts.merge(workout.level(), 1, Integer::sum);
        }
        return counts;
    }

    /**
     * Returns an empty list while the intro is pending. Otherwise it keeps only stored results
     * whose master and variant ids match the active session.
     */
    private List<Result> planResults(@NonNull WorkoutPlan plan,
                                     @NonNull SessionActiveState activeState,
                                     boolean pending) {
        List<Result> results = new ArrayList<>();

        if (pending) {
            return results;
        }

        List<Result> all = databaseApi.query(Result.class);
        if (all == null) {
            return results;
        }

        for (Result result : all) {
            if (result.getMasterId() == activeState.masterId()
                    && result.getVariantId() == activeState.variantId()) {
                results.add(result);
            }
        }

        Logger.i("Progress: %d result(s) for plan %s.", results.size(), plan.getName());
        return results;
    }

    /**
     * Keeps the earliest timestamp per level and skips results whose patched date is not positive.
     */
    private Map<Integer, Long> firstCompletedPerLevel(@NonNull List<Result> results) {
        Map<Integer, Long> firstCompleted = new LinkedHashMap<>();
        SimpleDateFormat format = AppUtils.createResultDateFormat();

        for (Result result : results) {
            long value = AppUtils.patchLocalDate(format, result);
            if (value <= 0L) {
                continue;
            }

            firstCompleted.merge(result.getLevel(), value, Math::min);
        }

        return firstCompleted;
    }

    /**
     * Groups the items of every visible bonus pack by their level and skips packs that resolve to
     * null. Items on the same level keep pack order, then item order.
     */
    private Map<Integer, List<BonusItem>> bonusItemsByLevel(@NonNull BonusManager bonusManager) {
        Map<Integer, List<BonusItem>> result = new LinkedHashMap<>();

        for (BonusPackType type : bonusManager.visiblePacks()) {
            BonusPack pack = bonusManager.pack(type);
            if (pack == null) {
                continue;
            }

            for (BonusItem item : pack.items()) {
                result.computeIfAbsent(item.level(), key -> new ArrayList<>()).add(item);
            }
        }

        return result;
    }
}
