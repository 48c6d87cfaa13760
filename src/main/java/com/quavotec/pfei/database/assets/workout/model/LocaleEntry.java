package com.quavotec.pfei.database.assets.workout.model;

import com.quavotec.pfei.api.locale.LocaleSupport;

import java.util.Map;

public record LocaleEntry(
        int id,
        String key,
        Map<String, String> translations
) {

    /**
     * Returns the translation for the given {@code language}, falling back to the
     * English value whenever a translation is missing or the language is not
     * resolved by {@link LocaleSupport}. The result may still be {@code null} when
     * the key has no English translation at all.
     */
    public String get(String language) {
        // translations must be non-null; every path looks a value up in it.
        String englishKey = LocaleSupport.EN.canonical();
        if (language == null) {
            return translations.get(englishKey);
        }
        // An unresolved language gets no lookup of its own and falls through to English.
        LocaleSupport locale = LocaleSupport.fromColumn(language);
        String value = locale == null ? null : translations.get(locale.canonical());
        // An empty translation counts as missing and falls back to English.
        if (value != null && !value.isEmpty()) {
            return value;
        }
        return translations.get(englishKey);
    }
}
