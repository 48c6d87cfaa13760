/*
 * Three sync tiers, each pairing an item-count limit with a delay value, chosen from a count by
 * parse.
 */
package com.quavotec.pfei.api.backup.job;

public enum BackupRestriction {

    RESTRICTION_A(100, 0L),
    RESTRICTION_B(1000, 86400000L),
    RESTRICTION_C(Integer.MAX_VALUE, 604800000L);

    private final int maxCount;
    private final long delaySyncTime;

    BackupRestriction(final int maxCount, final long delaySyncTime) {
        this.maxCount = maxCount;
        this.delaySyncTime = delaySyncTime;
    }

    public long getDelaySyncTime() {
        return delaySyncTime;
    }

    /**
     * Limits are exclusive: 99 gives RESTRICTION_A, 100 or 999 give RESTRICTION_B, and 1000 or
     * more give RESTRICTION_C.
     */
    public static BackupRestriction parse(final long count) {

        if (count < RESTRICTION_A.maxCount) {
            return RESTRICTION_A;
        }

        if (count < RESTRICTION_B.maxCount) {
            return RESTRICTION_B;
        }

        return RESTRICTION_C;
    }
}
