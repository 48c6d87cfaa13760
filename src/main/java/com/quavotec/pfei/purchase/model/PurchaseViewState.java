/*
 * Names the plan states the purchase screens choose between; the enum holds no data or behaviour
 * of its own.
 */
package com.quavotec.pfei.purchase.model;

/**
 * What the purchase screens show for the user's plan, see PurchaseManager.getState().
 */
public enum PurchaseViewState {
    NONE,
    NONE_TRIAL,
    FREE,
    PREMIUM,
    UPFRONT,
    CANCELLED,
    SUBSCRIBE_MONTHLY,
    SUBSCRIBE_ANNUAL,
    SUBSCRIBE_ANNUAL_TRIAL,
    SUBSCRIBE_6_MONTH,
    CONCESSION_MONTHLY,
    CONCESSION_ANNUAL,
    CONCESSION_6_MONTH
}
