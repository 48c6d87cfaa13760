package com.quavotec.pfei.database.assets.workout.model;

import java.util.Collections;
import java.util.Map;

/**
 * A workout detail: its key, title, session and the plans it applies to.
 *
 * @param key     the workout key
 * @param session the detail's session
 * @param plans   applicability per plan column
 */
public record WorkoutDetail(
        String key,
        String title,
        WorkoutSession session,
        Map<String, Boolean> plans
) {

    @Override
    public Map<String, Boolean> plans() {
        // Returns a read-only view; plans must be non-null.
        return Collections.unmodifiableMap(plans);
    }

    /**
     * Whether the detail applies to {@code column}. Exact match first, then a
     * case-insensitive one; an absent entry means {@code false}.
     */
    public boolean appliesTo(final String column) {
        // An exact key match wins even when a case variant is also present.
        Boolean applies = plans.get(column);
        if (applies == null && column != null) {
            for (final Map.Entry<String, Boolean> entry : plans.entrySet()) {
                // If several keys differ only by case, the first in map iteration order wins.
                if (entry.getKey().equalsIgnoreCase(column)) {
                    applies = entry.getValue();
                    break;
                }
            }
        }

        // A missing entry or a null value both count as false.
        return applies != null && applies;
    }
}
