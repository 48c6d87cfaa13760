/*
 * Binds the item_home_card_last_completed layout, a CardView with a single StyledTextView label,
 * to a typed holder. Both inflate overloads end in bind, which throws a NullPointerException
 * naming the label's id if the label is absent.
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

public final class ItemHomeCardLastCompletedBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final StyledTextView itemHomeCardLastLabel;

    /**
     * Private; instances come only from bind, after the label was found.
     */
    private ItemHomeCardLastCompletedBinding(@NonNull CardView rootView, @NonNull StyledTextView itemHomeCardLastLabel) {
        this.rootView = rootView;
        this.itemHomeCardLastLabel = itemHomeCardLastLabel;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardLastCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardLastCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching happens below on request and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_home_card_last_completed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardLastCompletedBinding bind(@NonNull View rootView) {
        int id = R.id.item_home_card_last_label;
        StyledTextView itemHomeCardLastLabel = ViewBindings.findChildViewById(rootView, id);
        // With one required child there is no nesting, so an absent label throws at once.
        if (itemHomeCardLastLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root must be a CardView, or this cast throws.
        return new ItemHomeCardLastCompletedBinding((CardView) rootView, itemHomeCardLastLabel);
    }
}
