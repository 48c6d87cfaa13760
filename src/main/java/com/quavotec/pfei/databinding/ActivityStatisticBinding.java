/*
 * Binds the activity_statistic layout, whose root must be a CoordinatorLayout holding a
 * LinearLayout with id stats_layout. Both inflate overloads end in bind, which fails at once with
 * the id's resource name if that child is missing.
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

public final class ActivityStatisticBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout statsLayout;

  private ActivityStatisticBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout statsLayout) {
    this.rootView = rootView;
    this.statsLayout = statsLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the root stays the layout's own root; it is added to parent
    // below only when asked.
    View root = inflater.inflate(R.layout.activity_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatisticBinding bind(@NonNull View rootView) {
    // With only one required view, the check is a plain if instead of a labelled block, and the
    // message is built from this same id.
    int id = R.id.stats_layout;
    LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
    if (statsLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }
    // The cast fails with a ClassCastException if the bound root is not a CoordinatorLayout.
    return new ActivityStatisticBinding((CoordinatorLayout) rootView, statsLayout);
  }
}
