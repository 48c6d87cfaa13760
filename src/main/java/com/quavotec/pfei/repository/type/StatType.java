/*
 * Names three result statistics, each pairing a list index with a string resource for its title
 * and a drawable resource for its icon; the indices 0 to 2 follow declaration order.
 */
package com.quavotec.pfei.repository.type;

import com.quavotec.pfei.R;

public enum StatType {
    WORKOUTS(0, R.string.sessions, R.drawable.results_streak),
    TIME(1, R.string.contraction_time, R.drawable.results_time),
    NUMBERS(2, R.string.contraction_numbers, R.drawable.results_completed);

    private final int index;
    private final int title;
    private final int icon;

    StatType(int index, int title, int icon) {
        this.index = index;
        this.title = title;
        this.icon = icon;
    }

    public int getIndex() {
        return index;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
