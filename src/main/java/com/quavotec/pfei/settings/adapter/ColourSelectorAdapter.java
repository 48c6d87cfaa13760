/*
 * Spinner adapter that shows twelve colour choices as tinted ring images. Position doubles as the
 * colour code, and the backing array of nulls only sets the item count. The closed spinner and its
 * dropdown both build a fresh view for each call through getImageForPosition.
 */
package com.quavotec.pfei.settings.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavotec.pfei.R;
import com.quavotec.pfei.utils.PhaseUtil;

public class ColourSelectorAdapter extends ArrayAdapter<Integer> {

    private final Context context;

    public ColourSelectorAdapter(final Context context) {
        // Twelve null entries: only the count matters, since the views are built from position
        // alone and never read an item.
        super(context, android.R.layout.simple_spinner_item, new Integer[12]);
        this.context = context;
    }

    @NonNull
    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // convertView is ignored, and a new ImageView is built every time.
        return getImageForPosition(position);
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return getImageForPosition(position);
    }

    /**
     * Gets image view for the certain position.
     *
     * @param position the position to use.
     * @return the image view.
     */
    private View getImageForPosition(final int position) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.custom_ring_white));
        try {
            final int colorId = PhaseUtil.getColorByCode(position);
            // MULTIPLY on the white ring gives the chosen colour, because white times any colour
            // is that colour.
            imageView.getDrawable().setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.MULTIPLY);
        } catch (IllegalArgumentException e) {
            // Leave the ring untinted
        }
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }
}
