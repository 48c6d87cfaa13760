/*
 * Connects the cancel-feedback layout to typed fields. inflate turns the layout resource into a
 * view tree, bind finds the one required child by id, and the private constructor stores the
 * results. The root must be a CoordinatorLayout containing a FrameLayout with the feedback
 * container id, or bind throws.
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

public final class ActivityCancelFeedbackBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout cancelBase;

  @NonNull
  public final FrameLayout cancelFeedbackContainer;

  /**
   * Only bind calls this, so every instance holds views that were already found.
   */
  private ActivityCancelFeedbackBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout cancelBase, @NonNull FrameLayout cancelFeedbackContainer) {
    this.rootView = rootView;
    this.cancelBase = cancelBase;
    this.cancelFeedbackContainer = cancelFeedbackContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent without
    // adding it; the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_cancel_feedback, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelFeedbackBinding bind(@NonNull View rootView) {
    // cancelBase and rootView end up as the same object; a root of any other type fails this cast
    // with ClassCastException.
    CoordinatorLayout cancelBase = (CoordinatorLayout) rootView;

    int id = R.id.cancel_feedback_container;
    FrameLayout cancelFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
    if (cancelFeedbackContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityCancelFeedbackBinding((CoordinatorLayout) rootView, cancelBase,
        cancelFeedbackContainer);
  }
}
