/*
 * Binds the item_home_card_average layout, a CardView with three StyledTextView fields for month,
 * total and week, to a typed holder. The inflate overloads inflate the layout and pass its root to
 * bind. bind checks the children in the order month, total, week and only then calls the private
 * constructor. The first child not found ends the chain with a NullPointerException.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemHomeCardAverageBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final StyledTextView itemHomeCardAvgMonth;

    @NonNull
    public final StyledTextView itemHomeCardAvgTotal;

    @NonNull
    public final StyledTextView itemHomeCardAvgWeek;

    private ItemHomeCardAverageBinding(
            @NonNull CardView rootView,
            @NonNull StyledTextView itemHomeCardAvgMonth,
            @NonNull StyledTextView itemHomeCardAvgTotal,
            @NonNull StyledTextView itemHomeCardAvgWeek
    ) {
        this.rootView = rootView;
        this.itemHomeCardAvgMonth = itemHomeCardAvgMonth;
        this.itemHomeCardAvgTotal = itemHomeCardAvgTotal;
        this.itemHomeCardAvgWeek = itemHomeCardAvgWeek;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardAverageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardAverageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout params here. When attachToParent is true it must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.item_home_card_average, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardAverageBinding bind(@NonNull View rootView) {
        // Only the first absent child is reported. If month is found but total and week are both
        // absent, id stops at item_home_card_avg_total and the week lookup never runs.
        int id = R.id.item_home_card_avg_month;
        StyledTextView itemHomeCardAvgMonth = ViewBindings.findChildViewById(rootView, id);
        if (itemHomeCardAvgMonth != null) {
            id = R.id.item_home_card_avg_total;
            StyledTextView itemHomeCardAvgTotal = ViewBindings.findChildViewById(rootView, id);
            if (itemHomeCardAvgTotal != null) {
                id = R.id.item_home_card_avg_week;
                StyledTextView itemHomeCardAvgWeek = ViewBindings.findChildViewById(rootView, id);
                if (itemHomeCardAvgWeek != null) {
                    // The cast requires a CardView root.
                    return new ItemHomeCardAverageBinding((CardView) rootView, itemHomeCardAvgMonth,
                            itemHomeCardAvgTotal, itemHomeCardAvgWeek);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
