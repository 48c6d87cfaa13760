/*
 * Binds the activity_upgrade layout: inflate builds the tree and bind fetches the card and overlay
 * views under a CoordinatorLayout root. Unlike the other fields, upgradeContent is not looked up
 * by id; it is the root itself, so getRoot() and upgradeContent return the same object. A missing
 * card or overlay ends binding with an exception that names that view.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class ActivityUpgradeBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CardView upgradeCard;

    @NonNull
    public final CoordinatorLayout upgradeContent;

    @NonNull
    public final View upgradeOverlay;

    private ActivityUpgradeBinding(@NonNull CoordinatorLayout rootView, @NonNull CardView upgradeCard, @NonNull CoordinatorLayout upgradeContent, @NonNull View upgradeOverlay) {
        this.rootView = rootView;
        this.upgradeCard = upgradeCard;
        this.upgradeContent = upgradeContent;
        this.upgradeOverlay = upgradeOverlay;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only lends layout parameters; the view is added
        // explicitly, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpgradeBinding bind(@NonNull View rootView) {
        int id;
        // The label lets each failed lookup jump straight to the error code below while id still
        // holds the id that failed.
        missingId:
        {
            id = R.id.upgrade_card;
            CardView upgradeCard = ViewBindings.findChildViewById(rootView, id);
            if (upgradeCard == null) {
                break missingId;
            }

            // No lookup happens here, so id is left unchanged and the content field is simply the
            // root cast to CoordinatorLayout.
            CoordinatorLayout upgradeContent = (CoordinatorLayout) rootView;

            id = R.id.upgrade_overlay;
            View upgradeOverlay = ViewBindings.findChildViewById(rootView, id);
            if (upgradeOverlay == null) {
                break missingId;
            }

            return new ActivityUpgradeBinding((CoordinatorLayout) rootView, upgradeCard,
                    upgradeContent, upgradeOverlay);
        }
        // Only reached via a break, so this resolves the card or overlay id, whichever was missing
        // first, into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
