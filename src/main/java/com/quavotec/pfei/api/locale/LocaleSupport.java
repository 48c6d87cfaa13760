/*
 * Maps each supported language to its code, a Locale built from that code and two names;
 * fromColumn turns any of those spellings back into the entry.
 */
package com.quavotec.pfei.api.locale;

import java.util.Locale;

/**
 * The languages the app and its content database offer. Each has its language code ("en"), the
 * upper-case canonical name used for the content database's language columns ("EN") and an
 * alternative name, the country form used by the voice packs ("DK" for Danish).
 */
public enum LocaleSupport {
    EN("en", "EN"),
    DE("de", "DE"),
    ES("es", "ES"),
    FR("fr", "FR"),
    IT("it", "IT"),
    JA("ja", "JP"),
    KO("ko", "KR"),
    PT("pt", "PT"),
    DA("da", "DK"),
    EL("el", "GR"),
    NL("nl", "NL"),
    NO("no", "NO"),
    PL("pl", "PL"),
    RO("ro", "RO"),
    RU("ru", "RU"),
    SV("sv", "SE"),
    TR("tr", "TR");

    private final String code;
    private final String alternative;
    /**
     * Built once per entry from the lower-case code, so the alternative name plays no part in the
     * Locale.
     */
    private final Locale locale;

    LocaleSupport(String code, String alternative) {
        this.code = code;
        this.alternative = alternative;
        this.locale = new Locale(code);
    }

    public String getCode() {
        return code;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * The constant name, which can differ from the alternative: JA gives "JA", while its
     * alternative is "JP".
     */
    public String canonical() {
        return name();
    }

    public String alternative() {
        return alternative;
    }

    /**
     * The language a database column or language code names, matched ignoring case on the code
     * or the alternative name: "EN", "en" and "Dk" all resolve. Null when none matches.
     */
    public static LocaleSupport fromColumn(String column) {
        if (column == null) {
            return null;
        }
        // Surrounding spaces are ignored, so " dk " resolves to DA through its alternative.
        final String name = column.trim();
        // Entries are tried in declaration order; no alternative equals another entry's code, so
        // "SE" and "SV" both give SV.
        for (LocaleSupport value : values()) {
            if (value.code.equalsIgnoreCase(name) || value.alternative.equalsIgnoreCase(name)) {
                return value;
            }
        }
        return null;
    }
}
