/*
 * Connects the concession layout's navigation frame, progress view and swipe-refresh layout to
 * typed fields under a CoordinatorLayout root. inflate creates the tree and passes it to bind.
 * bind resolves each id in turn and calls the private constructor only when all three are found.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class ActivityConcessionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout concessionNavigation;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the binding, and callers
   * get only View methods.
   */
  @NonNull
  public final View concessionProgressView;

  @NonNull
  public final SwipeRefreshLayout concessionRefresh;

  private ActivityConcessionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout concessionNavigation, @NonNull View concessionProgressView,
      @NonNull SwipeRefreshLayout concessionRefresh) {
    this.rootView = rootView;
    this.concessionNavigation = concessionNavigation;
    this.concessionProgressView = concessionProgressView;
    this.concessionRefresh = concessionRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConcessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConcessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent without
    // adding it yet; the explicit addView below does the attaching, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_concession, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConcessionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the break carries the id that failed. Navigation is
    // checked first, then progress, then refresh.
    missingId: {
      id = R.id.concession_navigation;
      FrameLayout concessionNavigation = ViewBindings.findChildViewById(rootView, id);
      if (concessionNavigation == null) {
        break missingId;
      }

      id = R.id.concession_progress_view;
      View concessionProgressView = ViewBindings.findChildViewById(rootView, id);
      if (concessionProgressView == null) {
        break missingId;
      }

      id = R.id.concession_refresh;
      SwipeRefreshLayout concessionRefresh = ViewBindings.findChildViewById(rootView, id);
      if (concessionRefresh == null) {
        break missingId;
      }

      return new ActivityConcessionBinding((CoordinatorLayout) rootView, concessionNavigation,
          concessionProgressView, concessionRefresh);
    }
    // Builds the message from the resource name, so a layout missing concession_refresh reports
    // that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
