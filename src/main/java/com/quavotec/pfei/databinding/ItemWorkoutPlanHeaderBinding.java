/*
 * Wraps the item_workout_plan_header layout, whose root view is itself the only bound view, a
 * StyledTextView. bind does no child lookups: it checks for null and casts, so the root and
 * workoutPlanHeader fields refer to the same object.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemWorkoutPlanHeaderBinding implements ViewBinding {
  @NonNull
  private final StyledTextView rootView;

  @NonNull
  public final StyledTextView workoutPlanHeader;

  private ItemWorkoutPlanHeaderBinding(@NonNull StyledTextView rootView,
      @NonNull StyledTextView workoutPlanHeader) {
    this.rootView = rootView;
    this.workoutPlanHeader = workoutPlanHeader;
  }

  @Override
  @NonNull
  public StyledTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutPlanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutPlanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_workout_plan_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutPlanHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this null check is the only way bind reports a
    // missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a StyledTextView.
    StyledTextView workoutPlanHeader = (StyledTextView) rootView;

    return new ItemWorkoutPlanHeaderBinding((StyledTextView) rootView, workoutPlanHeader);
  }
}
