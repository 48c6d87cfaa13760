/*
 * Binds one set row of a custom session to typed fields. The LinearLayout root holds two phase
 * groups, each with a name, a duration and an auto-change image, plus a reps text with its own
 * auto-change image, a set count, and edit and order images. inflate produces the root and
 * optionally attaches it. bind then checks eleven child ids one after another and constructs the
 * holder only when every one resolves. The first absent id ends bind with a NullPointerException
 * naming it, so callers never receive a partially bound row.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.image.ImageStyled;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemCustomSessionSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView phase1AutoChange;

  @NonNull
  public final StyledTextView phase1Duration;

  @NonNull
  public final StyledTextView phase1Name;

  @NonNull
  public final ImageView phase2AutoChange;

  @NonNull
  public final StyledTextView phase2Duration;

  @NonNull
  public final StyledTextView phase2Name;

  @NonNull
  public final ImageView repsAutoChange;

  @NonNull
  public final StyledTextView setCount;

  @NonNull
  public final ImageStyled setEdit;

  @NonNull
  public final ImageStyled setOrder;

  @NonNull
  public final StyledTextView setReps;

  /**
   * Private so instances come only from bind, after all eleven lookups have passed.
   */
  private ItemCustomSessionSetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView phase1AutoChange, @NonNull StyledTextView phase1Duration,
      @NonNull StyledTextView phase1Name, @NonNull ImageView phase2AutoChange,
      @NonNull StyledTextView phase2Duration, @NonNull StyledTextView phase2Name,
      @NonNull ImageView repsAutoChange, @NonNull StyledTextView setCount,
      @NonNull ImageStyled setEdit, @NonNull ImageStyled setOrder, @NonNull StyledTextView setReps) {
    this.rootView = rootView;
    this.phase1AutoChange = phase1AutoChange;
    this.phase1Duration = phase1Duration;
    this.phase1Name = phase1Name;
    this.phase2AutoChange = phase2AutoChange;
    this.phase2Duration = phase2Duration;
    this.phase2Name = phase2Name;
    this.repsAutoChange = repsAutoChange;
    this.setCount = setCount;
    this.setEdit = setEdit;
    this.setOrder = setOrder;
    this.setReps = setReps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout to match the cast in bind, so callers need no cast of their own.
    return rootView;
  }

  @NonNull
  public static ItemCustomSessionSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomSessionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the row itself, not the parent, and the inflater
    // still takes layout params from any parent given. With attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.item_custom_session_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomSessionSetBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is phase 1 (auto change, duration, name), phase 2 in the same order, then reps
    // auto change, count, edit, order and reps. id holds whichever is current, so a row lacking
    // set_edit fails after eight successes and the message names set_edit.
    missingId: {
      id = R.id.phase_1_auto_change;
      ImageView phase1AutoChange = ViewBindings.findChildViewById(rootView, id);
      if (phase1AutoChange == null) {
        break missingId;
      }

      id = R.id.phase_1_duration;
      StyledTextView phase1Duration = ViewBindings.findChildViewById(rootView, id);
      if (phase1Duration == null) {
        break missingId;
      }

      id = R.id.phase_1_name;
      StyledTextView phase1Name = ViewBindings.findChildViewById(rootView, id);
      if (phase1Name == null) {
        break missingId;
      }

      id = R.id.phase_2_auto_change;
      ImageView phase2AutoChange = ViewBindings.findChildViewById(rootView, id);
      if (phase2AutoChange == null) {
        break missingId;
      }

      id = R.id.phase_2_duration;
      StyledTextView phase2Duration = ViewBindings.findChildViewById(rootView, id);
      if (phase2Duration == null) {
        break missingId;
      }

      id = R.id.phase_2_name;
      StyledTextView phase2Name = ViewBindings.findChildViewById(rootView, id);
      if (phase2Name == null) {
        break missingId;
      }

      id = R.id.reps_auto_change;
      ImageView repsAutoChange = ViewBindings.findChildViewById(rootView, id);
      if (repsAutoChange == null) {
        break missingId;
      }

      id = R.id.set_count;
      StyledTextView setCount = ViewBindings.findChildViewById(rootView, id);
      if (setCount == null) {
        break missingId;
      }

      id = R.id.set_edit;
      ImageStyled setEdit = ViewBindings.findChildViewById(rootView, id);
      if (setEdit == null) {
        break missingId;
      }

      id = R.id.set_order;
      ImageStyled setOrder = ViewBindings.findChildViewById(rootView, id);
      if (setOrder == null) {
        break missingId;
      }

      id = R.id.set_reps;
      StyledTextView setReps = ViewBindings.findChildViewById(rootView, id);
      if (setReps == null) {
        break missingId;
      }

      // Only reached with all eleven references non-null; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ItemCustomSessionSetBinding((LinearLayout) rootView, phase1AutoChange,
          phase1Duration, phase1Name, phase2AutoChange, phase2Duration, phase2Name, repsAutoChange,
          setCount, setEdit, setOrder, setReps);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
