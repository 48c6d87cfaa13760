/*
 * Draws a bar track as a flat rectangle of fixed pixel height, centred in whatever bounds the bar
 * gives it, with alpha and colour filter applied through its one Paint.
 */
package com.quavotec.pfei.view.bar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Track of a progress bar: a band of the given height in pixels, centred vertically in the bounds
 * and as wide as them.
 */
public class SeekBarBackgroundDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public SeekBarBackgroundDrawable(@ColorInt int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        // Example: bounds from y 0 to 40 with height 4 give a band from 18 to 22; the float
        // division keeps odd heights centred.
        final float top = bounds.centerY() - height / 2f;
        canvas.drawRect(bounds.left, top, bounds.right, top + height, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colour, since the band does not fill the bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
