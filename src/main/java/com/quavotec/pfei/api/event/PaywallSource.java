/*
 * Lists the places a paywall can be opened from, each tied to a lowercase string.
 */
package com.quavotec.pfei.api.event;

public enum PaywallSource {
    ONBOARDING("onboarding"),
    PLAN_CREATION("plan_creation"),
    THREE_DAY_ENDING("three_day_ending"),
    THREE_DAY_END("three_day_end"),
    POP_UP("pop_up");

    private final String value;

    PaywallSource(String value) {
        this.value = value;
    }

    /**
     * Returns the snake_case string, for example "plan_creation" for PLAN_CREATION.
     */
    public String getValue() {
        return value;
    }
}
