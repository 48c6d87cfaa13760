/*
 * Maps each audio cue to an m4a asset file in a subfolder of "sound", so playback code can get an
 * asset path or Uri from the enum constant alone. Voice entries are resolved per locale and other
 * entries are not. The no-argument getSoundPath() reads the current locale from the LocaleApi
 * service, lowercases it and passes it to getSoundPath(String). buildAssetUri hands that same path
 * to AppUtils to build a Uri. The only other logic is isComplete, which marks the three spoken
 * "complete" cues.
 */
package com.quavotec.pfei.menu.entities;

import android.net.Uri;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

public enum Sound implements Serializable {

    //Non-linguistic
    //Chime
    CHIME_SQUEEZE("SQUEEZE_Chime.m4a", "chime"),
    CHIME_REST("REST_Chime.m4a", "chime"),
    CHIME_CUSTOM("Chime_Custom.m4a", "chime"),
    CHIME_CUSTOM_FINAL("Chime_Custom_Final.m4a", "chime"),
    CHIME_50("50Percent_Chime.m4a", "chime"),
    CHIME_ELEVATOR("ELEVATOR_Chime.m4a", "chime"),
    CHIME_EXHALE("EXHALE_Chime.m4a", "chime"),
    CHIME_HOLD("HOLD_Chime.m4a", "chime"),
    CHIME_INHALE("INHALE_Chime.m4a", "chime"),
    CHIME_PULSE("PULSE_Chime.m4a", "chime"),
    CHIME_SWITCH("SWITCH_Chime.m4a", "chime"),

    //Whistle
    WHISTLE_SQUEEZE("SQUEEZE_Whistle.m4a", "whistle"),
    WHISTLE_REST("REST_Whistle.m4a", "whistle"),
    WHISTLE_COMPLETE_FINAL("Complete_Final_Whistle.m4a", "whistle"),
    WHISTLE_CUSTOM("Custom_Whistle.m4a", "whistle"),
    WHISTLE_CUSTOM_FINAL("Custom_Final_Whistle.m4a", "whistle"),
    WHISTLE_50("50Percent_Whistle.m4a", "whistle"),
    WHISTLE_ELEVATOR("ELEVATOR_Whistle.m4a", "whistle"),
    WHISTLE_EXHALE("EXHALE_Whistle.m4a", "whistle"),
    WHISTLE_HOLD("HOLD_Whistle.m4a", "whistle"),
    WHISTLE_INHALE("INHALE_Whistle.m4a", "whistle"),
    WHISTLE_PULSE("PULSE_Whistle.m4a", "whistle"),
    WHISTLE_SWITCH("SWITCH_Whistle.m4a", "whistle"),

    //VOICE LINGUISTIC
    VOICE_FINAL_SQUEEZE_M("squeeze_final_M.m4a", "voice"),
    VOICE_COMPLETE_M("complete_M.m4a", "voice"),
    VOICE_SQUEEZE_M("squeeze_M.m4a", "voice"),
    VOICE_REST_M("rest_M.m4a", "voice"),
    VOICE_CUSTOM_FINAL_M("custom_final_M.m4a", "voice"),
    VOICE_CUSTOM_M("custom_M.m4a", "voice"),
    VOICE_50_M("50%_M.m4a", "voice"),
    VOICE_ELEVATOR_M("elevator_M.m4a", "voice"),
    VOICE_EXHALE_M("exhale_M.m4a", "voice"),
    VOICE_HOLD_M("hold_M.m4a", "voice"),
    VOICE_INHALE_M("inhale_M.m4a", "voice"),
    VOICE_PULSE_M("pulse_M.m4a", "voice"),
    VOICE_SWITCH_M("switch_M.m4a", "voice"),

    VOICE_FINAL_SQUEEZE_F("squeeze_final_F.m4a", "voice"),
    VOICE_COMPLETE_F("complete_F.m4a", "voice"),
    VOICE_SQUEEZE_F("squeeze_F.m4a", "voice"),
    VOICE_REST_F("rest_F.m4a", "voice"),
    VOICE_CUSTOM_FINAL_F("custom_final_F.m4a", "voice"),
    VOICE_CUSTOM_F("custom_F.m4a", "voice"),
    VOICE_50_F("50%_F.m4a", "voice"),
    VOICE_ELEVATOR_F("elevator_F.m4a", "voice"),
    VOICE_EXHALE_F("exhale_F.m4a", "voice"),
    VOICE_HOLD_F("hold_F.m4a", "voice"),
    VOICE_INHALE_F("inhale_F.m4a", "voice"),
    VOICE_PULSE_F("pulse_F.m4a", "voice"),
    VOICE_SWITCH_F("switch_F.m4a", "voice"),

    VOICE_FINAL_SQUEEZE_R("squeeze_final_R.m4a", "voice"),
    VOICE_COMPLETE_R("complete_R.m4a", "voice"),
    VOICE_SQUEEZE_R("squeeze_R.m4a", "voice"),
    VOICE_REST_R("rest_R.m4a", "voice"),
    VOICE_CUSTOM_FINAL_R("custom_final_R.m4a", "voice"),
    VOICE_CUSTOM_R("custom_R.m4a", "voice"),
    VOICE_50_R("50%_R.m4a", "voice"),
    VOICE_ELEVATOR_R("elevator_R.m4a", "voice"),
    VOICE_EXHALE_R("exhale_R.m4a", "voice"),
    VOICE_HOLD_R("hold_R.m4a", "voice"),
    VOICE_INHALE_R("inhale_R.m4a", "voice"),
    VOICE_PULSE_R("pulse_R.m4a", "voice"),
    VOICE_SWITCH_R("switch_R.m4a", "voice"),
    ;

    /**
     * Bare asset file name; for voice entries it is later prefixed with the uppercased locale.
     */
    private final String file;
    /**
     * Subfolder under "sound"; it also decides whether the path is locale-specific.
     */
    private final String folder;
    private final boolean isLocale;

    Sound(String file, String folder) {
        this.file = file;
        this.folder = folder;
        // Computed once per constant; it is true for exactly the "voice" folder entries, which are
        // the VOICE_* constants.
        this.isLocale = folder.equalsIgnoreCase("voice");
    }

    public String getSoundPath() {
        // Locale.ENGLISH keeps the lowercasing independent of the device locale, so case rules
        // such as the Turkish dotted i cannot change the folder name.
        String locale = AppServices.get(LocaleApi.class).getLocale().toLowerCase(Locale.ENGLISH);
        return getSoundPath(locale);
    }
    public Uri buildAssetUri(){
        return AppUtils.buildAssetUri(getSoundPath());
    }

    public String getSoundPath(String locale) {
        String path = "sound" + File.separator + folder + File.separator;
        // With locale "en" and a '/' separator, VOICE_REST_M gives "en/EN_rest_M.m4a", so the full
        // path is sound/voice/en/EN_rest_M.m4a. CHIME_REST keeps its bare name and gives
        // sound/chime/REST_Chime.m4a.
        String fileName = isLocale ? locale.concat(File.separator).concat(locale.toUpperCase(Locale.ENGLISH).concat("_").concat(file)) : file;
        path = path.concat(fileName);
        // Logs every resolved path at info level, once per call.
        Logger.i("Sound path link: %s", path);
        return path;
    }

    /**
     * True only for the three VOICE_COMPLETE_* voices; WHISTLE_COMPLETE_FINAL and the other cues
     * return false.
     */
    public boolean isComplete() {
        return this == Sound.VOICE_COMPLETE_R || this == Sound.VOICE_COMPLETE_F || this == Sound.VOICE_COMPLETE_M;
    }
}
