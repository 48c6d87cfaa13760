package com.quavotec.pfei.api.review.model;

/**
 * Holds the app review states.
 */
public enum ReviewState {

    NOPE, LATER, REVIEWED;

    /**
     * Parses string state into {@link ReviewState}.
     *
     * @param state String representation of review state.
     * @return ReviewState object matching string value.
     */
    public static ReviewState parse(String state) {
        for (final ReviewState reviewState : ReviewState.values()) {
            // The match is exact and case-sensitive on the constant name. Null or unknown text
            // falls back to LATER.
            if (reviewState.name().equals(state)) {
                return reviewState;
            }
        }
        return ReviewState.LATER;
    }
}
