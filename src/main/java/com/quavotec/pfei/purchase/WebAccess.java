package com.quavotec.pfei.purchase;

import com.quavotec.pfei.api.pref.PreferenceApi;

/**
 * Remembers the last web access answer for a user id, together with when the store should be asked
 * again and how long to wait after a rate limit.
 */
public class WebAccess {

    // How far the clock may read before the time the grant was checked and still be trusted: one day.
    static final long CLOCK_TOLERANCE = 24L * 60 * 60 * 1000;
    // How long to wait before asking again after an answer of no access.
    public static final long NONE_RECHECK = 24L * 60 * 60 * 1000;
    // How long an active answer may be relied on before the store is asked again.
    public static final long ACTIVE_RECHECK = 7L * 24 * 60 * 60 * 1000;
    // How long to stand off after being rate limited.
    public static final long RATE_LIMIT_BACKOFF = 60L * 60 * 1000;

    private final PreferenceApi preferences;

    public WebAccess(final PreferenceApi preferences) {
        this.preferences = preferences;
    }

    /**
     * Whether the stored grant belongs to this user id and has not expired, allowing the clock to
     * read up to {@link #CLOCK_TOLERANCE} before the time the grant was checked.
     */
    public synchronized boolean covers(final String signature, final long time) {
        // No stored grant reads back as null here, so without a grant no user id is ever covered.
        if (signature == null || !signature.equals(uid())) {
            return false;
        }
        // Example: checked at noon on day 10, a clock reading 13:00 on day 9 is still covered; one
        // reading 11:00 on day 9 is not.
        final long checkedAt = preferences.get("com.quavotec.pfei.web.access.checked.at", 0L);
        return time < expiresAt() && time >= checkedAt - CLOCK_TOLERANCE;
    }

    /**
     * Whether to start a fresh check now. Never while rate limited; always for a user id other than
     * the one last asked about; otherwise once the next check time has come.
     */
    public synchronized boolean isDue(final String signature, final long time) {
        // A rate limit holds even for a user id that was never asked about.
        if (isRateLimited(time)) {
            return false;
        }
        // The asked id is kept apart from the grant id, so an answer of no access still schedules
        // the next check for that user.
        if (!signature.equals(preferences.get("com.quavotec.pfei.web.access.asked.uid", null))) {
            return true;
        }
        return preferences.get("com.quavotec.pfei.web.access.next.check", 0L) <= time;
    }

    /** Whether the retry time set by a rate limit has not been reached yet. */
    public synchronized boolean isRateLimited(final long time) {
        return time < preferences.get("com.quavotec.pfei.web.access.retry.after", 0L);
    }

    /** Remember an active grant for this user id and schedule the next check. */
    public synchronized void onActive(final String signature, final long expiresAt,
                                      final long checkedAt, final long time) {
        preferences.put("com.quavotec.pfei.web.access.uid", signature);
        preferences.put("com.quavotec.pfei.web.access.expires.at", expiresAt);
        preferences.put("com.quavotec.pfei.web.access.checked.at", checkedAt);
        // A grant ending in 3 days is checked again at its expiry; one ending in 30 days is
        // checked again in 7 days.
        asked(signature, Math.min(expiresAt, time + ACTIVE_RECHECK));
    }

    /** Remember an answer of no access: drop any grant and ask again after {@link #NONE_RECHECK}. */
    public synchronized void onNone(final String signature, final long time) {
        dropGrant();
        asked(signature, time + NONE_RECHECK);
    }

    /** The check could not answer: make the next check due at once. */
    public synchronized void onUnavailable() {
        // Zero is at or before any non-negative time, so isDue answers true unless rate limited;
        // the grant and the asked id stay as they were.
        preferences.put("com.quavotec.pfei.web.access.next.check", 0L);
    }

    /** The store refused to answer: ask no one before the given time. */
    public synchronized void onRateLimited(final long retryAt) {
        // The schedule is left alone: once retryAt has passed, isDue falls back to the next check
        // time.
        preferences.put("com.quavotec.pfei.web.access.retry.after", retryAt);
    }

    /** Forget the grant, the schedule and any rate limit. */
    public synchronized void clear() {
        dropGrant();
        preferences.clear("com.quavotec.pfei.web.access.next.check");
        preferences.clear("com.quavotec.pfei.web.access.asked.uid");
        preferences.clear("com.quavotec.pfei.web.access.retry.after");
    }

    public synchronized long expiresAt() {
        return preferences.get("com.quavotec.pfei.web.access.expires.at", 0L);
    }

    public synchronized long nextCheckAt() {
        return preferences.get("com.quavotec.pfei.web.access.next.check", 0L);
    }

    private String uid() {
        return preferences.get("com.quavotec.pfei.web.access.uid", null);
    }

    private void asked(final String signature, final long nextCheckAt) {
        preferences.put("com.quavotec.pfei.web.access.asked.uid", signature);
        preferences.put("com.quavotec.pfei.web.access.next.check", nextCheckAt);
        // Any recorded answer ends a rate limit.
        preferences.clear("com.quavotec.pfei.web.access.retry.after");
    }

    private void dropGrant() {
        preferences.clear("com.quavotec.pfei.web.access.uid");
        preferences.clear("com.quavotec.pfei.web.access.expires.at");
        preferences.clear("com.quavotec.pfei.web.access.checked.at");
    }
}
