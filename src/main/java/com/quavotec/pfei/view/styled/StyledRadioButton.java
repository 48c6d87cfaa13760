/*
 * Radio button whose button tint is built by refresh: dark gray when unchecked, and when checked
 * the primary colour from UiUtils.defineColor. The position argument goes to defineColor, so
 * callers can pick a colour per position; the constructors pass -1.
 */
package com.quavotec.pfei.view.styled;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.quavotec.pfei.R;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.utils.UiUtils;

public class StyledRadioButton extends AppCompatRadioButton {

    public StyledRadioButton(Context context) {
        super(context);
        // refreshing current state
        refresh(-1);
    }

    public StyledRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // refreshing current state
        refresh(-1);
    }

    public StyledRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // refreshing current state
        refresh(-1);
    }

    /**
     * Constructors pass -1 as position. The value goes to UiUtils.defineColor unchanged for the
     * checked color.
     */
    public void refresh(final int position) {
        // Specs pair by index with colors and the first match wins: unchecked gets dark gray,
        // checked gets the primary color.
        int[][] states = new int[][] {
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        // Unlike StyledCheckBox, the checked colour here is ColorType.PRIMARY with the position,
        // looked up at call time.
        int[] colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.dark_gray),
                UiUtils.defineColor(getContext(), ColorType.PRIMARY, position)
        };
        // Calling refresh again with another position replaces the whole tint list.
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(states, colors));
    }

}
