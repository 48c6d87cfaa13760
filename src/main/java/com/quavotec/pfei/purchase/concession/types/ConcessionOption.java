/*
 * Maps the two concession paths to integer positions and back.
 */
package com.quavotec.pfei.purchase.concession.types;

import java.io.Serializable;

/**
 * Stores available options of concession path.
 *
 */
public enum ConcessionOption implements Serializable {

    CONCESSIONS(0),
    FREE(1);

    final int position;

    ConcessionOption(int position) {
        this.position = position;
    }

    /**
     * Unlike the other concession enums, an unmatched position returns null, so callers must check
     * the result.
     */
    public static ConcessionOption parse(int position) {
        for (ConcessionOption type : values()) {
            if (type.getPosition() == position) {
                return type;
            }
        }
        return null;
    }

    public int getPosition() {
        return position;
    }
}
