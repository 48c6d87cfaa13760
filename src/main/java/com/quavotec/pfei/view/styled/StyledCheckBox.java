/*
 * Check box whose box tint is built by refresh: dark gray when unchecked, and when checked the
 * accent colour from UiUtils.defineColor. The colours are read on each call, so the tint follows a
 * changed accent only after refresh runs again.
 */
package com.quavotec.pfei.view.styled;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.quavotec.pfei.R;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.utils.UiUtils;

public class StyledCheckBox extends AppCompatCheckBox {

    public StyledCheckBox(Context context) {
        super(context);
        // refreshing current state
        refresh();
    }

    public StyledCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // refreshing current state
        refresh();
    }

    public StyledCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // refreshing current state
        refresh();
    }

    /**
     * Every constructor calls this, so the tint is set at creation. Call it again to pick up a
     * changed primary color.
     */
    public void refresh() {
        // Each state spec pairs by index with colors, and the first matching spec wins: unchecked
        // gets dark gray, checked gets the primary color.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        // The checked entry uses ColorType.ACCENT, so a checked box takes whatever
        // UiUtils.defineColor returns for the accent at this moment.
        int[] colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.dark_gray),
                UiUtils.defineColor(getContext(), ColorType.ACCENT)
        };
        // A new ColorStateList is built on each call and replaces the previous button tint
        // entirely.
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(states, colors));
    }

}
