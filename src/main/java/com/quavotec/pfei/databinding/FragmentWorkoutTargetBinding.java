/*
 * Binds the workout target layout's description text, set button and skip text to final fields
 * over a LinearLayout root. inflate creates the tree from the layout resource and delegates to
 * bind. bind checks the three views in order and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentWorkoutTargetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView workoutTargetDescription;

  @NonNull
  public final StyledButton workoutTargetSet;

  /**
   * workoutTargetSkip is typed as a text view while workoutTargetSet is a button; the lookup's
   * generic result is cast on assignment, so a view of a different class under the same id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final StyledTextView workoutTargetSkip;

  private FragmentWorkoutTargetBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView workoutTargetDescription, @NonNull StyledButton workoutTargetSet,
      @NonNull StyledTextView workoutTargetSkip) {
    this.rootView = rootView;
    this.workoutTargetDescription = workoutTargetDescription;
    this.workoutTargetSet = workoutTargetSet;
    this.workoutTargetSkip = workoutTargetSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches because it gets false; the parent only picks the layout params,
    // and addView below needs it non-null.
    View root = inflater.inflate(R.layout.fragment_workout_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutTargetBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Breaking out skips the return and leads to the error path, with id set to the lookup that
    // failed.
    missingId: {
      id = R.id.workout_target_description;
      StyledTextView workoutTargetDescription = ViewBindings.findChildViewById(rootView, id);
      if (workoutTargetDescription == null) {
        break missingId;
      }

      id = R.id.workout_target_set;
      StyledButton workoutTargetSet = ViewBindings.findChildViewById(rootView, id);
      if (workoutTargetSet == null) {
        break missingId;
      }

      id = R.id.workout_target_skip;
      StyledTextView workoutTargetSkip = ViewBindings.findChildViewById(rootView, id);
      if (workoutTargetSkip == null) {
        break missingId;
      }

      return new FragmentWorkoutTargetBinding((LinearLayout) rootView, workoutTargetDescription,
          workoutTargetSet, workoutTargetSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
