/*
 * Gives typed access to the single FrameLayout container of the activity_paywall layout and its
 * CoordinatorLayout root. inflate builds the tree and passes it to bind, which finds the container
 * by id and throws naming that id if it is absent.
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

public final class ActivityPaywallBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout paywallContainer;

  private ActivityPaywallBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout paywallContainer) {
    this.rootView = rootView;
    this.paywallContainer = paywallContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only provides layout params here; the next lines attach the root, and need
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaywallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before the lookup so that, on a break, the error below can name
      // paywall_container.
      id = R.id.paywall_container;
      FrameLayout paywallContainer = ViewBindings.findChildViewById(rootView, id);
      if (paywallContainer == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityPaywallBinding((CoordinatorLayout) rootView, paywallContainer);
    }
    // Only a break reaches here; getResourceName converts the id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
