/*
 * Computes achievement values from a list of training results: the current daily streak as display
 * text, the longest streak, whether a streak of a given length was reached, and whether every
 * level/set name was seen. The three streak methods each bucket results by calendar day in the
 * default time zone into CalendarDay objects whose repeat count is the number of results that day,
 * then sort the days with one of the comparators below. A day counts toward a streak only when its
 * repeat count is at least minTime, and two days join only when they are adjacent dates. The
 * methods share no state and can be called in any order.
 */
package com.quavotec.pfei.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quavotec.pfei.R;
import com.quavotec.pfei.calendar.material.CalendarDay;
import com.quavotec.pfei.model.BestStreak;
import com.quavotec.pfei.model.Result;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AchievementUtils {

    /**
     * Fill list with names
     *
     * @param levelCount level count
     * @return list
     */
    private static List<String> fillLevels(int levelCount) {
        // Builds names "level_set" for levels 1..levelCount with ten sets each, e.g. levelCount 2
        // gives 20 names "1_1" through "2_10"; zero or a negative count yields an empty list.
        List<String> levels = new ArrayList<>();

        for (int i = 1; i <= levelCount; i++) {
            for (int j = 1; j <= 10; j++) {
                levels.add(i + "_" + j);
            }
        }

        return levels;
    }

    /**
     * Get current streak
     *
     * @param context context
     * @param results list
     * @return streak
     */
    public static String getCurrentStreak(Context context, List<Result> results, int minTime) {
        // An empty list yields the plural days string formatted with 0.
        if (results.isEmpty()) {
            return String.format(Locale.getDefault(), context.getString(R.string.days), String.valueOf(0));
        }

        // Keyed by CalendarDay hashCode, so results on the same date add to one entry's repeat
        // count; e.g. three results on one date give one entry with repeats 3.
        HashMap<Integer, CalendarDay> daysList = new HashMap<>();

        Calendar calendar = Calendar.getInstance();
        for (Result result : results) {
            calendar.setTimeInMillis(result.getTime());

            CalendarDay day = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            day.setRepeats(1);
            if (!daysList.containsKey(day.hashCode())) {
                daysList.put(day.hashCode(), day);
            } else {
                CalendarDay calendarDay = daysList.get(day.hashCode());
                calendarDay.setRepeats(calendarDay.getRepeats() + 1);
            }
        }

        Collection<CalendarDay> datesList = daysList.values();

        ArrayList<CalendarDay> dates = new ArrayList<>();
        dates.addAll(datesList);
        // Newest day first, so index 0 is the most recent day with results and each following
        // element is older.
        Collections.sort(dates, new SortDecrease());

        CalendarDay today = CalendarDay.today();

        int days = 0;
        for (int i = 0; i < dates.size(); i++) {
            CalendarDay day = dates.get(i);

            // The streak must include today: if the newest day with results is not today, the
            // streak is 0.
            if (i == 0 && !day.equals(today)) {
                return String.format(Locale.getDefault(), context.getString(R.string.days), String.valueOf(0));
            }

            if (i == 0) {
                // Today counts as one day on its own when it has at least minTime results.
                if (day.getRepeats() >= minTime) {
                    days++;
                }
            }

            CalendarDay next = null;
            if (i + 1 < dates.size()) {
                next = dates.get(i + 1);
            }

            if (next != null) {
                // An older day is added only when it is the date right before the current one and
                // both have at least minTime results; the first failing pair ends the count.
                // Example with minTime 2: today 3 results, yesterday 2, the day before 1 gives 1
                // for today, 1 for the today/yesterday pair, then stops, so "2 days".
                boolean isPrev = day.getPrevious().equals(next);
                if (day.getRepeats() >= minTime && next.getRepeats() >= minTime && isPrev) {
                    days++;
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        // The singular string is used only for exactly one day; 0 and larger counts use the
        // plural.
        String title = days == 1 ? context.getString(R.string.day) : context.getString(R.string.days);
        return String.format(Locale.getDefault(), title, String.valueOf(days));
    }

    /**
     * Find the longest streak
     *
     * @param results list
     * @return best streak
     */
    public static BestStreak handleBestStreaks(List<Result> results, int minTime) {
        if (results.isEmpty()) {
            return new BestStreak();
        }

        //fill days calendar day
        HashMap<Integer, CalendarDay> daysList = new HashMap<>();

        Calendar calendar = Calendar.getInstance();
        for (Result result : results) {
            calendar.setTimeInMillis(result.getTime());

            CalendarDay day = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            day.setRepeats(1);
            if (!daysList.containsKey(day.hashCode())) {
                daysList.put(day.hashCode(), day);
            } else {
                CalendarDay calendarDay = daysList.get(day.hashCode());
                calendarDay.setRepeats(calendarDay.getRepeats() + 1);
            }
        }

        Collection<CalendarDay> datesList = daysList.values();

        ArrayList<CalendarDay> dates = new ArrayList<>();
        dates.addAll(datesList);
        // Oldest day first, so getNext of each day is compared with the following element.
        Collections.sort(dates, new SortAlg());

        //collect all streaks
        ArrayList<BestStreak> bestStreaks = new ArrayList<>();

        int days = 0;
        BestStreak bestStreak = new BestStreak();
        int i = 0;
        while (i < dates.size()) {
            CalendarDay day = dates.get(i);

            i++;

            //next
            CalendarDay next = null;
            if (i < dates.size()) {
                next = dates.get(i);
            }

            //logical check
            boolean isNext = day.getNext().equals(next);

            //first or single day streak
            if (day.getRepeats() >= minTime && days == 0) {
                days++;
                bestStreak.setStartDay(day);
                bestStreak.setEndDay(day);
            }

            if (next != null) {
                // Both days qualifying and being consecutive dates extends the open streak by one
                // day.
                if (day.getRepeats() >= minTime && next.getRepeats() >= minTime && isNext) {
                    days++;
                    bestStreak.setDays(days);
                } else {
                    // Otherwise the open streak is closed with the current day as its end, stored,
                    // and counting restarts; a day below minTime still stores an entry here, with
                    // zero days and no start day set.
                    bestStreak.setDays(days);
                    bestStreak.setEndDay(day);
                    bestStreaks.add(bestStreak);
                    bestStreak = new BestStreak();
                    days = 0;
                }
            } else {
                // The last day always closes and stores the open streak, so any non-empty list
                // produces at least one entry.
                bestStreak.setDays(days);
                bestStreak.setEndDay(day);
                bestStreaks.add(bestStreak);
                bestStreak = new BestStreak();
                days = 0;
            }
        }

        if (bestStreaks.isEmpty()) {
            return new BestStreak();
        } else {
            try {
                // Sorts longest first; Collections.sort is stable, so among equal lengths the
                // earliest streak stays first and is returned. Example with minTime 2 and
                // consecutive days D1(2), D2(2), D3(1): D1 opens with 1, the D1/D2 pair makes 2,
                // the D2/D3 check closes a 2-day streak, D3 stores a 0-day entry, and D1–D2 is
                // returned.
                Collections.sort(bestStreaks, new BestSort());
            } catch (Exception e) {

            }
            return bestStreaks.get(0);
        }
    }

    /**
     * Check if user see all levels
     *
     * @param results    list
     * @param levelCount count
     * @return true if completed
     */
    public static boolean handleLevels(List<Result> results, int levelCount) {
        // An empty result list returns false even when levelCount is 0.
        if (results.isEmpty()) {
            return false;
        }

        List<String> levels = fillLevels(levelCount);

        Set<String> set = new HashSet<>();

        for (Result result : results) {
            String level = result.getLevel();
            if (!TextUtils.isEmpty(level)) {
                set.add(level);
            }
        }

        // True only when every generated name appears among the non-empty result levels; extra
        // levels do not matter. Example: levelCount 1 needs all of "1_1" to "1_10".
        return set.containsAll(levels);
    }

    /**
     * Returns true as soon as number consecutive dates, each with at least minTime results, are
     * found in ascending order; number days means number - 1 qualifying adjacent pairs.
     */
    public static Boolean handleStreakAchievement(List<Result> results, int minTime, int number) {
        if (results.isEmpty()) return false;

        //fill days calendar day
        HashMap<Integer, CalendarDay> daysList = new HashMap<>();

        Calendar calendar = Calendar.getInstance();
        for (Result result : results) {
            calendar.setTimeInMillis(result.getTime());

            CalendarDay day = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            day.setRepeats(1);
            if (!daysList.containsKey(day.hashCode())) {
                daysList.put(day.hashCode(), day);
            } else {
                CalendarDay calendarDay = daysList.get(day.hashCode());
                calendarDay.setRepeats(calendarDay.getRepeats() + 1);
            }
        }

        Collection<CalendarDay> datesList = daysList.values();

        ArrayList<CalendarDay> dates = new ArrayList<>();
        dates.addAll(datesList);
        Collections.sort(dates, new SortAlg());

        int days = 0;
        int i = 0;
        while (i < dates.size()) {
            CalendarDay day = dates.get(i);

            i++;

            //next
            CalendarDay next = null;
            if (i < dates.size()) {
                next = dates.get(i);
            }

            if (next != null) {
                //logical check
                boolean isNext = day.getNext().equals(next);

                if (day.getRepeats() >= minTime && next.getRepeats() >= minTime && isNext) {
                    days++;

                    // Example: number 3 and three consecutive qualifying days give days 1 after
                    // the first pair and 2 after the second, which matches and returns true; for
                    // number 1 or less the count, at least 1 after an increment, never matches.
                    if (days == (number - 1)) {
                        return true;
                    }
                } else {
                    // A broken pair resets the run, so only unbroken runs can reach number.
                    days = 0;
                }
            } else {
                // Reaching the last day without a match returns false.
                return false;
            }
        }

        return false;
    }

    /**
     * Compare
     */
    private static class BestSort implements Comparator<BestStreak> {
        @Override
        public int compare(BestStreak o1, BestStreak o2) {
            // Orders by days descending: a shorter o1 sorts after o2.
            return o1.getDays() < o2.getDays() ? 1 : (o1.getDays() == o2.getDays() ? 0 : -1);
        }
    }

    /**
     * Compare
     */
    public static class SortAlg implements Comparator<CalendarDay> {
        @Override
        public int compare(CalendarDay day1, CalendarDay day2) {
            // Ascending date order through isBefore; equal days compare as 0.
            return day1.isBefore(day2) ? -1 : (day1.equals(day2) ? 0 : 1);
        }
    }

    /**
     * Compare
     */
    private static class SortDecrease implements Comparator<CalendarDay> {
        @Override
        public int compare(CalendarDay day1, CalendarDay day2) {
            // Same test with the signs swapped, giving newest date first.
            return day1.isBefore(day2) ? 1 : (day1.equals(day2) ? 0 : -1);
        }
    }
}
