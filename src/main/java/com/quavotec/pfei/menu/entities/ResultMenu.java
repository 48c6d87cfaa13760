/*
 * Defines the results menu entries as MenuImpl constants, each with a title string, an icon
 * drawable and a premium flag that MenuAdapter reads for its dot. This menu has no header and no
 * type: isHeader is false, and getHeader and getType return null. TOTALS, AVERAGES and CALENDAR
 * are the only premium entries.
 */
package com.quavotec.pfei.menu.entities;

import com.quavotec.pfei.R;

import java.io.Serializable;

public enum ResultMenu implements Serializable, MenuImpl<ResultMenu> {

    ACHIEVEMENTS(R.string.achievements, R.drawable.results_achieve),

    STREAKS(R.string.streaks, R.drawable.results_streak),

    TOTALS(R.string.totals_title, R.drawable.results_total, true),

    AVERAGES(R.string.averages_title, R.drawable.results_avrgs, true),

    CALENDAR(R.string.calendar, R.drawable.results_calendar, true),

    COMPLETE(R.string.completed_sessions, R.drawable.results_completed);

    private final int title;

    private final int resource;

    private final boolean premium;

    /**
     * Constants built with two arguments are not premium.
     */
    ResultMenu(int title, int resource) {
        this(title, resource, false);
    }

    ResultMenu(int title, int resource, boolean premium) {
        this.title = title;
        this.resource = resource;
        this.premium = premium;
    }

    @Override
    public int getResource() {
        return resource;
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Override
    public ResultMenu[] valuesData() {
        return values();
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    @Override
    public ResultMenu getHeader() {
        return null;
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public boolean isPremium() {
        return premium;
    }
}
