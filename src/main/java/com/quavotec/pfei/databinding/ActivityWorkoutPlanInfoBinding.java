/*
 * Binds the activity_workout_plan_info layout, a CoordinatorLayout root holding an image and a
 * RecyclerView of sections, to typed fields. The inflate overloads create the tree and call bind.
 * bind looks up the image, then the list, and returns a binding only if both exist. Otherwise it
 * throws a NullPointerException that names the first ID it could not find.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class ActivityWorkoutPlanInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView workoutPlanInfoImage;

  @NonNull
  public final RecyclerView workoutPlanInfoSections;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private ActivityWorkoutPlanInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView workoutPlanInfoImage,
      @NonNull RecyclerView workoutPlanInfoSections) {
    this.rootView = rootView;
    this.workoutPlanInfoImage = workoutPlanInfoImage;
    this.workoutPlanInfoSections = workoutPlanInfoSections;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutPlanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutPlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The view is added to parent below instead, which needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_workout_plan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutPlanInfoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so the error can name it.
    int id;
    missingId: {
      // The image is looked up first, so if both views are missing the error names
      // workout_plan_info_image.
      id = R.id.workout_plan_info_image;
      ImageView workoutPlanInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanInfoImage == null) {
        break missingId;
      }

      id = R.id.workout_plan_info_sections;
      RecyclerView workoutPlanInfoSections = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanInfoSections == null) {
        break missingId;
      }

      // The root is cast here rather than found by ID. A root of another type throws
      // ClassCastException after both lookups passed.
      return new ActivityWorkoutPlanInfoBinding((CoordinatorLayout) rootView, workoutPlanInfoImage,
          workoutPlanInfoSections);
    }
    // id is the ID of the failed lookup, and getResourceName gives it as package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
