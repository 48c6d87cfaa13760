/*
 * Gives typed access to the eight StyledSwitch views of the activity_graphic layout and to its
 * CoordinatorLayout root. Callers either use one of the two inflate methods, which inflate the
 * layout and pass the result to bind, or call bind on a view tree they already have. bind looks up
 * each switch by id in a fixed order and builds the holder only when every lookup succeeds. On the
 * first failed lookup it throws, naming the missing id. Every field is final and set once in the
 * private constructor, so a holder refers to the views that existed when bind ran.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledSwitch;

public final class ActivityGraphicBinding implements ViewBinding {
  /**
   * Top of the inflated tree, handed out through getRoot; bind fills it by casting the view it was
   * given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StyledSwitch cueAnimationSwitch;

  @NonNull
  public final StyledSwitch cueCountdownSwitch;

  @NonNull
  public final StyledSwitch cueExerciseAimSwitch;

  @NonNull
  public final StyledSwitch cueNextExerciseSwitch;

  @NonNull
  public final StyledSwitch cuePreviewSwitch;

  @NonNull
  public final StyledSwitch neutralImageSwitch;

  @NonNull
  public final StyledSwitch reversedImageSwitch;

  @NonNull
  public final StyledSwitch standardImageSwitch;

  private ActivityGraphicBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StyledSwitch cueAnimationSwitch, @NonNull StyledSwitch cueCountdownSwitch,
      @NonNull StyledSwitch cueExerciseAimSwitch, @NonNull StyledSwitch cueNextExerciseSwitch,
      @NonNull StyledSwitch cuePreviewSwitch, @NonNull StyledSwitch neutralImageSwitch,
      @NonNull StyledSwitch reversedImageSwitch, @NonNull StyledSwitch standardImageSwitch) {
    this.rootView = rootView;
    this.cueAnimationSwitch = cueAnimationSwitch;
    this.cueCountdownSwitch = cueCountdownSwitch;
    this.cueExerciseAimSwitch = cueExerciseAimSwitch;
    this.cueNextExerciseSwitch = cueNextExerciseSwitch;
    this.cuePreviewSwitch = cuePreviewSwitch;
    this.neutralImageSwitch = neutralImageSwitch;
    this.reversedImageSwitch = reversedImageSwitch;
    this.standardImageSwitch = standardImageSwitch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only to build the root's layout params
    // and returns the inflated root itself, which is what bind needs; any attaching happens on the
    // next lines.
    View root = inflater.inflate(R.layout.activity_graphic, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGraphicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves the id of the failed lookup in id;
    // e.g. if the first two switches are found and cue_exercise_aim_switch is not, the third break
    // fires and the message below names that id.
    missingId: {
      id = R.id.cue_animation_switch;
      StyledSwitch cueAnimationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cueAnimationSwitch == null) {
        break missingId;
      }

      id = R.id.cue_countdown_switch;
      StyledSwitch cueCountdownSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cueCountdownSwitch == null) {
        break missingId;
      }

      id = R.id.cue_exercise_aim_switch;
      StyledSwitch cueExerciseAimSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cueExerciseAimSwitch == null) {
        break missingId;
      }

      id = R.id.cue_next_exercise_switch;
      StyledSwitch cueNextExerciseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cueNextExerciseSwitch == null) {
        break missingId;
      }

      id = R.id.cue_preview_switch;
      StyledSwitch cuePreviewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cuePreviewSwitch == null) {
        break missingId;
      }

      id = R.id.neutral_image_switch;
      StyledSwitch neutralImageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (neutralImageSwitch == null) {
        break missingId;
      }

      id = R.id.reversed_image_switch;
      StyledSwitch reversedImageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reversedImageSwitch == null) {
        break missingId;
      }

      id = R.id.standard_image_switch;
      StyledSwitch standardImageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (standardImageSwitch == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type ends in
      // ClassCastException here rather than in the missing-view error.
      return new ActivityGraphicBinding((CoordinatorLayout) rootView, cueAnimationSwitch,
          cueCountdownSwitch, cueExerciseAimSwitch, cueNextExerciseSwitch, cuePreviewSwitch,
          neutralImageSwitch, reversedImageSwitch, standardImageSwitch);
    }
    // Only a break reaches this line; getResourceName turns the numeric id into its readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
