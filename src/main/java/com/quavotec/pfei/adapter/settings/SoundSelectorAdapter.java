/*
 * Offers a spinner of ten sound choices. Each position is mapped through
 * PhaseUtil.getSoundTypeByCode to a SoundType whose title resource becomes the text of a newly
 * built KegelTextView. The view is styled with the app text colour, the medium text size, Roboto
 * regular and margin-based padding. The same view builder serves both the closed spinner and its
 * drop-down list.
 */
package com.quavotec.pfei.adapter.settings;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import com.quavotec.pfei.R;
import com.quavotec.pfei.manager.ViewManager;
import com.quavotec.pfei.manager.session.type.SoundType;
import com.quavotec.pfei.utils.PhaseUtil;
import com.quavotec.pfei.views.KegelTextView;

public class SoundSelectorAdapter extends ArrayAdapter <Integer> {

    private final Context context;

    public SoundSelectorAdapter(Context context)
    {
        // The ten null slots only fix the count, so positions 0 to 9 are mapped to sounds.
        super(context, android.R.layout.simple_spinner_item, new Integer[10]);
        this.context = context;
    }

    private View getViewForPosition(int index)
    {
        KegelTextView     view      = new KegelTextView(getContext());
        final SoundType sound     = PhaseUtil.getSoundTypeByCode(index);
        // getDimensionPixelSize already returns pixels, hence COMPLEX_UNIT_PX below, which keeps
        // the size from being scaled a second time.
        final int       text_size = context.getResources().getDimensionPixelSize(R.dimen.medium_ts);

        view.setText(context.getString(sound.getTitle()));
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        view.setFont(ViewManager.Roboto.ROBOTO_REGULAR);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final int padding = context.getResources().getDimensionPixelSize(R.dimen.material_margin);
        // Integer halving rounds down; a 16px margin pads 16, 16, 8, 8 on left, top, right and
        // bottom, and 15px gives 15, 15, 7, 7.
        final int half    = padding / 2;
        view.setPadding(padding, padding, half, half);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored, so each call builds a new text view.
        return getViewForPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getViewForPosition(position);
    }
}
