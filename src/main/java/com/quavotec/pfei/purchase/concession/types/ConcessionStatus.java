/*
 * Maps server status codes to constants, so stored or received strings can be turned back into a
 * status and written out again with getValue.
 */
package com.quavotec.pfei.purchase.concession.types;

import android.text.TextUtils;

/**
 * Stores server related concession data on device.
 *
 */
public enum ConcessionStatus {

    CONCESSION_APPLIED("CON_APPLIED"),
    CONCESSION_OFFER("CON_OFFER"),
    CONCESSION_REPEAT("CON_REPEAT"),
    CONCESSION_MONTH("CON_MON"),
    CONCESSION_MONTH_6("CON_6MON"),
    CONCESSION_ANNUAL("CON_ANNUAL"),
    CONCESSION_UPFRONT("CON_UPFRONT"),
    CONCESSION_SUB_EXP("CON_SUB_EXP"),
    //user didn't pickup any offer
    CONCESSION_NOT_TAKEN("CON_NOT_TAKEN"),

    FREE_APPLY("FREE_APPLY"),
    FREE_OFFER("FREE_OFFER"),
    //user received free offer but unlock period expired
    FREE_END("FREE_END"),
    FREE_OVERRIDE("FREE_OVERRIDE"),
    FREE_CANCEL("FREE_CANCEL"),

    REJECT("REJECT"),

    /**
     * NONE doubles as the fallback for any input parse cannot match.
     */
    NONE("");

    private final String value;

    ConcessionStatus(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive; null or empty input returns NONE through the early
     * check, and an unrecognised code such as con_applied also returns NONE.
     */
    public static ConcessionStatus parse(String input) {
        if (TextUtils.isEmpty(input)) {
            return NONE;
        }

        for (ConcessionStatus status : values()) {
            if (input.equals(status.value)) {
                return status;
            }
        }
        return NONE;
    }

    public String getValue() {
        return value;
    }
}
