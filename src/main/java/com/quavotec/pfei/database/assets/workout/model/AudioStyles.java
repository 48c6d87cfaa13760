package com.quavotec.pfei.database.assets.workout.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Per-style audio table: {@code ExcerciseType + Style} → the audio slot files.
 */
public final class AudioStyles {

    /**
     * Keys follow the form built by key(); the type is everything before the last '#', e.g.
     * "abc#2" gives "abc".
     */
    private final Set<String> exerciseTypes = new HashSet<>();
    private final Map<String, String[]> rows;

    public AudioStyles(final Map<String, String[]> rows) {
        // Copied, so later changes to the caller's map do not alter the table; null gives an empty
        // table.
        this.rows = rows != null ? new HashMap<>(rows) : new HashMap<>();
        for (final String k : this.rows.keySet()) {
            exerciseTypes.add(k.substring(0, k.lastIndexOf('#')));
        }
    }

    /** The layout key for a (type, style) pair. */
    public static String key(final String excerciseType, final int style) {
        return excerciseType + '#' + style;
    }

    /** True when the table covers {@code excerciseType} in any style. */
    public boolean covers(final String excerciseType) {
        return excerciseType != null && exerciseTypes.contains(excerciseType);
    }

    /**
     * The file audio for the n-th (1-based) slot, or {@code null} when the
     * style/slot is unknown.
     */
    public String audio(final String excerciseType, final int style, final int slot) {
        if (excerciseType == null) {
            return null;
        }
        final String[] audio = rows.get(key(excerciseType, style));
        // Slots are 1-based, so slot 0 or a slot past the row length yields null.
        if (audio == null || slot < 1 || slot > audio.length) {
            return null;
        }
        return audio[slot - 1];
    }

    /** The types the table covers. */
    public Set<String> exerciseTypes() {
        return Collections.unmodifiableSet(exerciseTypes);
    }

    public int size() {
        return rows.size();
    }
}
