/*
 * Image view with no styling of its own until applyStyle is called, which tints the image with one
 * colour through ImageViewCompat.
 */
package com.quavotec.pfei.view.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

public class ImageStyled extends AppCompatImageView {

    public ImageStyled(Context context) {
        super(context);
    }

    public ImageStyled(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageStyled(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tints the image with a resolved colour (not a resource id), replacing any earlier tint.
     */
    public void applyStyle(@ColorInt int color) {
        // ColorStateList.valueOf gives the same colour for every state.
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color));
    }

}
