/*
 * Binds the workout details layout, a LinearLayout root holding a RecyclerView and a nested
 * LinearLayout, to final fields. inflate builds the tree and calls bind, which looks up the list
 * first and the nested layout second, throwing a NullPointerException with the resource name of
 * whichever is missing first.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class FragmentWorkoutDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView workoutDetailsList;

  @NonNull
  public final LinearLayout workoutDetailsWhat;

  private FragmentWorkoutDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView workoutDetailsList, @NonNull LinearLayout workoutDetailsWhat) {
    this.rootView = rootView;
    this.workoutDetailsList = workoutDetailsList;
    this.workoutDetailsWhat = workoutDetailsWhat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_workout_details, parent, false);
    // attachToParent true with a null parent fails in addView; the inflater itself never attaches,
    // because it is passed false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.workout_details_list;
      // findChildViewById searches only descendants of the root, so an id set on the root itself
      // would not match.
      RecyclerView workoutDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailsList == null) {
        break missingId;
      }

      id = R.id.workout_details_what;
      LinearLayout workoutDetailsWhat = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailsWhat == null) {
        break missingId;
      }

      return new FragmentWorkoutDetailsBinding((LinearLayout) rootView, workoutDetailsList,
          workoutDetailsWhat);
    }
    // Reached only through a break, so id is the one that was not found; getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
