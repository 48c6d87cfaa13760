/*
 * Wraps the session preview layout, rooted in a LinearLayout, and exposes its seventeen children
 * as typed non-null fields. The inflate overloads create the tree and pass it to bind. bind checks
 * each id in a fixed order, builds the binding through the private constructor, and is the only
 * way to get an instance. Fields are final and set once, so a binding reflects a single tree and
 * must be rebuilt if that tree is replaced. Any absent id makes bind throw with that id's resource
 * name.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quavotec.pfei.R;
import com.quavotec.pfei.view.image.ImageButtonStyled;
import com.quavotec.pfei.view.image.ImageStyled;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;
import com.quavotec.pfei.view.toggle.ToggleView;

public final class FragmentSessionPreviewBinding implements ViewBinding {
  /**
   * Private and typed LinearLayout because bind casts the incoming view to that type; callers
   * reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView sessionPreviewAnimation;

  @NonNull
  public final StyledTextView sessionPreviewExerciseName;

  @NonNull
  public final ImageButtonStyled sessionPreviewHelp;

  @NonNull
  public final LinearLayout sessionPreviewList;

  @NonNull
  public final ImageButtonStyled sessionPreviewNext;

  @NonNull
  public final StyledTextView sessionPreviewPostnatalLink;

  @NonNull
  public final ImageButtonStyled sessionPreviewPrevious;

  @NonNull
  public final NestedScrollView sessionPreviewScroll;

  @NonNull
  public final StyledButton sessionPreviewStart;

  @NonNull
  public final StyledTextView sessionPreviewTitle;

  @NonNull
  public final ToggleView sessionPreviewToggle;

  @NonNull
  public final StyledTextView sessionPreviewTotalTime;

  @NonNull
  public final LinearLayout sessionPreviewVolumeControl;

  @NonNull
  public final ImageStyled sessionPreviewVolumeIcon;

  @NonNull
  public final AppCompatSeekBar sessionPreviewVolumeSeek;

  @NonNull
  public final StyledTextView sessionPreviewWorkout;

  @NonNull
  public final LinearLayout sessionPreviewWorkoutRow;

  /**
   * Each argument has passed a null check in bind before arriving here; the constructor only
   * stores them, and being private it cannot be called with unchecked views from outside.
   */
  private FragmentSessionPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView sessionPreviewAnimation,
      @NonNull StyledTextView sessionPreviewExerciseName,
      @NonNull ImageButtonStyled sessionPreviewHelp, @NonNull LinearLayout sessionPreviewList,
      @NonNull ImageButtonStyled sessionPreviewNext,
      @NonNull StyledTextView sessionPreviewPostnatalLink,
      @NonNull ImageButtonStyled sessionPreviewPrevious, @NonNull NestedScrollView sessionPreviewScroll,
      @NonNull StyledButton sessionPreviewStart, @NonNull StyledTextView sessionPreviewTitle,
      @NonNull ToggleView sessionPreviewToggle, @NonNull StyledTextView sessionPreviewTotalTime,
      @NonNull LinearLayout sessionPreviewVolumeControl,
      @NonNull ImageStyled sessionPreviewVolumeIcon,
      @NonNull AppCompatSeekBar sessionPreviewVolumeSeek,
      @NonNull StyledTextView sessionPreviewWorkout,
      @NonNull LinearLayout sessionPreviewWorkoutRow) {
    this.rootView = rootView;
    this.sessionPreviewAnimation = sessionPreviewAnimation;
    this.sessionPreviewExerciseName = sessionPreviewExerciseName;
    this.sessionPreviewHelp = sessionPreviewHelp;
    this.sessionPreviewList = sessionPreviewList;
    this.sessionPreviewNext = sessionPreviewNext;
    this.sessionPreviewPostnatalLink = sessionPreviewPostnatalLink;
    this.sessionPreviewPrevious = sessionPreviewPrevious;
    this.sessionPreviewScroll = sessionPreviewScroll;
    this.sessionPreviewStart = sessionPreviewStart;
    this.sessionPreviewTitle = sessionPreviewTitle;
    this.sessionPreviewToggle = sessionPreviewToggle;
    this.sessionPreviewTotalTime = sessionPreviewTotalTime;
    this.sessionPreviewVolumeControl = sessionPreviewVolumeControl;
    this.sessionPreviewVolumeIcon = sessionPreviewVolumeIcon;
    this.sessionPreviewVolumeSeek = sessionPreviewVolumeSeek;
    this.sessionPreviewWorkout = sessionPreviewWorkout;
    this.sessionPreviewWorkoutRow = sessionPreviewWorkoutRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater drops layout params declared on the layout's root; callers that
   * will add the view to a container should pass it through the other overload.
   */
  @NonNull
  public static FragmentSessionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent when one is given; addView below needs parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_session_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the final cast throws ClassCastException. Because the
   * lookups run before the cast, a missing child is reported ahead of a wrong root type.
   */
  @NonNull
  public static FragmentSessionPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw with id set. Lookups run
    // in the order written, so with both session_preview_help and session_preview_volume_seek
    // absent, the message names session_preview_help.
    missingId: {
      id = R.id.session_preview_animation;
      // The generic return type is taken from this variable, so a view with the right id but the
      // wrong class throws ClassCastException here instead of being treated as missing.
      LottieAnimationView sessionPreviewAnimation = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewAnimation == null) {
        break missingId;
      }

      id = R.id.session_preview_exercise_name;
      StyledTextView sessionPreviewExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewExerciseName == null) {
        break missingId;
      }

      id = R.id.session_preview_help;
      ImageButtonStyled sessionPreviewHelp = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewHelp == null) {
        break missingId;
      }

      id = R.id.session_preview_list;
      LinearLayout sessionPreviewList = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewList == null) {
        break missingId;
      }

      id = R.id.session_preview_next;
      ImageButtonStyled sessionPreviewNext = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewNext == null) {
        break missingId;
      }

      id = R.id.session_preview_postnatal_link;
      StyledTextView sessionPreviewPostnatalLink = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewPostnatalLink == null) {
        break missingId;
      }

      id = R.id.session_preview_previous;
      ImageButtonStyled sessionPreviewPrevious = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewPrevious == null) {
        break missingId;
      }

      id = R.id.session_preview_scroll;
      NestedScrollView sessionPreviewScroll = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewScroll == null) {
        break missingId;
      }

      id = R.id.session_preview_start;
      StyledButton sessionPreviewStart = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewStart == null) {
        break missingId;
      }

      id = R.id.session_preview_title;
      StyledTextView sessionPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewTitle == null) {
        break missingId;
      }

      id = R.id.session_preview_toggle;
      ToggleView sessionPreviewToggle = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewToggle == null) {
        break missingId;
      }

      id = R.id.session_preview_total_time;
      StyledTextView sessionPreviewTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewTotalTime == null) {
        break missingId;
      }

      id = R.id.session_preview_volume_control;
      LinearLayout sessionPreviewVolumeControl = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewVolumeControl == null) {
        break missingId;
      }

      id = R.id.session_preview_volume_icon;
      ImageStyled sessionPreviewVolumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewVolumeIcon == null) {
        break missingId;
      }

      id = R.id.session_preview_volume_seek;
      AppCompatSeekBar sessionPreviewVolumeSeek = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewVolumeSeek == null) {
        break missingId;
      }

      id = R.id.session_preview_workout;
      StyledTextView sessionPreviewWorkout = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewWorkout == null) {
        break missingId;
      }

      // This is the last lookup; the constructor is reached only after it succeeds.
      id = R.id.session_preview_workout_row;
      LinearLayout sessionPreviewWorkoutRow = ViewBindings.findChildViewById(rootView, id);
      if (sessionPreviewWorkoutRow == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several parameters share a
      // type (StyledTextView, LinearLayout, ImageButtonStyled), so a swap would still compile but
      // put the wrong view in a field.
      return new FragmentSessionPreviewBinding((LinearLayout) rootView, sessionPreviewAnimation,
          sessionPreviewExerciseName, sessionPreviewHelp, sessionPreviewList, sessionPreviewNext,
          sessionPreviewPostnatalLink, sessionPreviewPrevious, sessionPreviewScroll,
          sessionPreviewStart, sessionPreviewTitle, sessionPreviewToggle, sessionPreviewTotalTime,
          sessionPreviewVolumeControl, sessionPreviewVolumeIcon, sessionPreviewVolumeSeek,
          sessionPreviewWorkout, sessionPreviewWorkoutRow);
    }
    // id is the last value assigned, which is the id that failed; getResourceName expands it into
    // its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, in line with its @NonNull return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
