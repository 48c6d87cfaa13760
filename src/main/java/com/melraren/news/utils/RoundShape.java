/*
 * Draws a rounded rectangle that fills its bounds: a solid ground colour first, then an outline in
 * the main colour on top, both anti-aliased and sharing one corner radius.
 */
package com.melraren.news.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundShape extends Drawable {
    private final Paint strokePaint;
    private final Paint groundPaint;
    private int corners;

    public RoundShape(int color, int ground, int border, int corners) {
        this.corners = corners;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(color);
        // A border of zero or less turns the main paint into a fill, so the second draw covers the
        // ground entirely.
        strokePaint.setStyle(border > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        if (border > 0)
            strokePaint.setStrokeWidth(border);

        groundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        groundPaint.setColor(ground);
        groundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, corners, corners, groundPaint);
        // Drawn after the ground so that the outline or fill sits on top.
        canvas.drawRoundRect(rectF, corners, corners, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Both paints take the alpha, so the ground and the outline fade together.
        groundPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
