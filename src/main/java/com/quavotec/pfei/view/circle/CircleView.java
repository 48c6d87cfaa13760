/*
 * Draws one anti-aliased filled circle centred in the view, sized to its shorter side. The colour
 * is read from the circleColor attribute once, when the view is constructed. initialize can
 * replace it later and invalidates, so onDraw picks up the shared paint.
 */
package com.quavotec.pfei.view.circle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.quavotec.pfei.R;

/**
 * A filled circle in the colour of the circleColor attribute, as large as the smaller side of the
 * view. Without the attribute it stays transparent until initialize is called.
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        paint.setColor(array.getColor(R.styleable.CircleView_circleColor, Color.TRANSPARENT));
        // Every value is read from the styled array before recycle, and nothing may be read from
        // it afterwards.
        array.recycle();
    }

    /**
     * Replaces the colour with a resolved colour (not a resource id) and redraws.
     */
    public void initialize(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 120 by 80 view the radius is 40, centred at (60, 40).
        final float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

}
