/*
 * Maps the JVM's default language to one of twelve listed two-letter codes, falling back to "en",
 * and answers feature checks from that result. Each public method calls getLocale afresh, so a
 * later change to the default Locale affects later calls.
 */
package com.quavotec.pfei.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleResolver {
    private static List<String> MAIN_SUPPORT = Arrays.asList("en", "de", "fr", "es", "it", "ja", "pt", "ko", "da", "sv", "nl", "ru");
    private static final String EN = "en";
    private static final String DE = "de";
    private static final String FR = "fr";
    private static final String ES = "es";
    private static final String IT = "it";
    private static final String KO = "ko";
    private static final String PT = "pt";
    private static final String JA = "ja";
    private static final String RU = "ru";
    private static final String DA = "da";
    private static final String SV = "sv";

    private static final String NL = "nl";

    private static final List<String> OTHER_APPS_LIST =  Arrays.asList(PT,KO,DA,NL,RU,SV);

    private static final List<String> SOUND_SUPPORT_LIST = Arrays.asList(EN, DE, FR, ES, IT, JA, PT, KO, DA, SV, NL, RU);

    public static String getLocale(){
        final String defaultLocale = Locale.getDefault().getLanguage();
        // getLanguage gives the language code only, so a default of zh_CN yields "zh", which is
        // unlisted and becomes "en".
        return MAIN_SUPPORT.contains(defaultLocale)?defaultLocale:EN;
    }

    public static String getSoundSupport(){
        final String locale = getLocale();
        // This list holds the same twelve codes as MAIN_SUPPORT, so the result equals getLocale().
        return SOUND_SUPPORT_LIST.contains(locale)?locale:EN;
    }

    public static boolean isOtherNonSupported(){
        final String locale = getLocale();
        return  OTHER_APPS_LIST.contains(locale);
    }

    public static boolean shouldRemoveSleep(){
        final String locale = getLocale();
        // True only for Portuguese or Korean, both also members of OTHER_APPS_LIST.
        return locale.equals(PT)||locale.equals(KO);
    }
}
