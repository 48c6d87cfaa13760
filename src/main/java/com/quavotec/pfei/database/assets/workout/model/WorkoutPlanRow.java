/*
 * Holds one catalog row for a workout plan and derives lookup data from it. The compact
 * constructor stores the list fields as read-only copies, the two has-methods test whether paywall
 * and preview data are usable, and both key methods build the pipe-separated lookup string.
 */
package com.quavotec.pfei.database.assets.workout.model;

import java.util.Collections;
import java.util.List;

/**
 * One workout plan catalog row: onboarding routing (primary/secondary reasons), menu title,
 * localization keys, and paywall config.
 */
public record WorkoutPlanRow(
        String primaryReason,
        String secondaryReason,
        int masterId,
        int variantId,
        String titleKey,
        String title,
        List<String> aimsKeys,
        List<String> aims,
        List<String> targetKeys,
        List<String> targets,
        boolean peBonus,
        boolean edBonus,
        String previewTitleKey,
        List<String> previewKeys,
        String paywallKey,
        String paywall
) {
    /**
     * Null lists become empty lists and other lists are copied, so later changes to the caller's
     * lists do not reach the row; List.copyOf throws on null elements.
     */
    public WorkoutPlanRow {
        aimsKeys = aimsKeys == null ? Collections.emptyList() : List.copyOf(aimsKeys);
        aims = aims == null ? Collections.emptyList() : List.copyOf(aims);
        targetKeys = targetKeys == null ? Collections.emptyList() : List.copyOf(targetKeys);
        targets = targets == null ? Collections.emptyList() : List.copyOf(targets);
        previewKeys = previewKeys == null ? Collections.emptyList() : List.copyOf(previewKeys);
    }

    public boolean hasPaywall() {
        return paywall != null && !paywall.trim().isEmpty();
    }

    public boolean hasPreview() {
        return previewTitleKey != null && !previewTitleKey.trim().isEmpty() && !previewKeys.isEmpty();
    }

    /**
     * Builds the routing lookup key {@code "primary|secondary"}.
     *
     * <p>Null segments are normalized to the empty string; both segments are trimmed.</p>
     */
    public static String key(String primary, String secondary) {
        String safePrimary = primary == null ? "" : primary.trim();
        String safeSecondary = secondary == null ? "" : secondary.trim();
        return safePrimary + "|" + safeSecondary;
    }

    /**
     * A non-blank primary reason gives a key built from the trimmed reasons, e.g. " pe " and null
     * give "pe|"; otherwise the ids are used, e.g. masterId 3 and variantId 1 give "3|1".
     */
    public String key() {
        if (primaryReason != null && !primaryReason.trim().isEmpty()) {
            return key(primaryReason, secondaryReason);
        }
        return masterId + "|" + variantId;
    }
}
