/*
 * Binds the layout_upgrade layout, whose root is a LinearLayout, to a button, description and
 * title texts, and a TabLayout. inflate creates the views and hands the root to bind, which checks
 * the four ids in the order button, description, tab, title and stops at the first absent one. The
 * thrown exception names only that id, so if both description and title are missing, only the
 * description is reported.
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

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.views.KegelButton;
import com.quavotec.pfei.views.KegelTextView;

public final class LayoutUpgradeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final KegelButton upgradeButton;

    @NonNull
    public final KegelTextView upgradeDescription;

    @NonNull
    public final TabLayout upgradeTab;

    @NonNull
    public final KegelTextView upgradeTitle;

    private LayoutUpgradeBinding(@NonNull LinearLayout rootView, @NonNull KegelButton upgradeButton, @NonNull KegelTextView upgradeDescription, @NonNull TabLayout upgradeTab, @NonNull KegelTextView upgradeTitle) {
        this.rootView = rootView;
        this.upgradeButton = upgradeButton;
        this.upgradeDescription = upgradeDescription;
        this.upgradeTab = upgradeTab;
        this.upgradeTitle = upgradeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the parent's layout parameters on the root; the
        // explicit addView below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUpgradeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break out of this block leaves id pointing at the
        // view that was not found.
        missingId:
        {
            id = R.id.upgrade_button;
            KegelButton upgradeButton = ViewBindings.findChildViewById(rootView, id);
            if (upgradeButton == null) {
                break missingId;
            }

            id = R.id.upgrade_description;
            KegelTextView upgradeDescription = ViewBindings.findChildViewById(rootView, id);
            if (upgradeDescription == null) {
                break missingId;
            }

            id = R.id.upgrade_tab;
            // TabLayout comes from the Material Components library, so the layout must declare
            // that widget type under this id for the lookup to return it.
            TabLayout upgradeTab = ViewBindings.findChildViewById(rootView, id);
            if (upgradeTab == null) {
                break missingId;
            }

            id = R.id.upgrade_title;
            KegelTextView upgradeTitle = ViewBindings.findChildViewById(rootView, id);
            if (upgradeTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here rather than the missing-view error.
            return new LayoutUpgradeBinding((LinearLayout) rootView, upgradeButton,
                    upgradeDescription, upgradeTab, upgradeTitle);
        }
        // Converts the failed id into its resource name so the NullPointerException message
        // identifies the missing view instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
