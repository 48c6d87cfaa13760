package com.quavotec.pfei.view.styled;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.quavotec.pfei.manager.ViewManager;

public class KegelButton extends AppCompatButton {

    private AttributeSet cache;

    public KegelButton(Context context) {
        super(context);
        // attaching cache
        attach(null);
    }

    public KegelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attaching cache
        attach(attrs);
    }

    public KegelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attaching cache
        attach(attrs);
    }

    /**
     * Every constructor calls this with the inflated attributes or null. The cache keeps the first
     * non-null set and later calls don't replace it, but font and style are applied again on every
     * call.
     */
    public void attach(AttributeSet attrs) {
        // attaching new cache
        if (cache == null) cache = attrs;
        // do not care about caps
        setAllCaps(false);
        // setting font styles to the button
        ViewManager.applyFont(attrs, this);
        // setting dynamic drawables to view
        ViewManager.applyButtonStyle(attrs, this);
    }

    // refreshing view with new style
    public void refresh(ViewManager.ButtonStyle buttonStyle, int color, int corners) {
        // passing new tint and style color to the view
        ViewManager.applyButtonStyle(buttonStyle, this, color, corners);
    }

}
