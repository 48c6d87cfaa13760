/*
 * Resolves the app language once, at construction. It uses the code stored in preferences, or the
 * device language if nothing is stored, and falls back to EN when the code is unknown. apply
 * pushes that locale and a capped font scale into a context's resources. The other methods answer
 * queries from that fixed value, so a locale saved by persistLocale only takes effect in a later
 * instance.
 */
package com.quavotec.pfei.api.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.menu.entities.LocalePack;
import com.quavotec.pfei.utils.Logger;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class LocaleApiImpl implements LocaleApi {

    /**
     * Final and set only in the constructor, so it never changes for this instance.
     */
    private final LocaleSupport persistentLocale;
    private final PreferenceApi preferenceApi;

    /**
     * Holds every LocaleSupport constant in declaration order.
     */
    private static final List<LocaleSupport> MAIN_SUPPORT = Arrays.asList(LocaleSupport.values());
    private static final List<LocaleSupport> OTHER_APPS_NON_SUPPORTED_LIST = Arrays.asList(
            LocaleSupport.PT,
            LocaleSupport.KO,
            LocaleSupport.DA,
            LocaleSupport.NL,
            LocaleSupport.RU,
            LocaleSupport.SV,
            LocaleSupport.PL,
            LocaleSupport.NO,
            LocaleSupport.RO,
            LocaleSupport.EL,
            LocaleSupport.TR
    );
    private static final List<LocaleSupport> SOUND_SUPPORT_LIST = MAIN_SUPPORT;

    public LocaleApiImpl(PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
        // The device default is computed even when a stored code exists, because it is the
        // fallback argument. After apply has run, Locale.getDefault() already returns the stored
        // locale.
        final String code = preferenceApi.get("com.quavotec.pfei.language.key", getDefaultLocaleSupport().getCode());
        // A stored code matching no constant becomes EN instead of failing.
        persistentLocale = getLocaleByCode(code);
        Logger.i("Retrieve persistent locale: %s. Support: %s", code, persistentLocale.name());
    }

    @Override
    public void apply(Context context) {
        // The same string is read before and after the update only for the log line, to show
        // whether resources switched language.
        final String squeeze = context.getString(R.string.squeeze);
        final Locale locale = persistentLocale.getLocale();
        // Changes the default for the whole process, which also affects later
        // getDefaultLocaleSupport calls.
        Locale.setDefault(locale);

        final Resources resources = context.getResources();
        // Works on a copy, and the change only reaches the resources through updateConfiguration.
        final Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;

        float confFontScale = config.fontScale;
        // Caps the system font scale at 1.4. A scale of 1.6 becomes 1.4, while 1.15 stays 1.15.
        float newFontScale = Math.min(confFontScale, 1.4F);
        Logger.i("Font scale. Original: %f. Set: %f", confFontScale, newFontScale);

        config.fontScale = newFontScale;

        // Updates this context's resources in place, so later getString calls resolve in the
        // chosen locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        final String squeezeApplied = context.getString(R.string.squeeze);

        Logger.i("Apply stored locale. Code: %s | Language: %s | Country: %s | Display Country: %s | Name: %s | Test: %s -> %s",
                persistentLocale.getCode(), locale.getLanguage(),
                locale.getCountry(), locale.getDisplayCountry(), locale.getDisplayLanguage(),
                squeeze, squeezeApplied);
    }

    @Override
    public void persistLocale(LocaleSupport locale) {
        // Only writes the preference; persistentLocale is unchanged until a new instance reads it.
        preferenceApi.put("com.quavotec.pfei.language.key", locale.getCode());
        Logger.i("Change persistent locale: %s", locale.getCode());
    }

    @Override
    public String getLocale() {
        return persistentLocale.getCode();
    }

    @Override
    public Locale getLocaleInstance() {
        return persistentLocale.getLocale();
    }

    @Override
    public LocaleSupport getLocaleSupport() {
        return persistentLocale;
    }

    @Override
    public List<LocalePack> buildLocaleList() {
        final List<LocalePack> list = new LinkedList<>();
        for (LocaleSupport value : LocaleSupport.values()) {
            // Builds one entry per constant in declaration order, and only the current locale is
            // marked selected.
            list.add(new LocalePack(value, persistentLocale == value));
        }
        return list;
    }

    @Override
    public boolean isOtherNonSupported() {
        return OTHER_APPS_NON_SUPPORTED_LIST.contains(getLocaleSupport());
    }

    @Override
    public LocaleSupport getSoundSupport() {
        final LocaleSupport currentLocale = getLocaleSupport();
        // The list holds every constant, so the current locale is returned.
        if (SOUND_SUPPORT_LIST.contains(currentLocale)) {
            return currentLocale;
        }
        return LocaleSupport.EN;
    }

    @Override
    public boolean shouldRemoveSleep() {
        LocaleSupport locale = getLocaleSupport();
        // True only for PT and KO.
        return locale.equals(LocaleSupport.PT) || locale.equals(LocaleSupport.KO);
    }

    /**
     * Compares only the language part of the device locale, ignoring its country,
     * case-insensitively. The first matching constant wins; with no match the result is EN.
     */
    private LocaleSupport getDefaultLocaleSupport() {
        final Locale defaultLocale = Locale.getDefault();
        final String lang = defaultLocale.getLanguage();
        for (LocaleSupport value : LocaleSupport.values()) {
            if (value.getCode().equalsIgnoreCase(lang)) {
                return value;
            }
        }
        return LocaleSupport.EN;
    }

    /**
     * Case-insensitive match on the code; the first constant in declaration order that matches
     * wins.
     */
    private LocaleSupport getLocaleByCode(String code) {
        Logger.i("Lookup locale by code: %s", code);
        for (LocaleSupport value : LocaleSupport.values()) {
            if (value.getCode().equalsIgnoreCase(code)) {
                Logger.i("Supported locale found: %s. Lang: %s", value.getCode(), value.getLocale().getLanguage());
                return value;
            }
        }
        Logger.i("Supported local was not found: %s. Return EN default", code);
        return LocaleSupport.EN;
    }

}
