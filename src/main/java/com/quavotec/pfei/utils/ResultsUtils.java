/*
 * Turns lists of workout Result rows into numbers for a StatType: plain totals, totals inside a
 * recent time window, a consecutive-day streak check and per-day averages. Every time-aware method
 * handles each result the same way: AppUtils.patchLocalDate yields a local timestamp, StreakApi
 * decides whether AppUtils.applyStreakOffset shifts it, and the result is then compared with a
 * reference time. handleResult dispatches to the private window counters, which measure from the
 * end of the current day given by getCurrentTime, while handleAverage measures from the current
 * instant. NUMBERS sums squeeze reps, TIME sums squeeze duration and WORKOUTS counts results.
 */
package com.quavotec.pfei.utils;

import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.repository.type.StatType;
import com.quavotec.pfei.results.sort.CalendarDaySort;
import com.quavotec.pfei.view.calendar.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ResultsUtils {

    /**
     * Ignores time entirely; reps and durations that are zero or negative are skipped so they
     * cannot lower the sum, and WORKOUTS counts every result, even one with no reps.
     */
    public static int handleTotal(StatType type, List<Result> results) {
        if (results.isEmpty()) {
            return 0;
        }
        switch (type) {
            case NUMBERS:
                int reps = 0;
                for (Result result : results) {
                    if (result.getSqueezeReps() > 0) {
                        reps += result.getSqueezeReps();
                    }
                }
                return reps;
            case TIME:
                int duration = 0;
                for (Result result : results) {
                    if (result.getSqueezeDuration() > 0) {
                        duration += result.getSqueezeDuration();
                    }
                }
                return duration;
            case WORKOUTS:
                return results.size();
        }
        // Reached only for a StatType constant outside the three handled cases.
        return 0;
    }

    /**
     * expected is the window length in milliseconds; a result counts when it lies less than that
     * before the end of today. The date format is created once here and shared by the whole loop.
     */
    public static int handleResult(StatType type, List<Result> results, long expected, StreakApi streakApi) {
        if (results.isEmpty()) {
            return 0;
        }

        SimpleDateFormat sdf = AppUtils.createResultDateFormat();

        int result = 0;
        switch (type) {
            case NUMBERS:
                result = getReps(results, expected, sdf, streakApi);
                break;
            case TIME:
                result = getDuration(results, expected, sdf, streakApi);
                break;
            case WORKOUTS:
                result = getSessions(results, expected, sdf, streakApi);
                break;
        }
        return result;
    }

    /**
     * Example with expected = 604800000 (seven days): the reference is today 23:59:59.000, so a
     * result at 00:00 six days ago has a diff of 6 days 23:59:59 and counts, while one at 23:59:59
     * seven days ago has a diff of exactly seven days and is left out; the window is today plus
     * the six days before it. A timestamp later than the reference gives a negative diff and also
     * counts.
     */
    private static int getSessions(List<Result> results, long expected, SimpleDateFormat sdf, StreakApi streakApi) {
        int sessions = 0;
        Calendar calendar = Calendar.getInstance();
        boolean allDataOffsetEnabled = streakApi.isAllDataOffsetEnabled();
        long offset = streakApi.getStreakOffset();
        long currentTimestamp = getCurrentTime();
        for (Result result : results) {
            long localTimestamp = AppUtils.patchLocalDate(sdf, result);
            // The offset is applied only when StreakApi enables it for all data; one Calendar
            // instance is reused for every result.
            long timestamp = allDataOffsetEnabled ?
                    AppUtils.applyStreakOffset(
                            calendar, localTimestamp, offset) : localTimestamp;
            long diff = currentTimestamp - timestamp;
            if (diff < expected) {
                sessions++;
            }
        }
        return sessions;
    }

    private static int getReps(List<Result> results, long expected, SimpleDateFormat sdf, StreakApi streakApi) {
        int squeezeReps = 0;
        Calendar calendar = Calendar.getInstance();
        boolean allDataOffsetEnabled = streakApi.isAllDataOffsetEnabled();
        long offset = streakApi.getStreakOffset();
        long currentTimestamp = getCurrentTime();
        for (Result result : results) {
            long localTimestamp = AppUtils.patchLocalDate(sdf, result);
            long timestamp = allDataOffsetEnabled ?
                    AppUtils.applyStreakOffset(
                            calendar, localTimestamp, offset) : localTimestamp;
            long diff = currentTimestamp - timestamp;
            // A row must both have positive reps and fall inside the window to add to the sum.
            if (result.getSqueezeReps() > 0 && diff < expected) {
                squeezeReps += result.getSqueezeReps();
            }
        }
        return squeezeReps;
    }

    private static int getDuration(List<Result> results, long expected, SimpleDateFormat sdf, StreakApi streakApi) {
        int squeezeDuration = 0;

        Calendar calendar = Calendar.getInstance();
        boolean allDataOffsetEnabled = streakApi.isAllDataOffsetEnabled();
        long offset = streakApi.getStreakOffset();
        long currentTimestamp = getCurrentTime();
        for (Result result : results) {
            long localTimestamp = AppUtils.patchLocalDate(sdf, result);
            long timestamp = allDataOffsetEnabled ?
                    AppUtils.applyStreakOffset(
                            calendar, localTimestamp, offset) : localTimestamp;
            long diff = currentTimestamp - timestamp;
            if (result.getSqueezeDuration() > 0 && diff < expected) {
                squeezeDuration += result.getSqueezeDuration();
            }
        }
        return squeezeDuration;
    }

    /**
     * End of the current day in the default time zone, 23:59:59.000, so the windows cover whole
     * calendar days whatever the hour at which the stats are read.
     */
    private static long getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTime);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns true once the results hold required consecutive calendar days, each with a repeats
     * count of at least repeats.
     */
    public static Boolean handleStreakAchievement(List<Result> results, int repeats, int required, StreakApi streakApi) {
        if (results.isEmpty()) {
            return false;
        }
        // Keyed by String; AppUtils.patchDay merges each result's day into this map, and the
        // repeats read later come from these merged entries.
        HashMap<String, CalendarDay> patchedDays = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        boolean allDataOffsetEnabled = streakApi.isAllDataOffsetEnabled();
        long offset = streakApi.getStreakOffset();

        for (Result result : results) {
            long localTimestamp = AppUtils.patchLocalDate(Constants.RESULT_DATE_FORMAT, result);
            long timestamp = allDataOffsetEnabled ?
                    AppUtils.applyStreakOffset(
                            calendar, localTimestamp, offset) : localTimestamp;
            // The day fields are read after the offset step, so a shifted result can land on a
            // different calendar day.
            calendar.setTimeInMillis(timestamp);
            CalendarDay day = CalendarDay.from(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            AppUtils.patchDay(patchedDays, day);
        }
        List<CalendarDay> days = new ArrayList<>(patchedDays.values());
        // The pair test below compares day.getNext() with the following element, so it finds a run
        // only when the sort puts earlier days first.
        days.sort(new CalendarDaySort());

        int streak = 0;
        // streak counts adjacent qualifying pairs, and required days make required - 1 pairs.
        // Example with required = 3 and days D1, D2, D3 in a row, all meeting repeats: (D1, D2)
        // gives 1 and (D2, D3) gives 2, which equals 2 and returns true. A gap or a day below
        // repeats resets the count.
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            CalendarDay nextDay = i + 1 < days.size() ? days.get(i + 1) : null;
            // The last day has no successor, so reaching it without a completed run ends with
            // false.
            if (nextDay == null) {
                return false;
            }
            boolean isNext = day.getNext().equals(nextDay);
            if (day.getRepeats() >= repeats && nextDay.getRepeats() >= repeats && isNext) {
                streak++;
                if (streak == required - 1) {
                    return true;
                }
            } else {
                streak = 0;
            }
        }
        return false;
    }

    /**
     * With a one-day expectedTime every result counts and the sum is spread over all days since
     * the first result; otherwise only results less than expectedTime old count, and the divisor
     * is capped at the window length in days.
     */
    public static double handleAverage(StatType type, List<Result> results, long expectedTime, StreakApi streakApi) {
        if (results.isEmpty()) {
            return  0;
        }
        // One day in milliseconds
        boolean daily = expectedTime == 86400000L;

        int value = 0;
        long first = 0;
        long currentTime = System.currentTimeMillis();

        boolean allDataOffsetEnabled = streakApi.isAllDataOffsetEnabled();
        long offset = streakApi.getStreakOffset();
        Calendar calendar = Calendar.getInstance();

        switch (type) {
            case NUMBERS: {
                for (Result result : results) {
                    long localTimestamp = AppUtils.patchLocalDate(Constants.RESULT_DATE_FORMAT, result);
                    long timestamp = allDataOffsetEnabled ?
                            AppUtils.applyStreakOffset(
                                    calendar, localTimestamp, offset) : localTimestamp;
                    long difference = currentTime - timestamp;
                    // first keeps the first listed result with a nonzero timestamp, so the day
                    // span equals the history length only when the list starts with the oldest
                    // result.
                    if (first == 0) {
                        first = timestamp;
                    }
                    if (result.getSqueezeReps() > 0 && (daily || (difference < expectedTime))) {
                        value += result.getSqueezeReps();
                    }
                }
                break;
            }
            case TIME: {
                for (Result result : results) {
                    long localTimestamp = AppUtils.patchLocalDate(Constants.RESULT_DATE_FORMAT, result);
                    long timestamp = allDataOffsetEnabled ?
                            AppUtils.applyStreakOffset(
                                    calendar, localTimestamp, offset) : localTimestamp;
                    long difference = currentTime - timestamp;
                    if (first == 0) {
                        first = timestamp;
                    }
                    if (result.getSqueezeDuration() > 0 && (daily || (difference < expectedTime))) {
                        value += result.getSqueezeDuration();
                    }
                }
                break;
            }
            case WORKOUTS: {
                for (Result result : results) {
                    long localTimestamp = AppUtils.patchLocalDate(Constants.RESULT_DATE_FORMAT, result);
                    long timestamp = allDataOffsetEnabled ?
                            AppUtils.applyStreakOffset(
                                    calendar, localTimestamp, offset) : localTimestamp;
                    if (first == 0) {
                        first = timestamp;
                    }
                    long difference = currentTime - timestamp;
                    // A result with a non-positive timestamp is not counted as a workout.
                    if (timestamp > 0 && (daily || (difference < expectedTime))) {
                        value++;
                    }
                }
                break;
            }
        }

        // Rounds the span to whole days, so 2.6 days becomes 3; a span under half a day rounds to
        // 0 and is raised to 1 so the divisor never drops below one day.
        int days = Math.round((currentTime - first) / 86400000F);
        if (days <= 0) {
            days = 1;
        }
        // Example: a weekly window (604800000) with the first result 3 days ago and 60 reps inside
        // it gives count = min(3, 7) = 3 and an average of 20.0; daily mode with 100 reps over 10
        // days gives 10.0.
        double count = (double) expectedTime;
        if (daily) {
            count = days;
        } else {
            // Week and 30-day ranges in milliseconds
            if (count == 604800000L) {
                count = Math.min(days, 7);
            } else if (count == 2592000000L) {
                count = Math.min(days, 30);
            }
        }

        return value == 0 || count == 0 ? 0d : value / count;
    }
}
