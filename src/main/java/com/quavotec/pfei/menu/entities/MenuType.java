/*
 * Models the settings menu as one enum. Constants with no header are section titles, and the rest
 * point at their section and carry label and icon resource ids, an optional type key and a premium
 * flag. patchAllSections collects the sections in declaration order, builds a list for each
 * through the inherited patchSection, then drops the debug and internal entries.
 */
package com.quavotec.pfei.menu.entities;

import com.quavotec.pfei.R;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public enum MenuType implements Serializable, MenuImpl<MenuType> {

    /**
     * Section constants pass null as header, so isHeader() is true, and 0 as the drawable id.
     */
    PURCHASE(R.string.purchased, 0, null),                             // section
    /**
     * Menu entries pass their section constant as header; here the type is null and premium
     * defaults to false.
     */
    PRO(R.string.premium, R.drawable.settings_upgrade, null, PURCHASE), // menu

    EXERCISE(R.string.exercise, 0, null),                              // section

    /**
     * The five-argument form is the only way an entry gets marked premium.
     */
    WORKOUT_PLANS(R.string.workout_plans, R.drawable.settings_levels, null, EXERCISE, true),      // menu
    PROGRESS(R.string.progress_title, R.drawable.settings_increasing, EXERCISE),// menu
    BONUS_STRENGTH(R.string.bonus_strength_title, R.drawable.settings_plus, EXERCISE),// menu
    BONUS_STAMINA(R.string.bonus_stamina_title, R.drawable.settings_plus, EXERCISE),// menu
    REMINDER(R.string.reminder, R.drawable.settings_reminders, EXERCISE),// menu
    TARGET(R.string.targets_title, R.drawable.settings_targets, EXERCISE),// menu
    STREAKS(R.string.streak_settings, R.drawable.settings_streak, EXERCISE),// menu
    EDIT_DASHBOARD(R.string.edit_dashboard, R.drawable.home_edit_dash, EXERCISE), // menu
    GRAPHIC_CUES(R.string.graphic_cues, R.drawable.settings_graphics, EXERCISE),// menu
    SOUND_AND_VIBRATION(R.string.sounds_and_vibro, R.drawable.settings_cues, EXERCISE),// menu

    DISCRETE(R.string.ultra_discreet, R.drawable.settings_ultra, null, EXERCISE, true),// menu
    LANGUAGE(R.string.language, R.drawable.settings_language, EXERCISE),  // menu
    CUSTOM(R.string.custom_sessions, R.drawable.settings_custom, null, EXERCISE, true),      // menu


    USE(R.string.use, 0, null),                                        // section

    ACCOUNT(R.string.account, R.drawable.settings_account, null, USE, true), // menu
    /**
     * Only a few entries carry a non-null type string such as "info", read back through getType().
     */
    HOW_TO_SLIDES(R.string.how_to_use, R.drawable.settings_how_to, "info", USE),// menu
    HOW_TO_KEGEL(R.string.how_to_kegel, R.drawable.settings_how_to, USE),// menu
    FAQ(R.string.faq, R.drawable.settings_faq, "faq", USE),           // menu

    OTHER(R.string.other_header, 0, null),                             // section
    SUPPORT(R.string.support, R.drawable.settings_support, "support", OTHER),// menu
    SHARE(R.string.share, R.drawable.settings_share, OTHER),          // menu
    /**
     * Its title id comes from the R class in package uk.co.telnetro.other, not this app's R.
     */
    OTHER_APPS(uk.co.telnetro.other.R.string.other_apps, R.drawable.settings_other_apps, OTHER),  // menu
    HEALTH(R.string.health_care_professionals, R.drawable.settings_health, "health", OTHER), // menu
    PRESCRIBED(R.string.prescribed_workouts, R.drawable.settings_health, OTHER), // menu
    PARTNER(R.string.partner_options, R.drawable.settings_share, OTHER), // menu
    RESET(R.string.reset_, R.drawable.settings_reset, OTHER),          // menu
    MISC(R.string.miscellaneous, R.drawable.settings_misc, OTHER),     // menu
    HOW_TO_PAGES(R.string.how_to_use, R.drawable.settings_how_to, OTHER),     // menu
    DEBUG(R.string.debug, R.drawable.settings_custom, OTHER);         // menu

    /**
     * Drawable resource id for the entry's icon; 0 on section constants.
     */
    private final int resource;
    /**
     * String resource id for the label; it is the first constructor argument, ahead of resource.
     */
    private final int title;
    /**
     * Owning section, or null when this constant is itself a section.
     */
    private final MenuType header;
    private final String type;
    private final boolean premium;

    MenuType(int title, int resource, MenuType header) {
        this(title, resource, null, header, false);
    }

    MenuType(int title, int resource, String type, MenuType header) {
        this(title, resource, type, header, false);
    }

    MenuType(int title, int resource, String type, MenuType header, boolean premium) {
        this.title = title;
        this.resource = resource;
        this.type = type;
        this.header = header;
        this.premium = premium;
    }

    @Override
    public MenuType getHeader() {
        return header;
    }

    @Override
    public int getResource() {
        return resource;
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isHeader() {
        // A null header is what makes a constant a section; there is no separate flag.
        return header == null;
    }

    @Override
    public boolean isPremium() {
        return premium;
    }

    @Override
    public MenuType[] valuesData() {
        // values() returns a fresh array on each call, so callers may change it without affecting
        // the enum.
        return MenuType.values();
    }

    /**
     * Returns one list per section, four with the current constants, in declaration order:
     * PURCHASE, EXERCISE, USE, OTHER.
     */
    public LinkedList<LinkedList<MenuType>> patchAllSections() {
        LinkedList<LinkedList<MenuType>> sections = new LinkedList<LinkedList<MenuType>>();

        LinkedList<MenuType> headers = new LinkedList<MenuType>();
        for (MenuType item : valuesData()) {
            if (item.isHeader()) {
                headers.add(item);
            }
        }
        for (MenuType header : headers) {
            // Each section list comes from its own patchSection call, given every constant and the
            // current header.
            sections.add(patchSection(valuesData(), header));
        }

        // Hide debug and internal entries from every section
        for (List<MenuType> menu : sections) {
            // remove(Object) drops only the first match and does nothing when the entry is absent,
            // so sections without these constants pass through unchanged.
            menu.remove(MenuType.DEBUG);
            menu.remove(MenuType.HOW_TO_PAGES);
            menu.remove(MenuType.CUSTOM);
        }
        return sections;
    }

    public LinkedList<MenuType> patchSection() {
        // Uses this constant as the header over all values; unlike patchAllSections, it keeps
        // DEBUG, HOW_TO_PAGES and CUSTOM.
        return patchSection(values(), this);
    }
}
