/*
 * Edit text that applies the regular font from FontManager and the app_editable background through
 * attach, right after the superclass constructor. Each constructor forwards its attribute set to
 * attach, and the code-only constructor passes null.
 */
package com.quavotec.pfei.view.styled;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.quavotec.pfei.R;
import com.quavotec.pfei.utils.FontManager;

public class StyledEditText extends AppCompatEditText {

    public StyledEditText(Context context) {
        super(context);
        // attaching
        attach(null, 0, 0);
    }

    public StyledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attaching
        attach(attrs, 0, 0);
    }

    public StyledEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only this constructor forwards defStyleAttr; attach does not read it, so the default
        // style reaches the view only through super.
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
        FontManager.applyFont(attrs, this, FontManager.FontType.REGULAR);
        // setting background
        setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.app_editable));
    }

}
