/*
 * Binds the activity_workout_plans layout to typed fields for its frame container and its
 * RecyclerView of plans, under a CoordinatorLayout root. inflate builds the view tree and passes
 * the root to bind. bind looks up the container, then the list, and either returns a binding
 * holding both or throws a NullPointerException naming the first missing ID.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class ActivityWorkoutPlansBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout workoutPlansContainer;

  @NonNull
  public final RecyclerView workoutPlansRecycle;

  /**
   * Private, so only bind creates instances, and only once both lookups have succeeded.
   */
  private ActivityWorkoutPlansBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout workoutPlansContainer, @NonNull RecyclerView workoutPlansRecycle) {
    this.rootView = rootView;
    this.workoutPlansContainer = workoutPlansContainer;
    this.workoutPlansRecycle = workoutPlansRecycle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below rather than by the inflater, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_workout_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutPlansBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so the error can name it.
    int id;
    missingId: {
      // The container is checked before the list, so if both are absent the error names
      // workout_plans_container.
      id = R.id.workout_plans_container;
      FrameLayout workoutPlansContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlansContainer == null) {
        break missingId;
      }

      id = R.id.workout_plans_recycle;
      RecyclerView workoutPlansRecycle = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlansRecycle == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new ActivityWorkoutPlansBinding((CoordinatorLayout) rootView, workoutPlansContainer,
          workoutPlansRecycle);
    }
    // Because id was set just before the failing lookup, the message names that exact view, as in
    // "com.quavotec.pfei:id/workout_plans_recycle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
