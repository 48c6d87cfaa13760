/*
 * Maps concession status codes to constants. parse turns a code back into a constant, and isFree
 * picks out the statuses that count as free.
 */
package com.quavotec.pfei.api.concession.types;

import android.text.TextUtils;

public enum ConcessionStatus {

    CONCESSION_APPLIED("CON_APPLIED"),
    CONCESSION_OFFER("CON_OFFER"),
    CONCESSION_REPEAT("CON_REPEAT"),
    CONCESSION_MONTH("CON_MON"),
    CONCESSION_MONTH_6("CON_6MON"),
    CONCESSION_ANNUAL("CON_ANNUAL"),
    CONCESSION_UPFRONT("CON_UPFRONT"),
    CONCESSION_SUB_EXP("CON_SUB_EXP"),
    CONCESSION_NOT_TAKEN("CON_NOT_TAKEN"),
    FREE_APPLY("FREE_APPLY"),
    FREE_OFFER("FREE_OFFER"),
    FREE_END("FREE_END"),
    FREE_OVERRIDE("FREE_OVERRIDE"),
    FREE_CANCEL("FREE_CANCEL"),
    REJECT("REJECT"),
    NONE("");

    private final String value;

    ConcessionStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Null or empty input returns NONE before the loop, so equals is never called on null.
     * Matching is exact and case-sensitive, and an unknown code also yields NONE.
     */
    public static ConcessionStatus parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return NONE;
        }
        for (ConcessionStatus type : values()) {
            if (value.equals(type.value)) {
                return type;
            }
        }
        return NONE;
    }

    /**
     * Only FREE_OFFER and FREE_OVERRIDE count as free; FREE_APPLY, FREE_END and FREE_CANCEL do
     * not.
     */
    public boolean isFree() {
        return this == FREE_OFFER || this == FREE_OVERRIDE;
    }

}
