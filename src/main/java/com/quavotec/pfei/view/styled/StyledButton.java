/*
 * Button that drops all-caps and applies the regular font from FontManager, using the attribute
 * set it was inflated with. Every constructor funnels into attach after the superclass
 * constructor.
 */
package com.quavotec.pfei.view.styled;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.quavotec.pfei.utils.FontManager;

public class StyledButton extends AppCompatButton {

    /**
     * Written only by attach, and only while it is still null; the one-argument constructor passes
     * null and leaves it null.
     */
    private AttributeSet cache;

    public StyledButton(Context context) {
        super(context);
        // attaching cache
        attach(null);
    }

    public StyledButton(Context context, AttributeSet attrs) {
        // attach runs after super, so its setAllCaps(false) overrides any textAllCaps the layout
        // or theme supplied.
        super(context, attrs);
        // attaching cache
        attach(attrs);
    }

    public StyledButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
        FontManager.applyFont(attrs, this, FontManager.FontType.REGULAR);
    }

}
