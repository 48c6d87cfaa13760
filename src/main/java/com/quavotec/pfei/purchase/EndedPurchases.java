package com.quavotec.pfei.purchase;

import com.quavotec.pfei.api.pref.PreferenceApi;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Purchase tokens remembered as ended, each with the moment it was remembered, stored in
 * preferences as {@code "time|token"} entries.
 */
public final class EndedPurchases {

    /**
     * How long after being remembered a token is due for another check (one day).
     */
    public static final long RECHECK = 24 * 60 * 60 * 1000L;

    private static final String KEY = "com.quavotec.pfei.entitlement.ended";

    /**
     * The time comes first and entries split at the first separator. A token that contains "|"
     * still reads back whole.
     */
    private static final String SEPARATOR = "|";

    private final PreferenceApi preferenceApi;

    public EndedPurchases(PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
    }

    /**
     * Remembers {@code token} with the moment {@code at}.
     */
    public synchronized void remember(String token, long at) {
        if (token == null) {
            return;
        }

        Map<String, Long> known = read();
        // Remembering a known token again replaces its time, which restarts its recheck wait.
        known.put(token, at);
        write(known);
    }

    public synchronized void forget(String token) {
        Map<String, Long> known = read();

        if (known.remove(token) != null) {
            write(known);
        }
    }

    public synchronized boolean contains(String token) {
        return token != null && read().containsKey(token);
    }

    /**
     * Whether at least {@link #RECHECK} has passed since the token was remembered.
     */
    public synchronized boolean isDueRecheck(String token, long now) {
        Long since = token == null ? null : read().get(token);

        // E.g. a token remembered at t is due from t + 86,400,000 onwards.
        return since != null && now - since >= RECHECK;
    }

    /**
     * Forgets the tokens that are no longer in {@code reported}.
     */
    public synchronized void keepReported(Collection<String> reported) {
        Map<String, Long> known = read();

        // retainAll reports whether anything was dropped, so preferences are written only on a
        // change.
        if (known.keySet().retainAll(reported)) {
            write(known);
        }
    }

    public synchronized void clear() {
        preferenceApi.clear(KEY);
    }

    private Map<String, Long> read() {
        Set<String> stored = preferenceApi.get(KEY, new HashSet<String>());
        Map<String, Long> known = new HashMap<>();

        for (String entry : stored) {
            int separator = entry.indexOf(SEPARATOR);

            // Entries with no separator or an empty time part are skipped.
            if (separator <= 0) {
                continue;
            }

            try {
                // read builds a new map each call, so edits to it reach preferences only through
                // write.
                known.put(entry.substring(separator + 1), Long.parseLong(entry.substring(0, separator)));
            } catch (NumberFormatException unreadable) {
                // an unreadable entry is skipped
            }
        }

        return known;
    }

    private void write(Map<String, Long> known) {
        if (known.isEmpty()) {
            // An empty map removes the key rather than storing an empty set.
            clear();
            return;
        }

        Set<String> entries = new HashSet<>();

        for (Map.Entry<String, Long> entry : known.entrySet()) {
            entries.add(entry.getValue() + SEPARATOR + entry.getKey());
        }

        preferenceApi.put(KEY, entries);
    }
}
