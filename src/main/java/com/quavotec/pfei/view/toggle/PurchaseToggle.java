package com.quavotec.pfei.view.toggle;

/**
 * These are the values a toggle side can report. The view pairs two of them.
 */
public enum PurchaseToggle {
    SUBSCRIPTIONS,
    UPFRONT,
    ANNUAL,
    MONTHLY
}
