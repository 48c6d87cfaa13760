/*
 * Binds the item_home_card_daily layout, a CardView with three value views, each paired with its
 * own label view, to typed fields; all six are StyledTextViews. Callers either inflate through one
 * of the overloads or bind an existing view, and both paths meet in bind. bind checks the six
 * children one by one and constructs the holder only after all are present. A failed lookup stops
 * the chain and throws a NullPointerException whose message carries the resource name of that id.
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

public final class ItemHomeCardDailyBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    /**
     * Values and labels come in pairs numbered 1 to 3, and bind looks up each value just before
     * its own label.
     */
    @NonNull
    public final StyledTextView itemHomeCardDaily1;

    @NonNull
    public final StyledTextView itemHomeCardDaily1Label;

    @NonNull
    public final StyledTextView itemHomeCardDaily2;

    @NonNull
    public final StyledTextView itemHomeCardDaily2Label;

    @NonNull
    public final StyledTextView itemHomeCardDaily3;

    @NonNull
    public final StyledTextView itemHomeCardDaily3Label;

    private ItemHomeCardDailyBinding(
            @NonNull CardView rootView,
            @NonNull StyledTextView itemHomeCardDaily1,
            @NonNull StyledTextView itemHomeCardDaily1Label,
            @NonNull StyledTextView itemHomeCardDaily2,
            @NonNull StyledTextView itemHomeCardDaily2Label,
            @NonNull StyledTextView itemHomeCardDaily3,
            @NonNull StyledTextView itemHomeCardDaily3Label
    ) {
        this.rootView = rootView;
        this.itemHomeCardDaily1 = itemHomeCardDaily1;
        this.itemHomeCardDaily1Label = itemHomeCardDaily1Label;
        this.itemHomeCardDaily2 = itemHomeCardDaily2;
        this.itemHomeCardDaily2Label = itemHomeCardDaily2Label;
        this.itemHomeCardDaily3 = itemHomeCardDaily3;
        this.itemHomeCardDaily3Label = itemHomeCardDaily3Label;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardDailyBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardDailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater size the root for it without attaching. Attaching
        // happens only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_home_card_daily, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardDailyBinding bind(@NonNull View rootView) {
        // The order is 1, 1 label, 2, 2 label, 3, 3 label. id always holds the id being checked,
        // so if daily_2 exists but daily_2_label does not, the exception names
        // item_home_card_daily_2_label and the third pair is never looked up.
        int id = R.id.item_home_card_daily_1;
        StyledTextView itemHomeCardDaily1 = ViewBindings.findChildViewById(rootView, id);
        if (itemHomeCardDaily1 != null) {
            id = R.id.item_home_card_daily_1_label;
            StyledTextView itemHomeCardDaily1Label = ViewBindings.findChildViewById(rootView, id);
            if (itemHomeCardDaily1Label != null) {
                id = R.id.item_home_card_daily_2;
                StyledTextView itemHomeCardDaily2 = ViewBindings.findChildViewById(rootView, id);
                if (itemHomeCardDaily2 != null) {
                    id = R.id.item_home_card_daily_2_label;
                    StyledTextView itemHomeCardDaily2Label = ViewBindings.findChildViewById(rootView, id);
                    if (itemHomeCardDaily2Label != null) {
                        id = R.id.item_home_card_daily_3;
                        StyledTextView itemHomeCardDaily3 = ViewBindings.findChildViewById(rootView, id);
                        if (itemHomeCardDaily3 != null) {
                            id = R.id.item_home_card_daily_3_label;
                            StyledTextView itemHomeCardDaily3Label = ViewBindings.findChildViewById(rootView, id);
                            if (itemHomeCardDaily3Label != null) {
                                // Throws ClassCastException if the root is not a CardView.
                                return new ItemHomeCardDailyBinding((CardView) rootView, itemHomeCardDaily1,
                                        itemHomeCardDaily1Label, itemHomeCardDaily2, itemHomeCardDaily2Label,
                                        itemHomeCardDaily3, itemHomeCardDaily3Label);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
