/*
 * Holds typed references to the views of one item_phase layout: a LinearLayout root and fifteen
 * child views (five text labels, four edit fields, two spinners, a switch, a tab strip, a nested
 * LinearLayout and an image). Callers either inflate the layout through one of the two inflate
 * methods or pass an existing root to bind. Both routes end in bind, which looks up every child
 * once and hands them all to the private constructor. The fields are final, so a binding points at
 * the same view instances for its whole life. A layout whose root is not a LinearLayout, or that
 * lacks any of the fifteen ids, cannot be bound.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledEditText;
import com.quavotec.pfei.view.styled.StyledSwitch;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemPhaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoChangeLayout;

  @NonNull
  public final StyledSwitch autoChangeSwitch;

  @NonNull
  public final TabLayout autoChangeTab;

  @NonNull
  public final StyledEditText byRepsEdit;

  @NonNull
  public final StyledTextView byRepsText;

  @NonNull
  public final Spinner colorSpinner;

  @NonNull
  public final StyledEditText durationEdit;

  @NonNull
  public final StyledTextView durationText;

  @NonNull
  public final StyledEditText everyRepsEdit;

  @NonNull
  public final StyledTextView everyRepsText;

  @NonNull
  public final StyledEditText nameEdit;

  @NonNull
  public final StyledTextView nameText;

  @NonNull
  public final AppCompatImageView phaseDelete;

  @NonNull
  public final StyledTextView phaseText;

  @NonNull
  public final Spinner soundSpinner;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found
   * non-null.
   */
  private ItemPhaseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout autoChangeLayout,
      @NonNull StyledSwitch autoChangeSwitch, @NonNull TabLayout autoChangeTab,
      @NonNull StyledEditText byRepsEdit, @NonNull StyledTextView byRepsText,
      @NonNull Spinner colorSpinner, @NonNull StyledEditText durationEdit,
      @NonNull StyledTextView durationText, @NonNull StyledEditText everyRepsEdit,
      @NonNull StyledTextView everyRepsText, @NonNull StyledEditText nameEdit,
      @NonNull StyledTextView nameText, @NonNull AppCompatImageView phaseDelete,
      @NonNull StyledTextView phaseText, @NonNull Spinner soundSpinner) {
    this.rootView = rootView;
    this.autoChangeLayout = autoChangeLayout;
    this.autoChangeSwitch = autoChangeSwitch;
    this.autoChangeTab = autoChangeTab;
    this.byRepsEdit = byRepsEdit;
    this.byRepsText = byRepsText;
    this.colorSpinner = colorSpinner;
    this.durationEdit = durationEdit;
    this.durationText = durationText;
    this.everyRepsEdit = everyRepsEdit;
    this.everyRepsText = everyRepsText;
    this.nameEdit = nameEdit;
    this.nameText = nameText;
    this.phaseDelete = phaseDelete;
    this.phaseText = phaseText;
    this.soundSpinner = soundSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from the parent's type without adding it; any attaching happens on the next lines. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_phase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhaseBinding bind(@NonNull View rootView) {
    // `id` holds the id being looked up, so a missing view can be named in the exception.
    int id;
    // Each lookup that returns null breaks out of this labeled block, which skips the return and
    // falls through to the throw below; the binding is built only when all fifteen lookups
    // succeed. The lookup order decides which id is reported when several are missing: if both
    // auto_change_tab and sound_spinner are absent, the message names auto_change_tab.
    missingId: {
      id = R.id.auto_change_layout;
      LinearLayout autoChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoChangeLayout == null) {
        break missingId;
      }

      id = R.id.auto_change_switch;
      StyledSwitch autoChangeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoChangeSwitch == null) {
        break missingId;
      }

      id = R.id.auto_change_tab;
      TabLayout autoChangeTab = ViewBindings.findChildViewById(rootView, id);
      if (autoChangeTab == null) {
        break missingId;
      }

      id = R.id.by_reps_edit;
      StyledEditText byRepsEdit = ViewBindings.findChildViewById(rootView, id);
      if (byRepsEdit == null) {
        break missingId;
      }

      id = R.id.by_reps_text;
      StyledTextView byRepsText = ViewBindings.findChildViewById(rootView, id);
      if (byRepsText == null) {
        break missingId;
      }

      id = R.id.color_spinner;
      Spinner colorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (colorSpinner == null) {
        break missingId;
      }

      id = R.id.duration_edit;
      StyledEditText durationEdit = ViewBindings.findChildViewById(rootView, id);
      if (durationEdit == null) {
        break missingId;
      }

      id = R.id.duration_text;
      StyledTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.every_reps_edit;
      StyledEditText everyRepsEdit = ViewBindings.findChildViewById(rootView, id);
      if (everyRepsEdit == null) {
        break missingId;
      }

      id = R.id.every_reps_text;
      StyledTextView everyRepsText = ViewBindings.findChildViewById(rootView, id);
      if (everyRepsText == null) {
        break missingId;
      }

      id = R.id.name_edit;
      StyledEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.name_text;
      StyledTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phase_delete;
      AppCompatImageView phaseDelete = ViewBindings.findChildViewById(rootView, id);
      if (phaseDelete == null) {
        break missingId;
      }

      id = R.id.phase_text;
      StyledTextView phaseText = ViewBindings.findChildViewById(rootView, id);
      if (phaseText == null) {
        break missingId;
      }

      id = R.id.sound_spinner;
      Spinner soundSpinner = ViewBindings.findChildViewById(rootView, id);
      if (soundSpinner == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; a root of any other type throws
      // ClassCastException here, even though all child lookups have passed.
      return new ItemPhaseBinding((LinearLayout) rootView, autoChangeLayout, autoChangeSwitch,
          autoChangeTab, byRepsEdit, byRepsText, colorSpinner, durationEdit, durationText,
          everyRepsEdit, everyRepsText, nameEdit, nameText, phaseDelete, phaseText, soundSpinner);
    }
    // Reached only through a break, so id still holds the id whose lookup failed, and
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
