/*
 * Wraps a LocaleSupport with a selection flag and a display name built once in the constructor.
 * The name is the locale's name in its own language, cut to the first word and with its first
 * letter capitalized. When no name can be made, the uppercased code is used instead.
 */
package com.quavotec.pfei.menu.entities;

import android.text.TextUtils;

import com.quavotec.pfei.api.locale.LocaleSupport;

import java.util.Locale;

public class LocalePack {
    private final LocaleSupport locale;
    private final String name;
    private final boolean selected;

    public LocalePack(LocaleSupport locale, boolean selected) {
        this.locale = locale;
        this.selected = selected;

        String source = getLocaleName(locale.getLocale());

        // An empty name falls back to the code in upper case, for example when getLocale returns
        // null and getLocaleName gives "".
        if (TextUtils.isEmpty(source)) {
            name = locale.getCode().toUpperCase(Locale.ENGLISH);
        } else {
            // Only the first character is uppercased, using English rules, so "abc" becomes "Abc".
            name = source.substring(0, 1).toUpperCase(Locale.ENGLISH) + source.substring(1);
        }
    }

    private String getLocaleName(Locale locale) {
        if (locale == null) {
            return "";
        } else {
            // The locale names itself in its own language, and only the first space-separated word
            // is kept, so "abc (def)" gives "abc".
            String name = locale.getDisplayName(locale);
            String[] split = name.split(" ");
            if (split.length > 1) {
                return split[0];
            } else {
                return name;
            }
        }
    }

    public String getName() {
        return name;
    }

    public LocaleSupport getLocale() {
        return locale;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSupported() {
        return locale.getLocale() != null;
    }
}
