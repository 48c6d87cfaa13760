/*
 * Fixed catalog of seven entries. Each entry pairs a drawable with a title string and a subtitle
 * string, all stored as resource IDs that callers must resolve through resources. values() returns
 * the entries in declaration order, from SERENITY to SLEEP.
 */
package com.quavotec.pfei.model.menu;

import com.quavotec.pfei.R;

/**
 * Model for Other applications list
 *
 */
public enum OtherApps {

    SERENITY(R.drawable.otherapps_serenity, R.string.serenity_title, R.string.serenity_description),
    AUDIO_MEDITATION(R.drawable.otherapps_meditation, R.string.otherTitle5minMeditation, R.string.otherBody5minMeditation),
    HOME_WORKOUTS(R.drawable.otherapps_homeworkout, R.string.five_min_workouts, R.string.detail_workouts),
    RELAXATION(R.drawable.otherapps_relaxation, R.string.otherTitle, R.string.five_min_relax_info),
    ERAC(R.drawable.otherapps_easy_rise, R.string.easy_rise_title, R.string.easy_rise_info),
    ESCAPES(R.drawable.otherapps_escape, R.string._5_minute_escapes, R.string._5_min_escape_sub),
    SLEEP(R.drawable.otherapps_sleep, R.string.sleep_title, R.string.sleep_subtitle);

    private final int title;
    private final int subtitle;
    private final int resource;

    /**
     * Arguments come as drawable, title, subtitle, which is not the field order. For example,
     * SERENITY gives getResource() R.drawable.otherapps_serenity and getTitle()
     * R.string.serenity_title.
     */
    OtherApps(int resource, int title, int subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        this.resource = resource;
    }

    public int getResource() {
        return resource;
    }

    public int getSubtitle() {
        return subtitle;
    }

    public int getTitle() {
        return title;
    }
}
