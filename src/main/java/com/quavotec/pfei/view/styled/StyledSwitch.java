/*
 * Switch that tints its thumb and track through state lists keyed by checked state. The
 * constructors call attach, which reads the accent from UiUtils.defineColor and passes it to
 * style. refresh runs style again with an accent the caller gives. The shared states field pairs
 * by index with the two-element colour arrays that style builds.
 */
package com.quavotec.pfei.view.styled;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.quavotec.pfei.R;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.utils.UiUtils;

public class StyledSwitch extends SwitchCompat {

    /**
     * Index 0 is unchecked and index 1 is checked. The tint arrays in style() must keep this
     * order.
     */
    private final int[][] states = new int[][] {
            new int[]{-android.R.attr.state_checked},
            new int[]{android.R.attr.state_checked},
    };

    /**
     * The states field initializer runs after super returns and before attach, so style never sees
     * it null here.
     */
    public StyledSwitch(Context context) {
        super(context);
        // attaching
        attach();
    }

    public StyledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attaching
        attach();
    }

    public StyledSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attaching
        attach();
    }

    private void attach() {
        int color = UiUtils.defineColor(getContext(), ColorType.ACCENT);
        style(color);
    }

    /**
     * The thumb is gray when off and thumbAccent when on. The track uses the light gray in both
     * states, so only the thumb shows the accent.
     */
    private void style(int thumbAccent) {
        // Both grays are looked up on every call, so they follow the current resources each time
        // style runs.
        final int thumbGray = ContextCompat.getColor(getContext(), R.color.dark_gray);
        final int trackGray = ContextCompat.getColor(getContext(), R.color.dark_gray_light);
        final int[] darkThumbTints = new int[] {thumbGray, thumbAccent};
        final int[] darkTrackTints = new int[] {trackGray, trackGray};
        // defining thumb
        final Drawable thumbDrawable = DrawableCompat.wrap(getThumbDrawable());
        final ColorStateList tlThumb = new ColorStateList(states, darkThumbTints);
        DrawableCompat.setTintList(thumbDrawable, tlThumb);
        // defining track
        final Drawable trackDrawable = DrawableCompat.wrap(getTrackDrawable());
        final ColorStateList tlTrack = new ColorStateList(states, darkTrackTints);
        DrawableCompat.setTintList(trackDrawable, tlTrack);
    }

    /**
     * Re-tints the thumb with a new accent, replacing the one set at construction. The track stays
     * gray.
     */
    public void refresh(int accent) {
        style(accent);
    }

}
