/*
 * Computes a purchase's renewal number by moving a Calendar from the purchase time, past any
 * trial, then counting whole billing periods up to 600. Every boundary allows one day of
 * tolerance, so a charge counts up to 24 hours early. Any case it cannot resolve yields UNKNOWN.
 */
package com.quavotec.pfei.purchase.renewal;

import java.util.Calendar;

public final class RenewalCalculator {

    /** Returned when the renewal number cannot be determined. */
    public static final int UNKNOWN = -1;

    private static final int MAX_PERIODS = 600;
    private static final long BOUNDARY_TOLERANCE_MS = 24L * 60L * 60L * 1000L;

    private RenewalCalculator() {
    }

    public static int renewalNumber(long purchaseTimeMillis, long nowMillis, SubscriptionPlan plan) {
        if (plan == null || !plan.isValid() || purchaseTimeMillis <= 0L || nowMillis <= 0L) {
            return UNKNOWN;
        }
        if (nowMillis < purchaseTimeMillis) {
            return UNKNOWN;
        }

        Calendar cursor = Calendar.getInstance();
        cursor.setTimeInMillis(purchaseTimeMillis);

        if (plan.hasTrial()) {
            plan.trial().advance(cursor);
        }
        // Returns 0 while the trial end is still more than a day away. Without a trial the cursor
        // equals the purchase time, which is never after now.
        if (nowMillis + BOUNDARY_TOLERANCE_MS < cursor.getTimeInMillis()) {
            return 0;
        }

        int intervals = wholePeriodsBetween(cursor, nowMillis, plan.period());
        if (intervals == UNKNOWN) {
            return UNKNOWN;
        }
        // The charge at trial end is renewal 1. For example, a 1-week trial then MONTHLY, checked
        // 6 weeks after purchase: one whole month fits after week 1, giving 1 + 1 = 2.
        return intervals + (plan.hasTrial() ? 1 : 0);
    }

    private static int wholePeriodsBetween(Calendar cursor, long nowMillis, BillingPeriod period) {
        if (period.isZero()) {
            return UNKNOWN;
        }
        int elapsed = 0;
        long startMillis = cursor.getTimeInMillis();
        long limitMillis = nowMillis + BOUNDARY_TOLERANCE_MS;
        // Each candidate is measured from the fixed cursor with elapsed+1 periods rather than by
        // stepping, so day-of-month clamping does not build up.
        while (elapsed < MAX_PERIODS) {
            Calendar next = (Calendar) cursor.clone();
            period.advance(next, elapsed + 1);
            long nextMillis = next.getTimeInMillis();
            // A period that does not move time forward, such as one with negative components, can
            // never pass now.
            if (nextMillis <= startMillis) {
                return UNKNOWN;
            }

            if (nextMillis > limitMillis) {
                break;
            }
            elapsed++;
        }
        // Reaching 600 periods without passing now counts as unresolvable, not as 600.
        if (elapsed == MAX_PERIODS) {
            return UNKNOWN;
        }
        return elapsed;
    }
}
