package com.quavotec.pfei.api.review;

import com.quavotec.pfei.api.access.type.AccessTier;

/**
 * Decides which prompt, if any, to show after a given number of completed sessions.
 *
 * <ul>
 *   <li>{@link Prompt#RATE} - after the first completed session, for every user regardless of access tier.</li>
 *   <li>{@link Prompt#REVIEW} - only for paying users, when the session number is an exact,
 *       non-zero multiple of 7. Unpaid users never get the review prompt.</li>
 * </ul>
 */
public final class SessionPromptResolver {

    /** The prompt (if any) to show for a session number. */
    public enum Prompt { NONE, RATE, REVIEW }

    private SessionPromptResolver() { }

    /** Resolves the prompt for a session number, reading cadence off the access tier. */
    public static Prompt resolve(int sessionNumber, AccessTier accessTier) {
        // A null tier counts as unpaid, so it still gets RATE at session 1 but never REVIEW.
        return resolve(sessionNumber, !isPaying(accessTier));
    }

    /**
     * A tier counts as paying when it is known and is neither ACCESS_WINDOW nor NEW_FREE.
     */
    public static boolean isPaying(AccessTier accessTier) {
        return accessTier != null
                && accessTier != AccessTier.ACCESS_WINDOW
                && accessTier != AccessTier.NEW_FREE;
    }

    /**
     * Core resolution, isolated from {@link AccessTier}.
     *
     * <ul>
     *   <li>{@link Prompt#RATE} when {@code sessionNumber == 1} (every user).</li>
     *   <li>{@link Prompt#REVIEW} when not {@code unpaidAccess} and
     *       {@code sessionNumber} is a multiple of 7.</li>
     *   <li>{@link Prompt#NONE} otherwise (including non-positive session numbers).</li>
     * </ul>
     *
     * @param sessionNumber the number of completed sessions.
     * @param unpaidAccess  true for free/unpaid users, who must skip the review prompt.
     */
    public static Prompt resolve(int sessionNumber, boolean unpaidAccess) {
        // Zero and negative counts give NONE. Without this check, 0 % 7 == 0 would yield REVIEW
        // for paying users.
        if (sessionNumber <= 0) return Prompt.NONE;
        // Session 1 gives RATE for every tier; no other session number ever does.
        if (sessionNumber == 1) return Prompt.RATE;
        // Examples for a paying tier: 7, 14 and 21 give REVIEW, while 8 and 13 give NONE. For
        // unpaid access every number above 1 gives NONE.
        if (!unpaidAccess && isDue(sessionNumber, 7)) return Prompt.REVIEW;
        return Prompt.NONE;
    }

    /** True when {@code sessionNumber} is an exact multiple of a positive {@code n}. */
    private static boolean isDue(int sessionNumber, int n) {
        // The n > 0 guard keeps a zero cadence from throwing ArithmeticException on the modulo.
        return n > 0 && sessionNumber % n == 0;
    }
}
