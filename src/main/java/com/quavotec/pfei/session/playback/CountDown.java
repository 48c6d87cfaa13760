/*
 * Lists the countdown stages shown before playback, each pairing a string resource title with its
 * count; withCount maps a count back to its stage.
 */
package com.quavotec.pfei.session.playback;

import androidx.annotation.StringRes;

import com.quavotec.pfei.R;

import java.io.Serializable;

public enum CountDown implements Serializable {
    READY(R.string.ready, 3),
    SET(R.string.set, 2),
    GO(R.string.go, 1),
    /**
     * START carries 0, which is not a valid Android string resource id, so its title cannot be
     * shown as text.
     */
    START(0, 0);

    final int title, count;

    CountDown(@StringRes int title, int count) {
        this.title = title;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public int getTitle() {
        return title;
    }

    /**
     * A linear search by count; a count with no stage, such as 4 or -1, throws.
     */
    public static CountDown withCount(int count) {
        for (CountDown value : values()) {
            if (value.getCount() == count) return value;
        }
        throw new RuntimeException("No such element!");
    }

}
