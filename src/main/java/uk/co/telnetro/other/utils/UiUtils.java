/*
 * Builds a GradientDrawable background in code: a rectangle with a solid fill, an outline and
 * equal corner radii.
 */
package uk.co.telnetro.other.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class UiUtils {

    private UiUtils() {
    }

    /**
     * A rounded rectangle filled with the color and outlined with the stroke color.
     */
    public static Drawable roundRect(int color, int strokeColor, int strokeWidth, int radius) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, strokeColor);
        // Stroke width and radius are taken as pixels, so callers convert dp values before passing
        // them.
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
