/*
 * Binds the item_daily_totals layout, whose root is a LinearLayout holding three StyledTextView
 * values and a header, to typed public fields. Callers can inflate the layout through either
 * inflate overload, both of which end in bind, or call bind on a view they already hold. bind
 * resolves each required child by id and builds the immutable holder only when all four are found;
 * otherwise it throws a NullPointerException naming the first id it could not find. getRoot
 * returns the LinearLayout for the caller to place.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemDailyTotalsBinding implements ViewBinding {

    /**
     * Root of the bound layout; private and reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StyledTextView itemDailyTotals1;

    @NonNull
    public final StyledTextView itemDailyTotals2;

    @NonNull
    public final StyledTextView itemDailyTotals3;

    @NonNull
    public final StyledTextView itemDailyTotalsHeader;

    private ItemDailyTotalsBinding(
            @NonNull LinearLayout rootView,
            @NonNull StyledTextView itemDailyTotals1,
            @NonNull StyledTextView itemDailyTotals2,
            @NonNull StyledTextView itemDailyTotals3,
            @NonNull StyledTextView itemDailyTotalsHeader
    ) {
        this.rootView = rootView;
        this.itemDailyTotals1 = itemDailyTotals1;
        this.itemDailyTotals2 = itemDailyTotals2;
        this.itemDailyTotals3 = itemDailyTotals3;
        this.itemDailyTotalsHeader = itemDailyTotalsHeader;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDailyTotalsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDailyTotalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that fit it. Attaching
        // is left to the check below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_daily_totals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDailyTotalsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it still holds the id that was not
        // found. Example: if item_daily_totals_1 and _2 are found but _3 is not, control leaves
        // the nesting with id set to item_daily_totals_3, and the message names that view.
        int id = R.id.item_daily_totals_1;
        StyledTextView itemDailyTotals1 = ViewBindings.findChildViewById(rootView, id);
        if (itemDailyTotals1 != null) {
            id = R.id.item_daily_totals_2;
            StyledTextView itemDailyTotals2 = ViewBindings.findChildViewById(rootView, id);
            if (itemDailyTotals2 != null) {
                id = R.id.item_daily_totals_3;
                StyledTextView itemDailyTotals3 = ViewBindings.findChildViewById(rootView, id);
                if (itemDailyTotals3 != null) {
                    id = R.id.item_daily_totals_header;
                    StyledTextView itemDailyTotalsHeader = ViewBindings.findChildViewById(rootView, id);
                    if (itemDailyTotalsHeader != null) {
                        // The root must be a LinearLayout, or this cast throws ClassCastException.
                        return new ItemDailyTotalsBinding((LinearLayout) rootView, itemDailyTotals1,
                                itemDailyTotals2, itemDailyTotals3, itemDailyTotalsHeader);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
