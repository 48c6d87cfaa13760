/*
 * Maps the device language to one of eight supported language codes, falling back to English, and
 * exposes the match as a LocaleSupport constant for other utilities to switch on.
 */
package com.melraren.news.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NewsLocale {
    /**
     * Built from the enum codes so both stay in step; lookups use plain two-letter language codes.
     */
    private static List<String> LOCALE_SET =
            Arrays.asList(LocaleSupport.EN.getCode(),
                    LocaleSupport.DE.getCode(),
                    LocaleSupport.ES.getCode(),
                    LocaleSupport.FR.getCode(),
                    LocaleSupport.IT.getCode(),
                    LocaleSupport.JA.getCode(),
                    LocaleSupport.KO.getCode(),
                    LocaleSupport.PT.getCode());

    public static String getLocale() {
        String language = Locale.getDefault().getLanguage();
        // For example, a device set to French keeps "fr", while one set to Russian gets "en".
        if (!LOCALE_SET.contains(language))
            language = "en";
        return language;
    }

    public static LocaleSupport getSupport() {
        return LocaleSupport.getLocaleSupport(getLocale());
    }

    public enum LocaleSupport {
        EN("en", Locale.ENGLISH),
        DE("de", Locale.GERMAN),
        ES("es", null),
        FR("fr", Locale.FRANCE),
        IT("it", Locale.ITALY),
        JA("ja", Locale.JAPAN),
        KO("ko", Locale.KOREA),
        PT("pt", null);

        private String charCode;

        LocaleSupport(String charCode, Locale locale) {
            this.charCode = charCode;

        }

        /**
         * Scans every constant in turn; any code not matched, including null, yields EN.
         */
        public static LocaleSupport getLocaleSupport(String charCode) {
            for (LocaleSupport localeSupport : LocaleSupport.values())
                if (localeSupport.getCode().equals(charCode))
                    return localeSupport;

            return EN;
        }

        public String getCode() {
            return charCode;
        }
    }

}
