/*
 * Collects typed references to the views of the activity_sound layout so callers can reach each
 * switch, play icon, dot and layout without looking them up by id. Either inflate overload builds
 * the view tree and hands its root to bind, which looks up each required id in a fixed order. bind
 * passes the views to the private constructor only when all of them are found. Otherwise it throws
 * a NullPointerException naming the first id that could not be found.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.circle.CircleFillView;
import com.quavotec.pfei.view.image.ImageStyled;
import com.quavotec.pfei.view.styled.StyledSwitch;

/**
 * Immutable holder: every field is final and set once by the constructor, so a binding stays tied
 * to the one view tree it was built from.
 */
public final class ActivitySoundBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts the given
   * root view to CoordinatorLayout to fill it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below holds the child view whose layout id matches its name in snake case,
   * for example backAudioLayout for back_audio_layout.
   */
  @NonNull
  public final LinearLayout backAudioLayout;

  @NonNull
  public final StyledSwitch backgroundAudioSwitch;

  @NonNull
  public final CircleFillView backgroundSoundDot;

  @NonNull
  public final ImageStyled chimeAudioPlay;

  @NonNull
  public final StyledSwitch chimeSoundSwitch;

  @NonNull
  public final StyledSwitch cuesVibrationSwitch;

  @NonNull
  public final StyledSwitch elevatorStyleChimesSwitch;

  @NonNull
  public final LinearLayout elevatorStyleLayout;

  @NonNull
  public final StyledSwitch elevatorStyleMinimalSwitch;

  @NonNull
  public final StyledSwitch elevatorStyleNoneSwitch;

  @NonNull
  public final StyledSwitch independentVolumeSwitch;

  @NonNull
  public final ImageStyled minimalAudioPlay;

  @NonNull
  public final StyledSwitch minimalSoundSwitch;

  @NonNull
  public final ImageStyled voiceAAudioPlay;

  @NonNull
  public final StyledSwitch voiceASoundSwitch;

  @NonNull
  public final ImageStyled voiceBAudioPlay;

  @NonNull
  public final StyledSwitch voiceBSoundSwitch;

  @NonNull
  public final ImageStyled voiceCAudioPlay;

  @NonNull
  public final StyledSwitch voiceCSoundSwitch;

  /**
   * Private, so instances come only from bind, which has already checked that none of the
   * arguments is null.
   */
  private ActivitySoundBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout backAudioLayout,
      @NonNull StyledSwitch backgroundAudioSwitch, @NonNull CircleFillView backgroundSoundDot,
      @NonNull ImageStyled chimeAudioPlay, @NonNull StyledSwitch chimeSoundSwitch,
      @NonNull StyledSwitch cuesVibrationSwitch, @NonNull StyledSwitch elevatorStyleChimesSwitch,
      @NonNull LinearLayout elevatorStyleLayout, @NonNull StyledSwitch elevatorStyleMinimalSwitch,
      @NonNull StyledSwitch elevatorStyleNoneSwitch, @NonNull StyledSwitch independentVolumeSwitch,
      @NonNull ImageStyled minimalAudioPlay, @NonNull StyledSwitch minimalSoundSwitch,
      @NonNull ImageStyled voiceAAudioPlay, @NonNull StyledSwitch voiceASoundSwitch,
      @NonNull ImageStyled voiceBAudioPlay, @NonNull StyledSwitch voiceBSoundSwitch,
      @NonNull ImageStyled voiceCAudioPlay, @NonNull StyledSwitch voiceCSoundSwitch) {
    this.rootView = rootView;
    this.backAudioLayout = backAudioLayout;
    this.backgroundAudioSwitch = backgroundAudioSwitch;
    this.backgroundSoundDot = backgroundSoundDot;
    this.chimeAudioPlay = chimeAudioPlay;
    this.chimeSoundSwitch = chimeSoundSwitch;
    this.cuesVibrationSwitch = cuesVibrationSwitch;
    this.elevatorStyleChimesSwitch = elevatorStyleChimesSwitch;
    this.elevatorStyleLayout = elevatorStyleLayout;
    this.elevatorStyleMinimalSwitch = elevatorStyleMinimalSwitch;
    this.elevatorStyleNoneSwitch = elevatorStyleNoneSwitch;
    this.independentVolumeSwitch = independentVolumeSwitch;
    this.minimalAudioPlay = minimalAudioPlay;
    this.minimalSoundSwitch = minimalSoundSwitch;
    this.voiceAAudioPlay = voiceAAudioPlay;
    this.voiceASoundSwitch = voiceASoundSwitch;
    this.voiceBAudioPlay = voiceBAudioPlay;
    this.voiceBSoundSwitch = voiceBSoundSwitch;
    this.voiceCAudioPlay = voiceCAudioPlay;
    this.voiceCSoundSwitch = voiceCSoundSwitch;
  }

  /**
   * Returns the CoordinatorLayout that bind received, which is typically what an activity passes
   * to setContentView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a binding with no parent: it delegates with a null parent and
   * attachToParent false, so the root is returned detached.
   */
  @NonNull
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; if attachToParent is true with a null
   * parent, the addView call throws a NullPointerException.
   */
  @NonNull
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build matching layout params for the root, but
    // attaching is always left false here so that the returned root is the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_sound, parent, false);
    // Attaching happens by hand after inflation, so the root gets its layout params from the
    // parent whether or not it is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only one made by inflate; the root must be a
   * CoordinatorLayout whose descendants carry every id below, or the call throws.
   */
  @NonNull
  public static ActivitySoundBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the failing id,
    // skipping the constructor call and falling through to the error path at the end.
    missingId: {
      // findChildViewById searches the descendants of rootView; if the view found has a different
      // class from the declared local type, the assignment fails with a ClassCastException.
      id = R.id.back_audio_layout;
      LinearLayout backAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (backAudioLayout == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported: if back_audio_layout exists but
      // background_audio_switch does not, id stays at background_audio_switch and the exception
      // names it, even when later ids are also missing.
      id = R.id.background_audio_switch;
      StyledSwitch backgroundAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioSwitch == null) {
        break missingId;
      }

      id = R.id.background_sound_dot;
      CircleFillView backgroundSoundDot = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSoundDot == null) {
        break missingId;
      }

      id = R.id.chime_audio_play;
      ImageStyled chimeAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (chimeAudioPlay == null) {
        break missingId;
      }

      id = R.id.chime_sound_switch;
      StyledSwitch chimeSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chimeSoundSwitch == null) {
        break missingId;
      }

      id = R.id.cues_vibration_switch;
      StyledSwitch cuesVibrationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cuesVibrationSwitch == null) {
        break missingId;
      }

      id = R.id.elevator_style_chimes_switch;
      StyledSwitch elevatorStyleChimesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (elevatorStyleChimesSwitch == null) {
        break missingId;
      }

      id = R.id.elevator_style_layout;
      LinearLayout elevatorStyleLayout = ViewBindings.findChildViewById(rootView, id);
      if (elevatorStyleLayout == null) {
        break missingId;
      }

      id = R.id.elevator_style_minimal_switch;
      StyledSwitch elevatorStyleMinimalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (elevatorStyleMinimalSwitch == null) {
        break missingId;
      }

      id = R.id.elevator_style_none_switch;
      StyledSwitch elevatorStyleNoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (elevatorStyleNoneSwitch == null) {
        break missingId;
      }

      // The same pattern repeats for the remaining ids; moving a lookup changes only which missing
      // id is reported first, not the result when all are present.
      id = R.id.independent_volume_switch;
      StyledSwitch independentVolumeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (independentVolumeSwitch == null) {
        break missingId;
      }

      id = R.id.minimal_audio_play;
      ImageStyled minimalAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (minimalAudioPlay == null) {
        break missingId;
      }

      id = R.id.minimal_sound_switch;
      StyledSwitch minimalSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (minimalSoundSwitch == null) {
        break missingId;
      }

      id = R.id.voice_a_audio_play;
      ImageStyled voiceAAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (voiceAAudioPlay == null) {
        break missingId;
      }

      id = R.id.voice_a_sound_switch;
      StyledSwitch voiceASoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceASoundSwitch == null) {
        break missingId;
      }

      id = R.id.voice_b_audio_play;
      ImageStyled voiceBAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (voiceBAudioPlay == null) {
        break missingId;
      }

      id = R.id.voice_b_sound_switch;
      StyledSwitch voiceBSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceBSoundSwitch == null) {
        break missingId;
      }

      id = R.id.voice_c_audio_play;
      ImageStyled voiceCAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (voiceCAudioPlay == null) {
        break missingId;
      }

      id = R.id.voice_c_sound_switch;
      StyledSwitch voiceCSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceCSoundSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup above has returned a view; the cast throws a
      // ClassCastException if the root is not a CoordinatorLayout.
      return new ActivitySoundBinding((CoordinatorLayout) rootView, backAudioLayout,
          backgroundAudioSwitch, backgroundSoundDot, chimeAudioPlay, chimeSoundSwitch,
          cuesVibrationSwitch, elevatorStyleChimesSwitch, elevatorStyleLayout,
          elevatorStyleMinimalSwitch, elevatorStyleNoneSwitch, independentVolumeSwitch,
          minimalAudioPlay, minimalSoundSwitch, voiceAAudioPlay, voiceASoundSwitch, voiceBAudioPlay,
          voiceBSoundSwitch, voiceCAudioPlay, voiceCSoundSwitch);
    }
    // Converts the numeric id into its full resource name so the message points at the exact id in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails right away when the binding is built, instead of later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
