/*
 * Maps the status codes used for concessions and free access to enum constants, with lookup by
 * code through parse and back through getValue.
 */
package com.quavotec.pfei.purchase.concession;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public enum ConcessionStatus {
    CONCESSION_APPLIED("CON_APPLIED"),
    CONCESSION_OFFER("CON_OFFER"),
    CONCESSION_REPEAT("CON_REPEAT"),
    CONCESSION_MONTH("CON_MON"),
    CONCESSION_ANNUAL("CON_ANNUAL"),
    CONCESSION_SUB_EXP("CON_SUB_EXP"),
    CONCESSION_NOT_TAKEN("CON_NOT_TAKEN"),

    FREE_APPLY("FREE_APPLY"),
    FREE_OFFER("FREE_OFFER"),
    FREE_END("FREE_END"),
    FREE_OVERRIDE("FREE_OVERRIDE"),
    FREE_CANCEL("FREE_CANCEL"),

    REJECT("REJECT"),

    /**
     * NONE is returned for null, empty or unrecognised codes.
     */
    NONE("");


    private final String value;

    ConcessionStatus(String value) {
        this.value = value;
    }

    /**
     * Compares case-sensitively against each constant's code; "CON_MON" gives CONCESSION_MONTH,
     * while "con_mon" or an unknown code falls through to NONE.
     */
    public static ConcessionStatus parse(@Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return NONE;
        }

        for (ConcessionStatus status : ConcessionStatus.values()) {
            if (value.equals(status.value)) {
                return status;
            }
        }

        return NONE;
    }

    public String getValue() {
        return value;
    }
}
