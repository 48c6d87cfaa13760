/*
 * Spinner adapter that shows ten sound choices as styled text labels. Position doubles as the
 * sound code, and the backing array of nulls only sets the item count. The closed spinner and its
 * dropdown both get a fresh view from getViewForPosition for each call.
 */
package com.quavotec.pfei.settings.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavotec.pfei.R;
import com.quavotec.pfei.session.manager.type.SoundType;
import com.quavotec.pfei.utils.PhaseUtil;
import com.quavotec.pfei.view.styled.StyledTextView;

public class SoundSelectorAdapter extends ArrayAdapter<Integer> {

    private final Context context;

    public SoundSelectorAdapter(final Context context) {
        // Ten null entries: only the count matters, since each label is built from position alone.
        super(context, android.R.layout.simple_spinner_item, new Integer[10]);
        this.context = context;
    }

    @NonNull
    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // convertView is ignored, and a new view is built every time.
        return getViewForPosition(position);
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return getViewForPosition(position);
    }


    private View getViewForPosition(final int position) {
        final StyledTextView styledTextView = new StyledTextView(getContext());
        // The position is passed as the sound code, and the label is that SoundType's title string
        // resource.
        final SoundType soundType = PhaseUtil.getSoundTypeByCode(position);
        styledTextView.setText(context.getString(soundType.getTitle()));
        styledTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        styledTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.medium_ts));
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        styledTextView.setLayoutParams(layoutParams);
        final int margin = context.getResources().getDimensionPixelSize(R.dimen.medium_margin);
        // Full margin on left and top, half on right and bottom. For example, a margin of 16 px
        // gives padding 16, 16, 8, 8.
        styledTextView.setPadding(margin, margin, margin / 2, margin / 2);
        return styledTextView;
    }
}
