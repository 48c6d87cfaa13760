package com.quavotec.pfei.database.assets.workout.model;

import com.quavotec.pfei.api.locale.LocaleSupport;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * The per-file spoken duration in seconds, keyed by {@code LETTER|file|LOCALE}.
 */
public record VoiceLengths(Map<String, Double> byKey) {

    public VoiceLengths(final Map<String, Double> byKey) {
        // A null map becomes an empty one so lookups need no null check.
        this.byKey = byKey == null ? Collections.emptyMap() : byKey;
    }

    @Override
    public Map<String, Double> byKey() {
        // A read-only view, not a copy; the stored map is not copied, so changes by its owner
        // still show through.
        return Collections.unmodifiableMap(byKey);
    }

    /** The length table for a letter, e.g. {@code "b"} gives {@code Length_B}. */
    public static String tableName(final String useFor) {
        // Locale.ENGLISH keeps case conversion independent of the device locale.
        return "Length_" + useFor.toUpperCase(Locale.ENGLISH);
    }

    public static String key(final String useFor,
                             final String folder,
                             final String language) {
        final LocaleSupport locale = LocaleSupport.fromColumn(language);
        // A known language uses its canonical form; an unknown one is only uppercased.
        final String loc = locale == null ? language.toUpperCase(Locale.ENGLISH) : locale.canonical();
        // Example: ("b", " Foo ", a known language) gives "B|foo|" followed by that language's
        // canonical form.
        return useFor.toUpperCase(Locale.ENGLISH)
                + "|" + folder.trim().toLowerCase(Locale.ENGLISH)
                + "|" + loc;
    }

    /**
     * The spoken duration in seconds, or {@code null} when the arguments are
     * missing or there is no value for the key.
     */
    public Double seconds(final String useFor,
                          final String folder,
                          final String language) {
        // key() needs all three non-null; a blank folder is rejected too.
        if (useFor == null
                || folder == null
                || language == null
                || useFor.isEmpty()
                || folder.trim().isEmpty()) {
            return null;
        }
        return byKey.get(key(useFor, folder, language));
    }
}
