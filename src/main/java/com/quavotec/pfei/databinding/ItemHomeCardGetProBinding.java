/*
 * Binds the item_home_card_get_pro layout, a CardView with four StyledTextViews for action, body,
 * price and title, to typed fields. Inflation and binding meet in bind, which looks up the
 * children in that order. It constructs the holder only when all four are found; otherwise a
 * NullPointerException names the first absent id.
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

public final class ItemHomeCardGetProBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    /**
     * Despite the get prefix, this is a final field, not a method; it holds the view with id
     * get_pro_action.
     */
    @NonNull
    public final StyledTextView getProAction;

    @NonNull
    public final StyledTextView getProBody;

    @NonNull
    public final StyledTextView getProPrice;

    @NonNull
    public final StyledTextView getProTitle;

    private ItemHomeCardGetProBinding(
            @NonNull CardView rootView,
            @NonNull StyledTextView getProAction,
            @NonNull StyledTextView getProBody,
            @NonNull StyledTextView getProPrice,
            @NonNull StyledTextView getProTitle
    ) {
        this.rootView = rootView;
        this.getProAction = getProAction;
        this.getProBody = getProBody;
        this.getProPrice = getProPrice;
        this.getProTitle = getProTitle;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardGetProBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to size the root against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardGetProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent set to true requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.item_home_card_get_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardGetProBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. With action and body present but price absent, the
        // message names get_pro_price and title is never searched.
        int id = R.id.get_pro_action;
        StyledTextView getProAction = ViewBindings.findChildViewById(rootView, id);
        if (getProAction != null) {
            id = R.id.get_pro_body;
            StyledTextView getProBody = ViewBindings.findChildViewById(rootView, id);
            if (getProBody != null) {
                id = R.id.get_pro_price;
                StyledTextView getProPrice = ViewBindings.findChildViewById(rootView, id);
                if (getProPrice != null) {
                    id = R.id.get_pro_title;
                    StyledTextView getProTitle = ViewBindings.findChildViewById(rootView, id);
                    if (getProTitle != null) {
                        // The root must be a CardView for this cast.
                        return new ItemHomeCardGetProBinding((CardView) rootView, getProAction, getProBody,
                                getProPrice, getProTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
