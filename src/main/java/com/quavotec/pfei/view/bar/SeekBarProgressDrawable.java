/*
 * Narrows the bounds handed to ClipDrawable down to a centred band, so the level clipping works as
 * usual on a thin fill.
 */
package com.quavotec.pfei.view.bar;

import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;

/**
 * Fill of a progress bar: the wrapped drawable is clipped to the level like a ClipDrawable and
 * drawn as a band of the given height in pixels, centred vertically in the bounds.
 */
public class SeekBarProgressDrawable extends ClipDrawable {

    private final int height;

    /**
     * gravity and orientation are passed on to ClipDrawable (for example Gravity.START and
     * ClipDrawable.HORIZONTAL).
     */
    public SeekBarProgressDrawable(Drawable drawable, int gravity, int orientation, int height) {
        super(drawable, gravity, orientation);
        this.height = height;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Integer division: height 5 puts the top at centerY - 2 and the bottom at centerY + 3.
        // Only the rectangle passed on is narrowed; getBounds() keeps the full bounds.
        final int top = bounds.centerY() - height / 2;
        super.onBoundsChange(new Rect(bounds.left, top, bounds.right, top + height));
    }
}
