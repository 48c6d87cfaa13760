/*
 * Preference key names, grouped into arrays for the sound options and the image styles, with a
 * default on/off state for each image style.
 */
package com.quavotec.pfei.services.pref;

public final class PreferenceConstants {

    public static final String CHIME_KEY = "com.quavotec.pfei.chime.sound";
    public static final String WHISTLE_KEY = "com.quavotec.pfei.whistle.sound";
    public static final String VOICE_KEY = "com.quavotec.pfei.voice.sound";
    public static final String LEVEL_ADS_VERSION_CODE = "level.ads.version.code";

    /**
     * Holds the three sound keys in the fixed order chime, whistle, voice, for looping over them
     * by index.
     */
    public static final String[] SOUND_KEYS = new String[]{
            CHIME_KEY,
            WHISTLE_KEY,
            VOICE_KEY
    };

    public static final String STANDARD_KEY = "com.quavotec.pfei.standard.images";
    public static final String REVERSED_KEY = "com.quavotec.pfei.reversed.images";
    public static final String NEUTRAL_KEY = "com.quavotec.pfei.neutral.images";
    public static final String CUT_SESSION = "com.quavotec.pfei.cut.session";

    public static final String RATE_VALUE_KEY = "com.quavotec.pfei.rate.value";
    public static final String RATE_FEEDBACK_VALUE_KEY = "com.quavotec.pfei.rate.feedback.value";
    public static final String FEEDBACK_PROMPT_SHOWED = "com.quavotec.pfei.feedback.prompt.show.key";

    public static final String[] GRAPHIC_KEYS = new String[]{
            STANDARD_KEY,
            REVERSED_KEY,
            NEUTRAL_KEY
    };

    /**
     * Lines up by index with GRAPHIC_KEYS: only the first entry, the standard images key, defaults
     * to true, and the reversed and neutral keys default to false.
     */
    public static final boolean[] DEF_STATES = new boolean[]{
            true,
            false,
            false
    };
}
