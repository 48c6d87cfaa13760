package com.quavotec.pfei.view.styled;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quavotec.pfei.manager.ViewManager;

public class KegelTextView extends AppCompatTextView {

    public KegelTextView(Context context) {
        super(context);
        attach(null, 0, 0);
    }

    public KegelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attach(attrs, 0, 0);
    }

    public KegelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attach(attrs, defStyleAttr, 0);
    }

    /**
     * Only the font is read from attrs. The default style arguments are ignored.
     */
    public void attach(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        ViewManager.applyFont(attrs, this);
    }

    /**
     * Replaces the font that attach applied from XML attributes.
     */
    public void setFont(final ViewManager.Roboto robotoFont) {
        ViewManager.applyFont(robotoFont, this);
    }

}
