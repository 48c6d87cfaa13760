package com.quavotec.pfei.bonus;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.bonus.model.BonusItem;
import com.quavotec.pfei.bonus.model.BonusPack;
import com.quavotec.pfei.bonus.model.BonusPackType;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlan;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlanRow;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.session.manager.state.SessionActiveState;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The bonus "gate" - decides what the user sees and what is unlocked.
 *
 * Two things are checked:
 *   1. whether the pack is visible at all - the PE/ED bonus flags of the resolved plan row.
 *   2. whether a level's items are unlocked - that level's workouts must be completed.
 *
 * "Completed" is read from the Result table. The threshold comes from the PLAN's own
 * sessions-per-level, not a constant.
 *
 * The level check runs fresh against the workout plan CURRENTLY in progress.
 *
 * An unlock is remembered (by earnedKey), so it stays unlocked even if progress changes later.
 */
public final class BonusManager {

    /** Prefix for the remembered unlocks - per bonus item. */
    private static final String EARNED_KEY_PREFIX = "com.quavotec.pfei.bonus.unlocked.";

    /** Prefix for the "seen" flags behind the NEW mark. */
    private static final String VIEWED_KEY_PREFIX = "com.quavotec.pfei.bonus.viewed.";

    /**
     * The four services are looked up once, when the manager is built, and are reused by every
     * call after that.
     */
    private final DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
    private final OnboardApi onboardApi = AppServices.get(OnboardApi.class);
    private final PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
    private final AccessApi accessApi = AppServices.get(AccessApi.class);

    /** Whether the bonus pack may be opened AT ALL - requires pro features. */
    public boolean isAccessible() {
        return accessApi.hasProFeatures();
    }

    /** The resolved plan row - the source of the visibility. */
    public WorkoutPlanRow planRow() {
        return onboardApi.getResolvedPlanRow();
    }

    /** Whether a bonus line must be shown at all. Fresh every time - never a stored copy. */
    public boolean isVisible(BonusPackType type) {
        WorkoutPlanRow row = planRow();
        if (row == null) {
            return false;
        }
        // Any type other than PE reads the ED flag, so a new enum constant would silently follow
        // the ED flag.
        return type == BonusPackType.PE ? row.peBonus() : row.edBonus();
    }

    /** The lines the user should see, in a fixed order. */
    public List<BonusPackType> visiblePacks() {
        List<BonusPackType> visible = new ArrayList<>();
        // The result follows the declaration order of BonusPackType, which is what makes the order
        // fixed.
        for (BonusPackType type : BonusPackType.values()) {
            if (isVisible(type)) {
                visible.add(type);
            }
        }
        return visible;
    }

    public BonusPack pack(BonusPackType type) {
        if (databaseApi.getBonusData() == null) {
            return null;
        }
        return databaseApi.getBonusData().getPack(type);
    }

    /**
     * Whether the given level is complete, for the plan CURRENTLY in progress.
     *
     * A finished session counts only if it is from the same plan, and the threshold is that
     * plan's sessions-per-level.
     *
     * While an intro plan is in progress nothing unlocks.
     */
    public boolean isLevelComplete(List<Result> history, int level) {
        // With no active session, no level ever counts as complete.
        SessionActiveState active = SessionStateManager.getInstance().getSessionActiveState();
        if (active == null) {
            return false;
        }
        WorkoutPlan current = databaseApi.getWorkoutData() == null ? null
                : databaseApi.getWorkoutData().findPlan(active.masterId(), active.variantId());
        // A plan that cannot be found is not treated as an intro; the explicit check below then
        // logs it and returns false.
        if (current != null && current.isIntroPlan()) {
            Logger.i("Bonus: the intro is still running - nothing unlocks until level %d of the plan itself.", level);
            return false;
        }
        return isLevelComplete(history, active.masterId(), active.variantId(), level);
    }

    /**
     * The same, for an EXPLICIT plan.
     */
    public boolean isLevelComplete(List<Result> history, int masterId, int variantId, int level) {
        // Levels start at 1; zero or negative levels are never complete.
        if (level <= 0) {
            return false;
        }
        WorkoutData workoutData = databaseApi.getWorkoutData();
        WorkoutPlan plan = workoutData == null ? null : workoutData.findPlan(masterId, variantId);
        if (plan == null) {
            Logger.w("Bonus: no plan for %d|%d - cannot gate.", masterId, variantId);
            return false;
        }
        int needed = plan.sessionsPerLevel();
        // A zero threshold would make every level complete with no workouts, so such a plan is
        // refused instead.
        if (needed <= 0) {
            Logger.w("Bonus: no sessions-per-level for %s - cannot gate.", plan.getName());
            return false;
        }

        // Distinct sessions, not rows: one workout may leave several Result records.
        Set<Long> done = new HashSet<>();
        // A null history counts as zero sessions done, and with needed > 0 the level stays locked.
        if (history != null) {
            Map<Long, Boolean> planByMasterVariant = new HashMap<>();
            for (Result result : history) {
                // The cheap level filter runs first, so plan lookups happen only for results of
                // this level.
                if (result.getLevel() != level) {
                    continue;
                }
                if (!isSamePlan(workoutData, plan, result, planByMasterVariant)) {
                    continue;
                }
                done.add((long) result.getSession());
            }
        }

        // For example, with needed = 3 and session ids 11, 11, 12, 14, there are 3 distinct
        // sessions, so the level is complete.
        boolean complete = done.size() >= needed;
        Logger.i("Bonus: level %d of %s - %d/%d workout(s) done. Complete: %s",
                level, plan.getName(), done.size(), needed, complete);
        return complete;
    }

