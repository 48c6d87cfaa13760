/*
 * Text view that applies the regular FontManager font from its inflated attributes at
 * construction. setFont can swap in another FontManager typeface afterwards.
 */
package com.quavotec.pfei.view.styled;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quavotec.pfei.utils.FontManager;

public class StyledTextView extends AppCompatTextView {

    public StyledTextView(Context context) {
        super(context);
        // The code-only constructor passes null attributes, so FontManager gets no XML to read.
        attach(null, 0, 0);
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attach(attrs, 0, 0);
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attach(attrs, defStyleAttr, 0);
    }

    /**
     * Only the font is read from attrs. The default style arguments are ignored.
     */
    public void attach(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        FontManager.applyFont(attrs, this, FontManager.FontType.REGULAR);
    }

    /**
     * Replaces the font that attach applied from XML attributes.
     */
    public void setFont(final FontManager.FontType font) {
        // The typeface comes from FontManager.getFont for this view's context; a later attach call
        // applies the attribute-based font again over it.
        setTypeface(FontManager.getFont(getContext(), font));
    }

}
