/*
 * Offers a spinner with twelve colour swatches. Each row, in both the closed spinner and its
 * drop-down list, is a newly built ImageView showing a white ring drawable. The ring is tinted by
 * multiplying it with the colour that PhaseUtil.getColorByCode returns for the row's index.
 */
package com.quavotec.pfei.adapter.settings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.quavotec.pfei.R;
import com.quavotec.pfei.utils.PhaseUtil;

public class ColourSelectorAdapter extends ArrayAdapter <Integer> {

    private final Context context;

    public ColourSelectorAdapter(Context context)
    {
        // The twelve-slot array only sets the item count, so positions 0 to 11 reach
        // getColorByCode; its null entries are not read here.
        super(context, android.R.layout.simple_spinner_item, new Integer[12]);
        this.context = context;
    }

    private View getImageForPosition(int index)
    {
        ImageView imageView = new ImageView(getContext());

        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.custom_ring_white));

        try
        {
            // MULTIPLY over a white ring gives the target colour; if the lookup throws
            // IllegalArgumentException, the trace is printed and the ring stays white.
            imageView.getDrawable().setColorFilter(ContextCompat.getColor(context, PhaseUtil.getColorByCode(index)),
                    PorterDuff.Mode.MULTIPLY);
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return imageView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored, so every call builds a fresh swatch view.
        return getImageForPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getImageForPosition(position);
    }
}
