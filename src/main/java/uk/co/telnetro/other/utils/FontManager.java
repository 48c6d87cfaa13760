/*
 * Applies a Roboto typeface from the app's assets to a TextView. applyFont reads the integer font
 * attribute from the view's XML attributes, falling back to the given default's code, and then
 * getRoboto maps that code to an enum constant and loads its file from the fonts/ asset folder.
 * Each call builds a new Typeface from the asset, and nothing is cached.
 */
package uk.co.telnetro.other.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import uk.co.telnetro.other.R;

public final class FontManager {

    private static final String DEF_PATH = "fonts/";

    private FontManager() {
    }

    public static void applyFont(AttributeSet attrs, TextView view, Roboto defRoboto) {
        final int rCode = parseTypeface(view.getContext(), attrs, defRoboto);
        final Typeface roboto = getRoboto(view.getContext(), rCode);
        view.setTypeface(roboto);
    }

    private static int parseTypeface(Context context, AttributeSet attrs, Roboto defRoboto) {
        // When there are no attributes, as for a view built in code, the default font's code is
        // returned without reading any styled attributes.
        if (attrs == null) {
            return defRoboto.getCode();
        }
        final TypedArray typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.OtherAppsFont);

        final int code = typedArray.getInt(
            R.styleable.OtherAppsFont_other_app_font, defRoboto.getCode());
        typedArray.recycle();
        return code;
    }

    public static Typeface getRoboto(Context context, int code) {
        // This indexes values() by code, so each constant's code must equal its declaration
        // position. For example, code 3 gives ROBOTO_MEDIUM and fonts/Roboto-Medium.ttf, while a
        // code outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return Typeface.createFromAsset(
            context.getAssets(), Roboto.values()[code].getPath());
    }

    public static Typeface getRoboto(Context context, Roboto roboto) {
        return Typeface.createFromAsset(context.getAssets(), roboto.getPath());
    }

    public enum Roboto {
        ROBOTO_BOLD(0, "Roboto-Bold.ttf"),
        ROBOTO_ITALIC(1, "Roboto-Italic.ttf"),
        ROBOTO_LIGHT(2, "Roboto-Light.ttf"),
        ROBOTO_MEDIUM(3, "Roboto-Medium.ttf"),
        ROBOTO_REGULAR(4, "Roboto-Regular.ttf");

        private final int code;
        private final String path;

        Roboto(int code, String path) {
            this.code = code;
            this.path = path;
        }

        public int getCode() {
            return code;
        }

        public String getPath() {
            return DEF_PATH + path;
        }
    }
}
