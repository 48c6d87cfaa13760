/*
 * Turns font codes from XML attributes, or FontType values, into typefaces loaded from the fonts/
 * asset folder. applyFont reads the view's app_font styled attribute through parseTypeface, then
 * getFont turns the resulting code into a Typeface. Every call loads the typeface from assets
 * again.
 */
package com.quavotec.pfei.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavotec.pfei.R;

public final class FontManager {

    private static final String DEF_PATH = "fonts/";

    private FontManager() {
    }

    public static void applyFont(AttributeSet attr, TextView target, FontType def) {
        target.setTypeface(getFont(target.getContext(), parseTypeface(target.getContext(), attr, def)));
    }

    /**
     * With no attribute set, the default's code is used directly. Otherwise the app_font value
     * wins, falling back to the default's code or, when the default is null, to REGULAR.
     */
    private static int parseTypeface(Context context, AttributeSet attr, FontType def) {
        if (attr == null) {
            return def.getCode();
        }
        final TypedArray array = context.obtainStyledAttributes(attr, R.styleable.StyledView);
        final int fallback = def != null ? def.getCode() : FontType.REGULAR.getCode();
        final int typefaceValue = array.getInt(R.styleable.StyledView_app_font, fallback);
        // The TypedArray has to be recycled after use, so the value is read out first.
        array.recycle();
        return typefaceValue;
    }

    public static Typeface getLight(Context context) {
        return getFont(context, FontType.LIGHT);
    }

    public static Typeface getRegular(Context context) {
        return getFont(context, FontType.REGULAR);
    }

    public static Typeface getFont(Context context, FontType font) {
        return Typeface.createFromAsset(context.getAssets(), font.getPath());
    }

    public static Typeface getFont(Context context, int code) {
        // The code is used as an index into values(), which works because codes 0 to 8 match the
        // declaration order. A code outside that range throws ArrayIndexOutOfBoundsException.
        return Typeface.createFromAsset(context.getAssets(), FontType.values()[code].getPath());
    }

    public enum FontType {
        BOLD(0, "Gilroy-Bold.ttf"),
        ITALIC(1, "Gilroy-Italic.ttf"),
        LIGHT(2, "Gilroy-Light.ttf"),
        MEDIUM(3, "Gilroy-Medium.ttf"),
        REGULAR(4, "Gilroy-Regular.ttf"),
        SLAB(5, "Slab-Regular.ttf"),
        SEMI_BOLD(6, "Gilroy-SemiBold.ttf"),
        MED_ITALIC(7, "Gilroy-MediumItalic.ttf"),
        BOLD_ITALIC(8, "Gilroy-BoldItalic.ttf");

        final private int code;
        final private String path;

        FontType(int code, String path) {
            this.code = code;
            // Each path is DEF_PATH plus the file name, so all fonts resolve under the fonts/
            // asset folder.
            this.path = DEF_PATH.concat(path);
        }

        public int getCode() {
            return code;
        }

        public String getPath() {
            return path;
        }
    }
}
