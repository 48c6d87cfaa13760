/*
 * Image button that tints its image with the accent colour at construction and can later be
 * restyled with separate image and background tints. For each value, the two-argument applyStyle
 * accepts either a colour int or an app colour resource id. resolve sorts each value into a colour
 * before it is wrapped in a single-colour ColorStateList.
 */
package com.quavotec.pfei.view.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.utils.UiUtils;

public class ImageButtonStyled extends AppCompatImageButton {

    public ImageButtonStyled(Context context) {
        super(context);
        // applying default style
        applyStyle();
    }

    public ImageButtonStyled(Context context, AttributeSet attrs) {
        super(context, attrs);
        // applying default style
        applyStyle();
    }

    public ImageButtonStyled(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // applying default style
        applyStyle();
    }

    /**
     * Default style: the image is tinted with the accent colour. Every constructor calls it.
     */
    public void applyStyle() {
        ImageViewCompat.setImageTintList(this,
                ColorStateList.valueOf(UiUtils.defineColor(getContext(), ColorType.ACCENT)));
    }

    /**
     * The image is tinted with tint, and the background drawable from the layout with background.
     * Each value is a colour, as UiUtils.defineColor gives it (ColorActivity), or a colour resource
     * (the home cards).
     */
    public void applyStyle(int tint, int background) {
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(resolve(tint)));
        // The background tint shows only when a background drawable is set, because it tints that
        // drawable.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(resolve(background)));
    }

    /** An app resource id (package 0x7f) is looked up; an opaque colour is one already. */
    @ColorInt
    private int resolve(int colorOrResource) {
        // The top byte decides: 0x7f060012 >>> 24 is 0x7f and is looked up, while 0xFF2196F3 >>>
        // 24 is 0xFF and is returned as a colour.
        return colorOrResource >>> 24 == 0x7f ? ContextCompat.getColor(getContext(), colorOrResource) : colorOrResource;
    }

}
