/*
 * Maps the two concession choices to integer positions. parse returns the constant with that
 * position, or null when none matches, for example for 2.
 */
package com.quavotec.pfei.api.concession.types;

import java.io.Serializable;

public enum ConcessionOption implements Serializable {

    CONCESSIONS(0),
    FREE(1);

    final int position;

    ConcessionOption(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public static ConcessionOption parse(int position) {
        for (ConcessionOption value : values()) {
            if (value.getPosition() == position) {
                return value;
            }
        }
        return null;
    }
}
