/*
 * The values that toggle sides report; isTier picks out the six low-income tiers.
 */
package com.quavotec.pfei.view.toggle;

/**
 * These are the values a toggle side can report. The view pairs two of them; the low-income view
 * offers the six tiers.
 */
public enum ToggleType {
    SUBSCRIPTIONS,
    UPFRONT,
    ANNUAL,
    MONTHLY,
    FULL_WORKOUT,
    KEGEL_ONLY,
    LOW_INCOME_TIER_1,
    LOW_INCOME_TIER_2,
    LOW_INCOME_TIER_3,
    LOW_INCOME_TIER_4,
    LOW_INCOME_TIER_5,
    LOW_INCOME_TIER_6;

    /**
     * True for the low-income tiers.
     */
    public boolean isTier() {
        // The test is on the constant's name, so LOW_INCOME_TIER_4 gives true and ANNUAL gives
        // false.
        return name().startsWith("LOW_INCOME_TIER_");
    }
}
