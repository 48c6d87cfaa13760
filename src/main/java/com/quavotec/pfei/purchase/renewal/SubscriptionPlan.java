package com.quavotec.pfei.purchase.renewal;

/**
 * Subscription plan for one product: the period between renewal charges, an optional
 * free trial, and the renewal price. The trial gates the first renewal event: it precedes
 * the first paid period and is not itself reported as a renewal.
 *
 * @param period      time between renewal charges.
 * @param trial       free trial length. Empty when none.
 * @param priceMicros renewal price in micro base units, or 0 when no price is known.
 * @param currency    ISO 4217 currency modeled with priceMicros, or null when none.
 */
public record SubscriptionPlan(BillingPeriod period, BillingPeriod trial, long priceMicros, String currency) {

    /** A plan with no trial and no known price. */
    public static SubscriptionPlan of(BillingPeriod period) {
        return new SubscriptionPlan(period, BillingPeriod.NONE, 0L, null);
    }

    /** A plan with a trial and no known price. */
    public static SubscriptionPlan of(BillingPeriod period, BillingPeriod trial) {
        return new SubscriptionPlan(period, trial, 0L, null);
    }

    /** This plan with the given trial folded in. Null is treated as no trial. */
    public SubscriptionPlan withTrial(BillingPeriod trial) {
        return new SubscriptionPlan(period, trial == null ? BillingPeriod.NONE : trial, priceMicros, currency);
    }

    public boolean hasTrial() {
        // A null trial and a zero trial both mean no trial.
        return trial != null && !trial.isZero();
    }

    /** True when both the amount and the currency are known. Events omit price, currency otherwise. */
    public boolean hasPrice() {
        // A zero or negative amount counts as unknown.
        return priceMicros > 0 && currency != null && !currency.isEmpty();
    }

    /** True when the period is usable for renewal reconciling. */
    public boolean isValid() {
        // With a null or zero period, renewalNumber returns UNKNOWN.
        return period != null && !period.isZero();
    }
}
