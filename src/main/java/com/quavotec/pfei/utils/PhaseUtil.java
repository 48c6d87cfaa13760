/*
 * Maps stored integer codes and phase names to colour resources and sound types. Colour codes pick
 * one of twelve custom colour resources, sound codes are matched against each SoundType's
 * position, and phase names go through PhaseType parsing to choose a sound. The DEF_ constants
 * hold default codes; the sound defaults are read from SoundType positions, so getSoundTypeByCode
 * resolves each of them to a type with that position.
 */
package com.quavotec.pfei.utils;

import com.quavotec.pfei.R;
import com.quavotec.pfei.session.manager.type.PhaseType;
import com.quavotec.pfei.session.manager.type.SoundType;

public class PhaseUtil {
    public static final int DEF_VIBRATION = 0;
    public static final int DEF_SQUEEZE_SOUND = SoundType.SQUEEZE.getPosition();
    public static final int DEF_REST_SOUND = SoundType.REST.getPosition();
    public static final int DEF_CUSTOM_SOUND = SoundType.CUSTOM.getPosition();

    public static final int DEF_SQUEEZE_COLOR = 1;
    public static final int DEF_REST_COLOR = 8;

    public static final int SOUNDS = 10;
    /**
     * Twelve equals the number of distinct resources getColorByCode can return, custom_color_1 to
     * custom_color_12.
     */
    public static final int COLORS = 12;


    /**
     * Codes 0 to 10 give custom_color_(code + 1), so 4 gives custom_color_5; any other code,
     * negative or above 10, falls to custom_color_12 instead of failing.
     */
    public static int getColorByCode(int code) {
        int resource;
        switch (code) {
            case 0: {
                resource = R.color.custom_color_1;
                break;
            }
            case 1: {
                resource = R.color.custom_color_2;
                break;
            }
            case 2: {
                resource = R.color.custom_color_3;
                break;
            }
            case 3: {
                resource = R.color.custom_color_4;
                break;
            }
            case 4: {
                resource = R.color.custom_color_5;
                break;
            }
            case 5: {
                resource = R.color.custom_color_6;
                break;
            }
            case 6: {
                resource = R.color.custom_color_7;
                break;
            }
            case 7: {
                resource = R.color.custom_color_8;
                break;
            }
            case 8: {
                resource = R.color.custom_color_9;
                break;
            }
            case 9: {
                resource = R.color.custom_color_10;
                break;
            }
            case 10: {
                resource = R.color.custom_color_11;
                break;
            }
            default: {
                resource = R.color.custom_color_12;
                break;
            }
        }
        return resource;
    }

    /**
     * Scans SoundType values in declaration order and returns the first whose position equals
     * code; an unmatched code gives SQUEEZE, so the result is never null.
     */
    public static SoundType getSoundTypeByCode(int code) {
        for (SoundType type : SoundType.values()) {
            if (type.getPosition() == code) {
                return type;
            }
        }
        return SoundType.SQUEEZE;
    }

    /**
     * Only the squeeze and rest phases have their own sounds; any other outcome of
     * PhaseType.parse, including a name it does not read as either of those two, maps to CUSTOM.
     */
    public static SoundType getSoundTypeByName(String name) {
        SoundType result;
        PhaseType type = PhaseType.parse(name, false);
        if (type == PhaseType.SQUEEZE) {
            result = SoundType.SQUEEZE;
        } else if (type == PhaseType.REST) {
            result = SoundType.REST;
        } else {
            result = SoundType.CUSTOM;
        }
        return result;
    }
}
