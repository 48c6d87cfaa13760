/*
 * Connects the daily-totals layout, whose CoordinatorLayout root must contain a LinearLayout with
 * the daily totals id, to typed fields. inflate creates the tree, and bind finds that one child,
 * throwing if it is absent, before the private constructor stores both views.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class ActivityDailyTotalsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout dailyTotalsLayout;

  private ActivityDailyTotalsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout dailyTotalsLayout) {
    this.rootView = rootView;
    this.dailyTotalsLayout = dailyTotalsLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyTotalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither attached nor given
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyTotalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_daily_totals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyTotalsBinding bind(@NonNull View rootView) {
    // With a single required child, bind checks inline rather than through a labeled block and
    // throws at once on a miss.
    int id = R.id.daily_totals_layout;
    LinearLayout dailyTotalsLayout = ViewBindings.findChildViewById(rootView, id);
    if (dailyTotalsLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast follows the child check, so a missing child is reported before a wrong root
    // type.
    return new ActivityDailyTotalsBinding((CoordinatorLayout) rootView, dailyTotalsLayout);
  }
}
