/*
 * Binds the activity_results_menu layout, whose only required child is a RecyclerView, to a typed
 * object rooted at a CoordinatorLayout. inflate builds the tree, adds it to a parent when asked,
 * and passes it to bind, which throws a NullPointerException when the RecyclerView is missing.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class ActivityResultsMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView resultsMenuRecycle;

  private ActivityResultsMenuBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final RecyclerView resultsMenuRecycle) {
    this.rootView = rootView;
    this.resultsMenuRecycle = resultsMenuRecycle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultsMenuBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultsMenuBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_results_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultsMenuBinding bind(@NonNull final View rootView) {
    // With a single required view no labeled block is needed: the failing id can only be this
    // constant, and its resource name goes into the exception message.
    final int id = R.id.results_menu_recycle;
    final RecyclerView resultsMenuRecycle = ViewBindings.findChildViewById(rootView, id);
    if (resultsMenuRecycle == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast without a check, so a layout whose top element is not a CoordinatorLayout
    // fails here with a ClassCastException.
    return new ActivityResultsMenuBinding((CoordinatorLayout) rootView, resultsMenuRecycle);
  }
}
