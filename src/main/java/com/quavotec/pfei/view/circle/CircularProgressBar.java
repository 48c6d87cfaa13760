/*
 * Draws a stroked full ring and then a progress arc over it, both on the same oval. Every value
 * comes from the cpb_* attributes once, in the constructor, and is final, so a different progress
 * needs a new view. setRing gives each paint its stroke style, colour and width, and onDraw works
 * out the oval and the sweep on every draw.
 */
package com.quavotec.pfei.view.circle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quavotec.pfei.R;

/**
 * A ring with a progress arc drawn over it from the top, both set by the cpb_* attributes.
 * cpb_direction 1 draws the arc anticlockwise, any other value clockwise.
 */
public class CircularProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float progress;
    private final float max;
    private final boolean anticlockwise;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar);
        progress = array.getFloat(R.styleable.CircularProgressBar_cpb_progress, 0);
        max = array.getFloat(R.styleable.CircularProgressBar_cpb_max, 100);
        anticlockwise = array.getInt(R.styleable.CircularProgressBar_cpb_direction, 0) == 1;
        setRing(backgroundPaint,
                array.getColor(R.styleable.CircularProgressBar_cpb_background_progressbar_color, Color.LTGRAY),
                array.getDimension(R.styleable.CircularProgressBar_cpb_background_progressbar_width, 0));
        setRing(progressPaint,
                array.getColor(R.styleable.CircularProgressBar_cpb_progressbar_color, Color.BLACK),
                array.getDimension(R.styleable.CircularProgressBar_cpb_progressbar_width, 0));
        array.recycle();
    }

    /**
     * Both rings are strokes, so width is the line thickness in pixels; a width of 0 draws a
     * hairline.
     */
    private static void setRing(Paint paint, int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the wider stroke so that both strokes stay inside the view.
        final float inset = Math.max(backgroundPaint.getStrokeWidth(), progressPaint.getStrokeWidth()) / 2f;
        final float size = Math.min(getWidth(), getHeight());
        // The oval is a square of the shorter side, anchored at the top-left. Strokes of 4 and 10
        // px in a 200 by 300 view give inset 5 and the square 5..195.
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawOval(oval, backgroundPaint);
        // Progress above max is clamped to a full ring; progress 25 with max 100 gives a 90 degree
        // sweep.
        final float sweep = 360f * Math.min(progress, max) / max;
        // -90 degrees is the top of the oval, and a negative sweep runs anticlockwise from there.
        canvas.drawArc(oval, -90f, anticlockwise ? -sweep : sweep, false, progressPaint);
    }
}
