/*
 * Draws one anti-aliased filled circle centred in the view, with a diameter equal to the view's
 * shorter side. Each constructor sets the shared paint to the accent colour from
 * UiUtils.defineColor. update swaps the paint colour and invalidates, and onDraw reads that same
 * paint on the next frame.
 */
package com.quavotec.pfei.view.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.utils.UiUtils;

/**
 * A circle filled with one colour, as large as the smaller side of the view. It starts in the
 * accent colour.
 */
public class CircleFillView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFillView(Context context) {
        super(context);
        paint.setColor(UiUtils.defineColor(context, ColorType.ACCENT));
    }

    public CircleFillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(UiUtils.defineColor(context, ColorType.ACCENT));
    }

    public CircleFillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(UiUtils.defineColor(context, ColorType.ACCENT));
    }

    /**
     * Fills the circle with a resolved colour (not a resource id) and redraws.
     */
    public void update(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividing by 2f keeps the fraction: a 200 by 101 view gives radius 50.5, centred at (100,
        // 50.5).
        final float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

}
