package com.quavotec.pfei.view.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageButton;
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
     * Both values are colours, as UiUtils.defineColor gives them: the image is tinted with tint, and
     * the background drawable from the layout with background.
     */
    public void applyStyle(@ColorInt int tint, @ColorInt int background) {
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tint));
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(background));
    }

}
