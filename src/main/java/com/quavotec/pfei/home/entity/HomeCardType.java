/*
 * Fixed catalogue of home screen cards, each with Android resource ids for its title, colour, icon
 * and option label, plus an optional pro image. withIndex turns a stored index string back into a
 * constant, and defaultOrder builds the comma-separated index list for the unpinned cards. The two
 * use the same index values, so a string from defaultOrder maps back through withIndex.
 */
package com.quavotec.pfei.home.entity;

import com.quavotec.pfei.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Indices run 0 to 9 in declaration order; withIndex matches on the first constant with a given
 * index, so indices must stay unique for lookups to be unambiguous.
 */
public enum HomeCardType {
    WORKOUT(0, R.string.next_workout, R.color.home_workout, R.drawable.home_next_workout, R.string.view_progress, null),
    TARGET(1, R.string.current_target_, R.color.home_target, R.drawable.home_target, R.string.edit, null),
    STREAK(2, R.string.current_streaks_, R.color.home_streak, R.drawable.home_streak, R.string.more, null),
    PER_DAY(3, R.string.workouts_per_day, R.color.home_per_day, R.drawable.home_per_day, R.string.more, R.drawable.pro_workoutsperday),
    WEEK_TOTALS(4, R.string.last_week_totals, R.color.home_week_totals, R.drawable.home_week_totals, R.string.more, R.drawable.pro_lastweektotals),
    LAST_COMPLETED(5, R.string.last_completed, R.color.home_last_completed, R.drawable.home_last_completed, R.string.more, R.drawable.pro_last_completed),
    ACHIEVEMENT(6, R.string.last_achieve, R.color.home_achievement, R.drawable.home_achievement, R.string.more, null),
    AVERAGE(7, R.string.average_workouts, R.color.home_average, R.drawable.home_average, R.string.more, R.drawable.pro_averageworkouts),
    DAILY_TOTALS(8, R.string.daily_totals, R.color.home_daily_totals, R.drawable.home_daily_totals, R.string.more, R.drawable.pro_dailytotals),
    GET_PRO(9, R.string.get_pro, R.color.home_get_pro, R.drawable.home_get_pro, R.string.get_pro, null, true),
    ;

    final int index;
    final int title;
    final int color;
    final int icon;
    final int option;
    /**
     * Boxed so it can be null, as it is for WORKOUT, TARGET, STREAK, ACHIEVEMENT and GET_PRO.
     */
    final Integer proImage;

    /**
     * Only GET_PRO sets this, through the seven-argument constructor; pinned cards are left out of
     * defaultOrder.
     */
    final boolean pinned;

    /**
     * Six-argument form used by every constant except GET_PRO; it delegates with pinned set to
     * false.
     */
    HomeCardType(int index, int title, int color, int icon, int option, Integer proImage) {
        this(index, title, color, icon, option, proImage, false);
    }

    HomeCardType(int index, int title, int color, int icon, int option, Integer proImage, boolean pinned) {
        this.index = index;
        this.title = title;
        this.color = color;
        this.icon = icon;
        this.option = option;
        this.proImage = proImage;
        this.pinned = pinned;
    }

    public boolean isPinned() {
        return pinned;
    }

    public int getIndex() {
        return index;
    }

    public int getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public int getIcon() {
        return icon;
    }

    public int getOption() {
        return option;
    }

    public Integer getProImage() {
        return proImage;
    }

    /**
     * Integer.parseInt throws NumberFormatException on a null or non-numeric string, so callers
     * get an exception for bad input rather than null.
     */
    public static HomeCardType withIndex(String indexString) {
        int index = Integer.parseInt(indexString);

        for (HomeCardType info : HomeCardType.values()) {
            if (info.index == index) {
                return info;
            }
        }

        // Reached for a well-formed number that matches no constant, such as "10" or "-1", so
        // callers must handle null.
        return null;
    }

    /**
     * With the current constants this yields "0,1,2,3,4,5,6,7,8", since GET_PRO (index 9) is
     * pinned and skipped.
     */
    public static String defaultOrder() {
        List<String> result = new LinkedList<>();

        for (HomeCardType info : HomeCardType.values()) {
            if (!info.pinned) {
                result.add(String.valueOf(info.index));
            }
        }

        // Returns an empty string if every constant were pinned.
        return String.join(",", result);
    }
}
