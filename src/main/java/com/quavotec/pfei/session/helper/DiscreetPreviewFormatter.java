/*
 * Splits a preview key on underscores and groups the tokens into chips. A run of words forms a
 * name, the digit tokens after it are its number, and chip() maps each name to a kind and a
 * colour. parse() is the only entry point and keeps no state between calls.
 */
package com.quavotec.pfei.session.helper;

import android.text.TextUtils;

import com.quavotec.pfei.session.manager.type.PhaseType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns a session {@code previewKey} (e.g. {@code SQUEEZE_10_REST_5_REPS_3}) into chips that show
 * no exercise names: the reps count, or a coloured dot and the number of each exercise. It reads
 * the same token notation as {@link com.quavotec.pfei.database.assets.workout.PreviewFormatter}.
 */
public final class DiscreetPreviewFormatter {

    /**
     * Matched ignoring case and surrounding spaces.
     */
    private static final String NULL_SENTINEL = "NULL";
    private static final String TOKEN_DELIMITER = "_";
    private static final String REPS = "REPS";
    private static final String ELEVATOR = "ELEVATOR";

    private DiscreetPreviewFormatter() {
    }

    public enum Kind {
        REPS, ELEVATOR, EXERCISE
    }

    /**
     * One chip. The number holds the numbers after the name, space separated; colorRes is the
     * phase colour of the exercise, or 0 when it has none.
     */
    public record Chip(Kind kind, String number, int colorRes) {
    }

    /**
     * Consecutive words make one name; the numbers after a name belong to it. Numbers with no
     * name before them are dropped.
     *
     * @return the chips, empty for a blank or {@code "NULL"} key
     */
    public static List<Chip> parse(String previewKey) {
        List<Chip> chips = new ArrayList<>();
        if (TextUtils.isEmpty(previewKey) || NULL_SENTINEL.equalsIgnoreCase(previewKey.trim())) {
            return chips;
        }
        StringBuilder name = null;
        StringBuilder number = new StringBuilder();
        // Example: SQUEEZE_10_REST_5_REPS_3 gives the chips SQUEEZE "10", REST "5" and REPS "3",
        // while LONG_HOLD_10 gives one chip named LONG_HOLD. Empty tokens from doubled underscores
        // are skipped.
        for (String token : previewKey.trim().split(TOKEN_DELIMITER)) {
            if (token.isEmpty()) {
                continue;
            }
            // Several numbers in a row are joined with spaces, so A_10_20 gives A "10 20"; in 3_A
            // the leading 3 is dropped.
            if (TextUtils.isDigitsOnly(token)) {
                if (name != null) {
                    number.append(number.length() == 0 ? "" : " ").append(token);
                }
                continue;
            }
            // A word after numbers starts the next chip; a word after a word extends the name.
            if (name != null && number.length() > 0) {
                chips.add(chip(name.toString(), number.toString()));
                name = null;
                number.setLength(0);
            }
            if (name == null) {
                name = new StringBuilder(token);
            } else {
                name.append(TOKEN_DELIMITER).append(token);
            }
        }
        // The last name is added even when no number follows it; its number is then the empty
        // string.
        if (name != null) {
            chips.add(chip(name.toString(), number.toString()));
        }
        return chips;
    }

    private static Chip chip(String name, String number) {
        String upper = name.toUpperCase(Locale.ENGLISH);
        // Only the exact name REPS, in any case, is a reps chip; ELEVATOR matches any name that
        // starts with it, such as ELEVATOR_UP.
        if (upper.equals(REPS)) {
            return new Chip(Kind.REPS, number, 0);
        }
        if (upper.startsWith(ELEVATOR)) {
            return new Chip(Kind.ELEVATOR, number, PhaseType.ELEVATOR.getColor());
        }
        PhaseType phase = PhaseType.parseByExerciseType(name);
        return new Chip(Kind.EXERCISE, number, phase.getColor());
    }
}
