/*
 * Gives typed access to the single FrameLayout of the activity_promote layout, exposed as
 * promoteNavigation, and its CoordinatorLayout root. inflate builds the tree and passes it to
 * bind, which finds the FrameLayout by id and throws naming that id if it is absent.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class ActivityPromoteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout promoteNavigation;

  private ActivityPromoteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout promoteNavigation) {
    this.rootView = rootView;
    this.promoteNavigation = promoteNavigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only provides layout params here; the next lines attach the root, and need
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_promote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before the lookup so that, on a break, the error below can name
      // promote_navigation.
      id = R.id.promote_navigation;
      FrameLayout promoteNavigation = ViewBindings.findChildViewById(rootView, id);
      if (promoteNavigation == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityPromoteBinding((CoordinatorLayout) rootView, promoteNavigation);
    }
    // Only a break reaches here; getResourceName converts the id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
