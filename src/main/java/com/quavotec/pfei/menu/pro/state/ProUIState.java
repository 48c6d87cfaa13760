package com.quavotec.pfei.menu.pro.state;

/**
 * Enum that represents type of Pro UI state
 */
public enum ProUIState {
    /**
     * Declaration order has no meaning; defineProUI picks the state.
     */
    DEFAULT,
    DEFAULT_TRIAL,
    DEFAULT_EXPIRED,
    CONCESSION_OFFER,
    ALL,
    ACTIVE,
    CANCELLED,
    UPFRONT,
    FREE,
    WEB;

    /**
     * Check if current state is a trial state
     */
    public boolean isTrial() {
        return this == DEFAULT_TRIAL;
    }
}
