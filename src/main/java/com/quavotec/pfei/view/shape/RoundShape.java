/*
 * Draws a rounded rectangle that fills the drawable's bounds: a background fill in the ground
 * colour, then an outline in color drawn over it with the same corner radius.
 */
package com.quavotec.pfei.view.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundShape extends Drawable {

    private final Paint groundPaint;
    private final Paint strokePaint;
    private int corners;

    public RoundShape(int color, int ground, int stroke, int corners) {
        this.corners = corners;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(color);
        // A stroke of 0 or less makes this paint fill instead, so color then covers the ground
        // fill completely.
        strokePaint.setStyle(stroke > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        if (stroke > 0) {
            strokePaint.setStrokeWidth(stroke);
        }

        groundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        groundPaint.setColor(ground);
        groundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        RectF rectF = new RectF(bounds);

        canvas.drawRoundRect(rectF, corners, corners, groundPaint);
        canvas.drawRoundRect(rectF, corners, corners, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha is applied to both paints so the fill and the outline fade together.
        groundPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent since the rounded corners leave pixels uncovered and alpha can
        // be lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
