/*
 * Gives typed access to the dialog_workout_info layout, whose NestedScrollView root holds one
 * required StyledButton. inflate hands the inflated root to bind, which finds that button or
 * throws with its resource name.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;

public final class DialogWorkoutInfoBinding implements ViewBinding {
  /**
   * The scrolling root itself; getRoot returns it typed as NestedScrollView so callers need no
   * cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StyledButton workoutInfoOk;

  private DialogWorkoutInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull StyledButton workoutInfoOk) {
    this.rootView = rootView;
    this.workoutInfoOk = workoutInfoOk;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkoutInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkoutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, reaches bind; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_workout_info, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkoutInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The only lookup, so if the method throws, the message always names workout_info_ok.
      id = R.id.workout_info_ok;
      StyledButton workoutInfoOk = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoOk == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView fails this cast with ClassCastException.
      return new DialogWorkoutInfoBinding((NestedScrollView) rootView, workoutInfoOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
