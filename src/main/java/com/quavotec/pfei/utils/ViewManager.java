/*
 * Styles Android buttons and text views from the KegelView XML attributes and loads Roboto
 * typefaces from the app's assets. The public apply methods call private parse helpers, each of
 * which obtains and recycles its own TypedArray, then set the text color, background or typeface
 * on the given view. Each enum's code equals its declaration position, because an attribute int is
 * turned back into a constant through values()[code], so reordering the constants would change the
 * mapping.
 */
package com.quavotec.pfei.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.quavotec.pfei.R;

public final class ViewManager {
    /**
     * Prefix added to each Roboto file name in getPath, giving for example
     * "fonts/Roboto-Bold.ttf".
     */
    private static final String DEF_PATH = "fonts/";

    private ViewManager() {

    }

    public static void applyButtonStyle(AttributeSet set, AppCompatButton button) {
        final Context context = button.getContext();
        final int accentColor = UiUtils.defineAlternativeColor();
        final int color = parseColor(context, set);
        final ButtonStyle style = parseButtonStyle(button.getContext(), set);

        // FILL ignores the color attribute and tints with the accent. OUTLINE uses the attribute
        // color for both text and border when it is set. OUTLINE_COLORED always uses accent text,
        // and only its border can take the attribute color.
        switch (style) {
            case FILL:
                button.setTextColor(Color.WHITE);
                ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(accentColor));
                break;
            case OUTLINE:
                // -1 is the value parseColor returns when no color attribute is given.
                button.setTextColor(color != -1 ? color : ContextCompat.getColor(context, R.color.kegelTextColor));
                button.setBackground(UiUtils.roundRect(color != -1 ? color : accentColor));
                break;
            case OUTLINE_COLORED:
                button.setTextColor(accentColor);
                button.setBackground(UiUtils.roundRect(color != -1 ? color : accentColor));
                break;
        }
    }

    public static void applyFont(AttributeSet set, TextView textView) {
        final int code = parseTypeface(textView.getContext(), set);
        final Typeface tf = getRoboto(textView.getContext(), code);

        textView.setTypeface(tf);
    }

    public static void applyFont(Roboto roboto, TextView textView) {
        final Typeface tf = getRoboto(textView.getContext(), roboto.code);

        textView.setTypeface(tf);
    }

    public static Typeface getRoboto(Context context, int code) {
        // The code indexes values() directly, so only 0 to 4 are valid and anything else throws
        // ArrayIndexOutOfBoundsException. A new Typeface is read from assets on every call.
        return Typeface.createFromAsset(context.getAssets(), Roboto.values()[code].getPath());
    }

    private static ButtonStyle parseButtonStyle(Context context, AttributeSet set) {
        ButtonStyle style = ButtonStyle.FILL;

        if (set != null) {
            final TypedArray array = context.obtainStyledAttributes(set, R.styleable.KegelView);

            // Styleable index 2 holds the button style. When it is absent, the default 0 maps to
            // FILL.
            style = ButtonStyle.values()[array.getInt(2, ButtonStyle.FILL.code)];

            array.recycle();
        }

        return style;
    }

    private static int parseColor(Context context, AttributeSet set) {
        int color = -1;

        if (set != null) {
            final TypedArray array = context.obtainStyledAttributes(set, R.styleable.KegelView);
            // Index 0 is read as a color resource id and then resolved through
            // ContextCompat.getColor.
            final int accentColor = array.getResourceId(0, -1);

            color = (accentColor != -1) ? ContextCompat.getColor(context, accentColor) : accentColor;

            array.recycle();
        }

        return color;
    }

    private static int parseTypeface(Context context, AttributeSet set) {
        // With no attributes the result is ROBOTO_LIGHT (2). The 0 only applies when set is
        // non-null, and the read below then always overwrites it.
        int code = (set == null) ? Roboto.ROBOTO_LIGHT.code : 0;

        if(set != null) {
            final TypedArray array = context.obtainStyledAttributes(set, R.styleable.KegelView);

            // Styleable index 1 is the typeface code, and the default 2 picks Roboto-Light.
            code = array.getInt(1, Roboto.ROBOTO_LIGHT.code);

            array.recycle();
        }

        return code;
    }

    public enum ButtonStyle {
        FILL(0),
        OUTLINE(1),
        OUTLINE_COLORED(2);

        private int code;

        ButtonStyle(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum Roboto {
        ROBOTO_BOLD(0, "Roboto-Bold.ttf"),
        ROBOTO_ITALIC(1, "Roboto-Italic.ttf"),
        ROBOTO_LIGHT(2, "Roboto-Light.ttf"),
        ROBOTO_MEDIUM(3, "Roboto-Medium.ttf"),
        ROBOTO_REGULAR(4, "Roboto-Regular.ttf");

        private int code;
        private String path;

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
