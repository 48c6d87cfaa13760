/*
 * Drawable that fills its bounds with a colour and rounds only the bottom-right corner.
 */
package com.quavotec.pfei.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewsShape extends Drawable {

    private final Paint groundPaint;
    private int corners;

    public NewsShape(int backgroundColor, int corners) {
        this.corners = corners;

        groundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        groundPaint.setColor(backgroundColor);
        groundPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        canvas.drawRoundRect(new RectF(rect), corners, corners, groundPaint);

        //draw corners
        canvas.drawRect(0, 0, rect.right, corners, groundPaint);
        // The two strips, corners tall across the top and corners wide down the left, paint over
        // the rounded top-left, top-right and bottom-left corners, leaving only the bottom-right
        // one rounded; they start at 0 rather than at the bounds' left and top.
        canvas.drawRect(0, 0, corners, rect.bottom, groundPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int i) {
        // Alpha applies to the one paint used for the rounded rectangle and both strips.
        groundPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }
}
