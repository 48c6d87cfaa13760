package com.quavotec.pfei.purchase;

import com.quavotec.pfei.api.pref.PreferenceApi;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Purchase tokens already asked about after they were missing from the billing response, stored
 * in preferences as a set.
 */
public final class MissingFromBillingResponse {

    private static final String KEY = "com.quavotec.pfei.entitlement.missing";

    private final PreferenceApi preferenceApi;

    public MissingFromBillingResponse(PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
    }

    public synchronized boolean isAsked(String token) {
        // Each call reads preferences afresh; nothing is cached between calls.
        return read().contains(token);
    }

    public synchronized void asked(Collection<String> tokens) {
        // Empty input returns without touching preferences.
        if (tokens.isEmpty()) {
            return;
        }

        Set<String> known = read();

        // Written only when at least one new token was added.
        if (known.addAll(tokens)) {
            write(known);
        }
    }

    /**
     * Forgets the tokens that are no longer in {@code missing}.
     */
    public synchronized void keepMissing(Collection<String> missing) {
        Set<String> known = read();

        // Written only when something was dropped, as with addAll.
        if (known.retainAll(missing)) {
            write(known);
        }
    }

    public synchronized void clear() {
        preferenceApi.clear(KEY);
    }

    private Set<String> read() {
        // a copy, so the stored set is not changed in place
        return new HashSet<>(preferenceApi.get(KEY, new HashSet<String>()));
    }

    private void write(Set<String> known) {
        // An empty set removes the key rather than storing an empty set.
        if (known.isEmpty()) {
            clear();
            return;
        }

        preferenceApi.put(KEY, known);
    }
}
