/*
 * Wraps an inflated item_workout_detail layout so callers can reach its five child views through
 * typed final fields instead of repeated lookups. Both inflate overloads turn the layout into a
 * view tree and pass its root to bind. bind finds each child by ID and builds the holder, and it
 * can also be called directly on a tree inflated elsewhere. The root must be a CardView and every
 * listed child must be present, or bind throws before any holder exists.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.circle.CircularProgressBar;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemWorkoutDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircularProgressBar workoutDetailCircle;

  @NonNull
  public final StyledTextView workoutDetailDescription;

  @NonNull
  public final StyledTextView workoutDetailPhase;

  @NonNull
  public final StyledTextView workoutDetailTitle;

  @NonNull
  public final ImageView workoutPosition;

  private ItemWorkoutDetailBinding(@NonNull CardView rootView,
      @NonNull CircularProgressBar workoutDetailCircle,
      @NonNull StyledTextView workoutDetailDescription, @NonNull StyledTextView workoutDetailPhase,
      @NonNull StyledTextView workoutDetailTitle, @NonNull ImageView workoutPosition) {
    this.rootView = rootView;
    this.workoutDetailCircle = workoutDetailCircle;
    this.workoutDetailDescription = workoutDetailDescription;
    this.workoutDetailPhase = workoutDetailPhase;
    this.workoutDetailTitle = workoutDetailTitle;
    this.workoutPosition = workoutPosition;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself, which is what bind needs.
    // The parent only lends layout parameters here, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.item_workout_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // child not found. For example, if the title is absent, the circle, description and phase
    // lookups succeed and id is left at R.id.workout_detail_title.
    missingId: {
      id = R.id.workout_detail_circle;
      CircularProgressBar workoutDetailCircle = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailCircle == null) {
        break missingId;
      }

      id = R.id.workout_detail_description;
      StyledTextView workoutDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailDescription == null) {
        break missingId;
      }

      id = R.id.workout_detail_phase;
      StyledTextView workoutDetailPhase = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailPhase == null) {
        break missingId;
      }

      id = R.id.workout_detail_title;
      StyledTextView workoutDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailTitle == null) {
        break missingId;
      }

      id = R.id.workout_position;
      ImageView workoutPosition = ViewBindings.findChildViewById(rootView, id);
      if (workoutPosition == null) {
        break missingId;
      }

      // The root cast relies on the layout's top element being a CardView; any other type raises
      // ClassCastException here.
      return new ItemWorkoutDetailBinding((CardView) rootView, workoutDetailCircle,
          workoutDetailDescription, workoutDetailPhase, workoutDetailTitle, workoutPosition);
    }
    // Reached only through a break. It turns the failing numeric ID into its resource name so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
