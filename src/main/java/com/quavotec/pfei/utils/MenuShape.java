/*
 * Drawable that paints a filled circle in a given colour with a bitmap icon on top, centred when
 * size matches the bounds' width.
 */
package com.quavotec.pfei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MenuShape extends Drawable {

    private final Paint groundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap icon;

    public MenuShape(Context context, int backgroundColor, int iconResource, int size) {
        groundPaint.setColor(backgroundColor);
        groundPaint.setStyle(Paint.Style.FILL);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResource);
        // The icon is scaled to half of size on each side without filtering, for example 50 by 50
        // for size 100.
        icon = Bitmap.createScaledBitmap(bitmap, size / 2, size / 2, false);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int radius = rect.width() / 2;
        canvas.drawCircle(rect.width() / 2, rect.height() / 2, radius, groundPaint);
        // The icon is placed a quarter of the width in from the top-left, which centres a
        // half-width icon: width 100 gives radius 50 and an icon spanning 25 to 75. Positions are
        // measured from 0, not from the bounds' left and top.
        canvas.drawBitmap(icon, radius / 2, radius / 2, null);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int i) {
        // Alpha changes only the circle's paint; the icon is drawn with no paint and is
        // unaffected.
        groundPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }
}
