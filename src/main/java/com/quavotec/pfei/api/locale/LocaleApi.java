/*
 * Contract for choosing, storing and applying the app's language. It also answers questions about
 * the current language: which one is selected, the list shown to the user, which language sounds
 * use, and two language-specific flags.
 */
package com.quavotec.pfei.api.locale;

import android.content.Context;

import com.quavotec.pfei.menu.entities.LocalePack;

import java.util.List;
import java.util.Locale;

public interface LocaleApi {

    void apply(Context context);

    void persistLocale(LocaleSupport locale);

    String getLocale();

    Locale getLocaleInstance();

    LocaleSupport getLocaleSupport();

    List<LocalePack> buildLocaleList();

    boolean isOtherNonSupported();

    LocaleSupport getSoundSupport();

    boolean shouldRemoveSleep();

}
