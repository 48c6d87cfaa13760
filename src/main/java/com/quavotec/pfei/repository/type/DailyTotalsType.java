/*
 * Names three reporting windows, each with a list index, a heading string resource and a span in
 * milliseconds.
 */
package com.quavotec.pfei.repository.type;

import com.quavotec.pfei.R;

public enum DailyTotalsType {
    ALL_TIME(0, R.string.all_time, 0L),
    /**
     * 30 days × 86,400,000 ms = 2,592,000,000; LAST_7_DAYS uses 7 × 86,400,000 = 604,800,000.
     */
    LAST_30_DAYS(1, R.string.last_30_days, 2592000000L),
    LAST_7_DAYS(2, R.string.last_7_days, 604800000L);

    private final int index;
    private final int title;
    private final long limit;

    DailyTotalsType(int index, int title, long limit) {
        this.index = index;
        this.title = title;
        this.limit = limit;
    }

    public int getIndex() {
        return index;
    }

    public int getTitle() {
        return title;
    }

    public long getLimit() {
        return limit;
    }
}
