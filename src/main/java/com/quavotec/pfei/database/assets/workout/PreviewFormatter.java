package com.quavotec.pfei.database.assets.workout;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Translates the raw {@code WorkoutDetails.workoutPreview} token notation (e.g.
 * {@code MOBILITY_3} / {@code BANDED_PRESS_1_2}) into readable text.
 */
public final class PreviewFormatter {

    private static final String NULL_SENTINEL = "NULL";
    private static final String TOKEN_DELIMITER = "_";

    /** Visual separator between entries in the formatted output. */
    private static final String SEPARATOR = " | ";

    private PreviewFormatter() {
    }

    /**
     * Resolves a workout preview into a human-readable string.
     *
     * @param rawPreview the raw {@code workoutPreview} token notation (may be null)
     * @param localizer  resolves a token to its localized string (may be null)
     * @return the entries joined by {@link #SEPARATOR}, or {@code null} for a blank,
     *         whitespace-only, or {@code "NULL"} entry
     */
    public static String format(String rawPreview, Localizer localizer) {
        if (TextUtils.isEmpty(rawPreview)) return null;
        String trimmed = rawPreview.trim();
        // "NULL" is matched ignoring case and after trimming.
        if (trimmed.isEmpty() || NULL_SENTINEL.equalsIgnoreCase(trimmed)) return null;

        // ---- remove separators, attach trailing numbers to preceding token ----

        String[] tokens = trimmed.split(TOKEN_DELIMITER);
        List<String> entries = new LinkedList<>();

        StringBuilder current = null;

        for (String token : tokens) {
            // Empty pieces from doubled, leading or trailing underscores are skipped.
            if (TextUtils.isEmpty(token)) continue;

            // A number attaches to the preceding word entry. A number with no word before it is
            // dropped, so "3_MOBILITY" gives "MOBILITY".
            if (isNumeric(token)) {
                // attach the number to the current entry
                if (current != null) {
                    current.append(' ').append(token);
                }
                continue;
            }

            if (current != null) {
                entries.add(current.toString());
            }

            current = new StringBuilder(resolve(token, localizer));
        }

        if (current != null) {
            entries.add(current.toString());
        }

        // Input made only of numbers or underscores ends up here and returns null.
        if (entries.isEmpty()) {
            return null;
        }

        return TextUtils.join(SEPARATOR, entries);
    }

    private static String resolve(String token, Localizer localizer) {
        String resolved = (localizer == null) ? null : localizer.localize(token);
        // Falls back to the raw token when there is no localizer or its result is empty.
        return TextUtils.isEmpty(resolved) ? token : resolved;
    }

    private static boolean isNumeric(String token) {
        for (int i = 0; i < token.length(); i++) {
            if (!Character.isDigit(token.charAt(i))) return false;
        }
        // An empty token is not numeric. Character.isDigit also accepts non-ASCII digits.
        return !token.isEmpty();
    }

    /**
     * Resolves a raw token key to its localized string.
     */
    public interface Localizer {

        String localize(String key);
    }
}
