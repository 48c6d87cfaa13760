/*
 * Pairs each onboarding constant with a fixed lowercase snake_case string, which getKey returns.
 */
package com.quavotec.pfei.api.oboard.type;

public enum OnboardKey {

    SEX("sex"),
    PRIMARY_REASON("primary_reason"),
    SECONDARY_REASON("secondary_reason"),
    INTRO("intro"),
    PREDEFINED("predefined"),
    HCP("hcp"),
    FULL_EXERCISE("full_exercise"),
    PREGNANCY_WEEK("pregnancy_week");

    /**
     * Set once per constant; each value equals the constant's name in lowercase.
     */
    private final String key;
    OnboardKey(String key) {
        this.key = key;
    }
    public String getKey() {
        return key;
    }
}
