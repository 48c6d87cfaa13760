/*
 * Ties the views of the activity_cusom_upgrade layout to typed fields. The inflate overloads build
 * the view tree and pass its root to bind, which looks up the background image, the contest text
 * and the purchase button beneath it. Binding stops at the first view it cannot find and throws,
 * so a constructed instance always holds all three views. Because the constructor is private and
 * the fields are final, callers get instances only through inflate or bind.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.views.KegelButton;
import com.quavotec.pfei.views.KegelTextView;

public final class ActivityCusomUpgradeBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView appBackground;

    @NonNull
    public final KegelTextView upgradeAdvancedContest;

    @NonNull
    public final KegelButton upgradeAdvancedPurchase;

    private ActivityCusomUpgradeBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView appBackground, @NonNull KegelTextView upgradeAdvancedContest, @NonNull KegelButton upgradeAdvancedPurchase) {
        this.rootView = rootView;
        this.appBackground = appBackground;
        this.upgradeAdvancedContest = upgradeAdvancedContest;
        this.upgradeAdvancedPurchase = upgradeAdvancedPurchase;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCusomUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent, so the inflated root gets no layout parameters from a container
        // and is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCusomUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters, and
        // attaching is done explicitly below; passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_cusom_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCusomUpgradeBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so breaking out of this labeled block lets the
        // code after it name exactly the view that was missing.
        missingId:
        {
            id = R.id.app_background;
            ImageView appBackground = ViewBindings.findChildViewById(rootView, id);
            if (appBackground == null) {
                break missingId;
            }

            id = R.id.upgrade_advanced_contest;
            KegelTextView upgradeAdvancedContest = ViewBindings.findChildViewById(rootView, id);
            if (upgradeAdvancedContest == null) {
                break missingId;
            }

            id = R.id.upgrade_advanced_purchase;
            KegelButton upgradeAdvancedPurchase = ViewBindings.findChildViewById(rootView, id);
            if (upgradeAdvancedPurchase == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a CoordinatorLayout,
            // even when all three children were found.
            return new ActivityCusomUpgradeBinding((CoordinatorLayout) rootView, appBackground,
                    upgradeAdvancedContest, upgradeAdvancedPurchase);
        }
        // Reached only after a break; the numeric id is turned into its resource name so the
        // message points at the layout entry, for example the purchase button's id when that
        // button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
