/*
 * Maps an integer code to one of twelve color resource ids.
 */
package com.quavotec.pfei.utils;

import androidx.annotation.ColorRes;

import com.quavotec.pfei.R;

/**
 * Color resources utility class.
 */

public class ColorUtil {

    /**
     * Returns a resource id, not a color value, so the result must still be resolved through the
     * app's resources before it can be drawn.
     */
    public static @ColorRes
    int getColorByCode(int code) {
        @ColorRes int color;
        // Codes 0 to 10 pick custom_color_1 to custom_color_11 one-to-one, so code 3 gives
        // custom_color_4. Every other value, whether negative or 11 and above, falls to
        // custom_color_12, so no input is rejected.
        switch (code) {
            case 0:
                color = R.color.custom_color_1;
                break;
            case 1:
                color = R.color.custom_color_2;
                break;
            case 2:
                color = R.color.custom_color_3;
                break;
            case 3:
                color = R.color.custom_color_4;
                break;
            case 4:
                color = R.color.custom_color_5;
                break;
            case 5:
                color = R.color.custom_color_6;
                break;
            case 6:
                color = R.color.custom_color_7;
                break;
            case 7:
                color = R.color.custom_color_8;
                break;
            case 8:
                color = R.color.custom_color_9;
                break;
            case 9:
                color = R.color.custom_color_10;
                break;
            case 10:
                color = R.color.custom_color_11;
                break;
            default:
                color = R.color.custom_color_12;
        }
        return color;
    }
}
