/*
 * Maps a step's Lottie path and duration to the asset to play and its playback speed, searching
 * outward from the duration for a bundled clip of the same kind. isTimed() and progress() are
 * small helpers used alongside it. Every method is static and keeps no state; whether an asset is
 * bundled is left to the caller's predicate.
 */
package com.quavotec.pfei.session.helper;

import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chooses the Lottie asset of a step. Timed assets ({@code ExerciseCircle<seconds>.json},
 * {@code Elevator<seconds>.json}) last as many seconds as their name says; when the one for the
 * step duration is not bundled, the closest bundled length of the same kind is used instead.
 */
public final class ExerciseAnimationResolver {

    /**
     * Prefix (folder and kind) and length in seconds of a timed asset path.
     */
    private static final Pattern TIMED = Pattern.compile("((?:.*/)?(?:ExerciseCircle|Elevator))(\\d+)\\.json");

    /**
     * How many seconds away from the step duration a replacement clip is searched for.
     */
    private static final int MAX_DISTANCE = 60;

    private ExerciseAnimationResolver() {
    }

    /**
     * An asset path and the speed that makes it last the step duration.
     */
    public record TimedAnimation(String path, float speed) {
    }

    /**
     * @param path        the asset path from {@code WorkoutStep.animation}
     * @param duration    the step duration in seconds
     * @param assetExists whether an asset path is bundled
     * @return the path itself at speed 1 when it is bundled or not timed; otherwise the closest
     * bundled length of the same kind, sped up or slowed down to the step duration
     */
    public static TimedAnimation resolve(String path, int duration, Predicate<String> assetExists) {
        Matcher matcher = TIMED.matcher(path);
        // A bundled path, a path that is not timed, or a non-positive duration is played as given,
        // at normal speed.
        if (assetExists.test(path) || !matcher.matches() || duration <= 0) {
            return new TimedAnimation(path, 1f);
        }
        // Group 1 keeps any folder and the kind, so the replacement stays in the same folder.
        String prefix = matcher.group(1);
        // Shorter clips are tried before longer ones at the same distance.
        for (int distance = 1; distance <= MAX_DISTANCE; distance++) {
            // Example: duration 7 with ExerciseCircle7.json missing tries 6, then 8, then 5, 9 and
            // so on. If ExerciseCircle6.json exists, it is returned at speed 6/7, about 0.86, so
            // the 6-second clip stretches to 7 seconds.
            for (int seconds : new int[]{duration - distance, duration + distance}) {
                // Lengths of zero or below are never looked up.
                if (seconds <= 0) {
                    continue;
                }
                String candidate = String.format(Locale.ENGLISH, "%s%d.json", prefix, seconds);
                if (assetExists.test(candidate)) {
                    return new TimedAnimation(candidate, (float) seconds / duration);
                }
            }
        }
        // When nothing is found within 60 seconds either side, the missing path is returned at
        // speed 1.
        return new TimedAnimation(path, 1f);
    }

    /**
     * Whether the path names a timed asset, one whose length is its number of seconds.
     */
    public static boolean isTimed(String path) {
        return path != null && TIMED.matcher(path).matches();
    }

    /**
     * The animation progress, 0..1, for the time done of the step.
     */
    public static float progress(long elapsed, long total) {
        // A step with no length counts as finished.
        if (total <= 0) {
            return 1f;
        }
        // Clamped, so 1500 of 1000 gives 1 and a negative elapsed gives 0.
        return Math.max(0f, Math.min(1f, (float) elapsed / total));
    }
}
