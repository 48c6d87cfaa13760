package com.quavotec.pfei.purchase.renewal;

/**
 * The pure transition at the heart of renewal reporting: given the last reported moment,
 * whether the purchase is auto-renewing, and the number of renewals elapsed, it decides
 * what to write back and which events to fire.
 */
public final class RenewalTransition {

    /** Stored value when nothing has been reported yet. */
    public static final int UNSEEN = -1;

    private static final int[] NONE = new int[0];

    private RenewalTransition() {
    }

    /**
     * @param reported       last reported moment, or {@link #UNSEEN}.
     * @param autoRenewing   auto-renew state of the live purchase. Only affects what fires.
     * @param renewalNumber  renewals elapsed, or {@link RenewalCalculator#UNKNOWN}.
     * @return the step to take.
     */
    public static Step next(int reported, boolean autoRenewing, int renewalNumber) {
        // Cannot compute: touch nothing.
        if (renewalNumber == RenewalCalculator.UNKNOWN) {
            return new Step(reported, NONE, Step.KEEP);
        }
        // Not yet in the first paid period: start the ladder without firing.
        if (renewalNumber <= 0) {
            // A new token still in trial is stored as 0. Its later paid renewals then fire in
            // sequence from 1 instead of anchoring on the latest number only.
            return new Step(reported, NONE, reported == UNSEEN ? 0 : Step.KEEP);
        }
        // In the paid phase but not auto-renewing: record nothing.
        if (!autoRenewing) {
            // The stored value is kept. If auto-renew comes back on, the skipped numbers fire
            // then, up to the per-run bound.
            return new Step(reported, NONE, Step.KEEP);
        }
        int[] due = RenewalSchedule.due(reported, renewalNumber);
        if (due.length == 0) {
            // Nothing newly billed: store nothing.
            return new Step(reported, NONE, Step.KEEP);
        }
        // Stores the computed number even when due() collapsed a large gap to a single event.
        return new Step(reported, due, renewalNumber);
    }

    /** Reads the store, computes the step, persists it, and returns it. */
    public static Step advance(Store store, String token, boolean autoRenewing, int renewalNumber) {
        int reported = store.get(token);
        Step step = next(reported, autoRenewing, renewalNumber);
        // With KEEP the store is untouched, so an UNSEEN token stays unseen.
        if (step.writes()) {
            store.put(token, step.store());
        }
        return step;
    }

    /**
     * @param reported  the reported value the decision was made from; returned unchanged.
     * @param fire      renewal numbers to report, in ascending order, or empty.
     * @param store     moment to persist, or {@link #KEEP} to write nothing.
     */
    public record Step(int reported, int[] fire, int store) {

        /**
         * Integer.MIN_VALUE cannot be a renewal number or UNSEEN (-1).
         */
        public static final int KEEP = Integer.MIN_VALUE;

        public boolean writes() {
            return store != KEEP;
        }

        /**
         * First sight of a token already past its first paid period; only the latest number fires.
         */
        public boolean isBackfill() {
            return reported == UNSEEN && fire.length > 0;
        }
    }

    /** Persistence for the last reported renewal per subscription. */
    public interface Store {
        int get(String token);

        void put(String token, int value);
    }
}