    /** Whether a finished session belongs to the same plan - by table, not by id. */
    private boolean isSamePlan(WorkoutData workoutData, WorkoutPlan plan, Result result,
                               Map<Long, Boolean> cache) {
        // Master id goes in the high 32 bits and variant id in the low 32. The mask stops a
        // negative variant from sign-extending over the master bits. For example, 2|5 becomes
        // 0x0000000200000005.
        long key = ((long) result.getMasterId() << 32) | (result.getVariantId() & 0xFFFFFFFFL);
        Boolean cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        WorkoutPlan other = workoutData.findPlan(result.getMasterId(), result.getVariantId());
        // Different ids that share one table count as the same plan; a result whose plan is
        // unknown never matches.
        boolean same = other != null && other.tableName().equalsIgnoreCase(plan.tableName());
        cache.put(key, same);
        return same;
    }

    /**
     * Whether a specific item is unlocked NOW.
     * An earned unlock is remembered and not taken back.
     */
    public boolean isUnlocked(BonusItem item, List<Result> history) {
        // The remembered flag is checked first, so an earned item stays unlocked after a plan
        // change without querying the history.
        if (isEarned(item.id())) {
            return true;
        }
        if (!isLevelComplete(history, item.level())) {
            return false;
        }
        // The first time the level is seen complete, the unlock is persisted.
        markEarned(item.id());
        return true;
    }

    /** Whether the item WAS unlocked - even if the current plan no longer has that level. */
    public boolean isEarned(String itemId) {
        return preferenceApi.get(earnedKey(itemId), false);
    }

    private void markEarned(String itemId) {
        preferenceApi.put(earnedKey(itemId), true);
        Logger.i("Bonus: item %s marked as earned.", itemId);
    }

    private static String earnedKey(String itemId) {
        return EARNED_KEY_PREFIX + itemId;
    }

    /**
     * Forgets every earned unlock.
     *
     * Clears only the bonus prefix.
     */
    public void clearEarned() {
        // The viewed flags have their own prefix and are left alone, so NEW marks survive a reset.
        preferenceApi.clearByPrefix(EARNED_KEY_PREFIX);
        Logger.i("Bonus: cleared all earned flags.");
    }

    /**
     * Looks at the first item of the given level among the visible packs. If it was not earned
     * before and the level is complete now, it is marked earned and returned; otherwise null.
     */
    public Unlocked newlyUnlocked(List<Result> history, int contextLevel) {
        if (databaseApi.getBonusData() == null) {
            return null;
        }
        // Only the first item of contextLevel, in the first visible pack that has one, is
        // examined. Any outcome for that item ends the whole search.
        for (BonusPackType type : visiblePacks()) {
            BonusPack pack = databaseApi.getBonusData().getPack(type);
            if (pack == null) {
                continue;
            }
            for (BonusItem item : pack.items()) {
                if (item.level() != contextLevel) {
                    continue;
                }
                if (isEarned(item.id())) {
                    // Already unlocked before - not a new unlock.
                    return null;
                }
                // Completion is judged against the plan currently in progress, not against the
                // pack.
                if (isLevelComplete(history, contextLevel)) {
                    markEarned(item.id());
                    return new Unlocked(type, item);
                }
                return null;
            }
        }
        return null;
    }

    // ---- the NEW mark ----
    //
    // One "viewed" flag per item: while it is not set, the item counts as new.

    private static String viewedKey(String itemId) {
        return VIEWED_KEY_PREFIX + itemId;
    }

    /** Whether the item was already opened by the user. */
    public boolean isViewed(String itemId) {
        // This defaults to false, so an item that was never opened counts as new.
        return preferenceApi.get(viewedKey(itemId), false);
    }

    /** Marks the item as opened. */
    public void markViewed(String itemId) {
        preferenceApi.put(viewedKey(itemId), true);
    }

    /** Just-unlocked event: what was unlocked and which pack it belonged to. */
    public record Unlocked(BonusPackType type, BonusItem item) {
    }
}
