package com.quavotec.pfei.manager.settings;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.BasePreferencesApi;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.Calendar;

/**
 * Singleton that keeps the daily session target in preferences: the goal per day, the sessions
 * done, and the start time they are counted from.
 */
public class TargetManager {

    /**
     * Read when the single instance is created, so BasePreferencesApi must be registered before
     * the first getInstance().
     */
    private final BasePreferencesApi basePreferencesApi = AppServices.get(BasePreferencesApi.class);

    public static TargetManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private TargetManager() {

    }

    public boolean isTargetsEnabled() {
        return basePreferencesApi.get("targets", false);
    }

    public void setTargetsEnabled(boolean value) {
        basePreferencesApi.put("targets", value);
    }

    public int getTargetsCount() {
        return basePreferencesApi.get("targets_count", 1);
    }

    public void setTargetsCount(int value) {
        basePreferencesApi.put("targets_count", value);
    }

    public void setTargetsStartTime(long value) {
        basePreferencesApi.put("targets_time", value);
    }

    public long getTargetsStartTime() {
        return basePreferencesApi.get("targets_time", 0L);
    }

    public int getTargetsCompletedCount() {
        return basePreferencesApi.get("targets_sessions", 0);
    }

    public void setTargetsCompletedCount(int value) {
        basePreferencesApi.put("targets_sessions", value);
    }

    /**
     * With rollover off, resets the completed targets once the day of the start time has passed.
     *
     * @return {@code true} if a reset was performed.
     */
    public boolean checkTargetReset() {
        final long startTime = getTargetsStartTime();

        // A start time of 0 means targets were never started. The rollover flag defaults to true,
        // so only an explicit false enables this reset.
        if (startTime == 0 || isTargetRolloverOrReset()) {
            return false;
        }

        AppUtils.printDate(startTime, "Start time: ");

        // The midnight that ends the start day: a start at 15:00 gives 00:00 of the next day, in
        // the device time zone.
        final long midnightTime = dayMidnight(startTime);
        AppUtils.printDate(midnightTime, "Midnight time: ");

        final long currentTime = System.currentTimeMillis();
        AppUtils.printDate(currentTime, "Current time: ");

        if (currentTime > midnightTime) {
            // The new start lies in the current day, so the next reset waits for the coming
            // midnight. It is a second back, though never before today's midnight, so
            // countTargets counts the new day at once.
            final Calendar today = Calendar.getInstance();
            today.setTimeInMillis(dayMidnight(currentTime));
            today.add(Calendar.DAY_OF_MONTH, -1);
            setTargetsStartTime(Math.max(currentTime - 1000, today.getTimeInMillis()));
            resetCompletedTargets();
            Logger.i("Reset targets. Rollover is Off.");
            return true;
        } else {
            Logger.i(
                    "Reset didn't happen. Time left before reset: %d ms",
                    midnightTime - currentTime
            );
            return false;
        }
    }

    /**
     * Soft reset: resets the start timer and completed-targets counter,
     * keeping the configured target goal intact.
     */
    public void softReset() {
        setTargetsStartTime(System.currentTimeMillis());
        resetCompletedTargets();
    }

    /**
     * Deep reset: resets the start timer, completed-targets counter,
     * and the configured target count back to the default of 1.
     */
    public void deepTargetReset() {
        setTargetsStartTime(System.currentTimeMillis());
        resetCompletedTargets();
        // 1 matches the default that getTargetsCount reads.
        setTargetsCount(1);
    }

    public boolean isTargetRolloverOrReset() {
        return basePreferencesApi.get("target.roll.over.reset", true);
    }

    public void setTargetRolloverOrReset(boolean data) {
        basePreferencesApi.put("target.roll.over.reset", data);
    }

    /**
     * Completed sessions minus the sessions due for the days elapsed since the start time,
     * where a started day counts as a whole one. Negative values are sessions still to go.
     */
    public int countTargets() {
        final int targetsCompleted = getTargetsCompletedCount();
        final int targetsPerDay = getTargetsCount();

        final long targetsStart = getTargetsStartTime();
        final long range = System.currentTimeMillis() - targetsStart;

        // Elapsed days as a fraction (86,400,000 ms per day).
        final double daysSinceStartD = range / 8.64E07;

        // For example, 1.3 days rounds to 1 and leaves 0.3, so 2 days count; 1.7 rounds to 2
        // directly; exactly 1.0 stays 1. With 3 per day and 4 completed, 1.3 days gives 4 - 6 =
        // -2.
        int daysSinceStart = (int) Math.round(daysSinceStartD);
        final boolean isNegativeValue = daysSinceStartD - daysSinceStart > 0
                && daysSinceStartD - daysSinceStart < 1;
        // Rounded down: count the started day as well.
        if (isNegativeValue) {
            daysSinceStart++;
        }

        int effectiveTargetsLeft = -(daysSinceStart * targetsPerDay) + targetsCompleted;

        Logger.i(
                "Targets > Targets: %d | Completed: %d | Start time: %s. Range: %d | DaysD: %f | Days: %d | Negative: %s | ToGo: %d",
                targetsPerDay,
                targetsCompleted,
                AppUtils.toDate(targetsStart),
                range,
                daysSinceStartD,
                daysSinceStart,
                isNegativeValue,
                effectiveTargetsLeft
        );

        return effectiveTargetsLeft;
    }

    /**
     * Increments the completed-targets counter by one when targets are enabled.
     */
    public void updateCompletedTargets() {
        if (!isTargetsEnabled()) {
            Logger.i("Targets are not enabled.");
            return;
        }

        setTargetsCompletedCount(getTargetsCompletedCount() + 1);
    }

    private void resetCompletedTargets() {
        setTargetsCompletedCount(0);
    }

    private long dayMidnight(long currentMillis) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance() call.
     */
    private static final class InstanceHolder {
        private static final TargetManager INSTANCE = new TargetManager();
    }
}
