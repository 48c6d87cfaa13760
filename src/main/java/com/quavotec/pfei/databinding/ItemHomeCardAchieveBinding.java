/*
 * Binds the item_home_card_achieve layout, a CardView holding a FrameLayout for the icon and a
 * StyledTextView label, to typed fields. Both inflate overloads end in bind, which finds the two
 * children by id and builds the holder only when both exist. A child that is not found raises a
 * NullPointerException naming its resource.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemHomeCardAchieveBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    /**
     * Typed as FrameLayout, so the view carrying this id in the layout must be a FrameLayout or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout itemHomeCardAchieveIcon;

    @NonNull
    public final StyledTextView itemHomeCardAchieveLabel;

    private ItemHomeCardAchieveBinding(
            @NonNull CardView rootView,
            @NonNull FrameLayout itemHomeCardAchieveIcon,
            @NonNull StyledTextView itemHomeCardAchieveLabel
    ) {
        this.rootView = rootView;
        this.itemHomeCardAchieveIcon = itemHomeCardAchieveIcon;
        this.itemHomeCardAchieveLabel = itemHomeCardAchieveLabel;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardAchieveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardAchieveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params that fit the
        // parent. addView runs only on request and then needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_home_card_achieve, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardAchieveBinding bind(@NonNull View rootView) {
        // Lookups run icon first, then label. id follows the current lookup, so if only the icon
        // is found the message names item_home_card_achieve_label.
        int id = R.id.item_home_card_achieve_icon;
        FrameLayout itemHomeCardAchieveIcon = ViewBindings.findChildViewById(rootView, id);
        if (itemHomeCardAchieveIcon != null) {
            id = R.id.item_home_card_achieve_label;
            StyledTextView itemHomeCardAchieveLabel = ViewBindings.findChildViewById(rootView, id);
            if (itemHomeCardAchieveLabel != null) {
                // Requires the root to be a CardView.
                return new ItemHomeCardAchieveBinding((CardView) rootView, itemHomeCardAchieveIcon, itemHomeCardAchieveLabel);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
