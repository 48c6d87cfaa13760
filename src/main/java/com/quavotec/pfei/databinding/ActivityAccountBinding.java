/*
 * Binds R.layout.activity_account to typed fields. inflate creates the view tree and hands it to
 * bind, which looks up the progress view and the refresh layout by id and fails with the missing
 * view's resource name if either is absent. The fields are final and set once, so a binding
 * reflects the one tree it was bound to.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

/**
 * Typed handles to the views of R.layout.activity_account: the progress overlay and the refresh
 * layout around the fragment container.
 */
public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View accountProgress;

  @NonNull
  public final SwipeRefreshLayout accountRefresh;

  private ActivityAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View accountProgress, @NonNull SwipeRefreshLayout accountRefresh) {
    this.rootView = rootView;
    this.accountProgress = accountProgress;
    this.accountRefresh = accountRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params
    // without adding the view. The view is added by hand below only when asked, and a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.account_progress;
      View accountProgress = ViewBindings.findChildViewById(rootView, id);
      if (accountProgress == null) {
        break missingId;
      }

      id = R.id.account_refresh;
      SwipeRefreshLayout accountRefresh = ViewBindings.findChildViewById(rootView, id);
      if (accountRefresh == null) {
        break missingId;
      }

      // A root other than CoordinatorLayout throws ClassCastException.
      return new ActivityAccountBinding((CoordinatorLayout) rootView, accountProgress,
          accountRefresh);
    }
    // Reached only through a break, with id holding the lookup that failed, for example
    // account_refresh when the refresh layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
