package com.quavotec.pfei.view.styled;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.quavotec.pfei.R;
import com.quavotec.pfei.manager.ViewManager;

public class KegelEditText extends AppCompatEditText {

    public KegelEditText(Context context) {
        super(context);
        // attaching
        attach(null, 0, 0);
    }

    public KegelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attaching
        attach(attrs, 0, 0);
    }

    public KegelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attaching
        attach(attrs, defStyleAttr, 0);
    }

    /**
     * defStyleAttr and defStyleRes are accepted but not used. The background is set after the
     * superclass constructor, so it replaces any background from XML or the style.
     */
    public void attach(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defining font
        ViewManager.applyFont(attrs, this);
        // setting background
        setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.app_editable));
    }

}
