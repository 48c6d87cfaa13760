package com.quavotec.pfei.purchase.renewal;

/**
 * Pure decision logic: given the renewal number last reported and the renewal number
 * computed from elapsed time, which renewals are now due?
 */
public final class RenewalSchedule {

    /**
     * Upper bound on renewal events sent in a single reconcile pass. A larger gap makes
     * due() report only the latest renewal.
     */
    public static final int MAX_EVENTS_PER_RUN = 240;

    private static final int[] NONE = new int[0];

    private RenewalSchedule() {
    }

    /**
     * @param reported   renewal number last reported, or {@link RenewalCalculator#UNKNOWN}.
     * @param computed   renewal number computed from elapsed time. Callers that cannot
     *                   compute it must not call this (skip entirely).
     * @return           renewal numbers to report, in ascending order, or empty.
     */
    public static int[] due(int reported, int computed) {
        // Zero means the purchase is still in its initial period or trial, with nothing billed
        // since.
        if (computed <= 0) {
            return NONE;
        }
        // First observation: anchor at the latest known period rather than
        // backfilling history.
        if (reported < 0) {
            return new int[]{computed};
        }
        // Already reported this far, or the computed number went backward: nothing new.
        if (computed <= reported) {
            return NONE;
        }
        // Example: reported 2 and computed 5 fire 3, 4 and 5.
        int count = computed - reported;
        if (count > MAX_EVENTS_PER_RUN) {
            // Gap too large: resume from the latest billing anchor.
            return new int[]{computed};
        }
        int[] fire = new int[count];
        for (int i = 0; i < count; i++) {
            fire[i] = reported + 1 + i;
        }
        return fire;
    }

    /** True when computed exceeds reported by more than the per-run bound, so due() anchored. */
    public static boolean isClamped(int reported, int computed) {
        // Mirrors the large-gap branch of due(); an unreported (negative) value never counts as
        // clamped.
        return reported >= 0 && computed > reported && (computed - reported) > MAX_EVENTS_PER_RUN;
    }
}
