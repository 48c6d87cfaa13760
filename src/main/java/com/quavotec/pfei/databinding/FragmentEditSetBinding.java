/*
 * Binds the fragment_edit_set layout, whose root is a ScrollView, to thirteen typed public fields:
 * switches, edit texts, labels, buttons, a tab layout, a card and a recycler. Both inflate
 * overloads create the tree and pass its root to bind, and bind can also be called directly on a
 * tree inflated elsewhere. bind looks each view up by id and builds the object through the private
 * constructor only when all thirteen are present; otherwise it throws. The fields are final and
 * public, so callers read the views straight off the binding.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledEditText;
import com.quavotec.pfei.view.styled.StyledSwitch;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentEditSetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyledSwitch autoChangeReps;

  @NonNull
  public final LinearLayout autoChangeRepsLayout;

  @NonNull
  public final TabLayout autoChangeTab;

  @NonNull
  public final StyledEditText byEditReps;

  @NonNull
  public final StyledTextView byRepsText;

  @NonNull
  public final CardView customAddPhase;

  @NonNull
  public final StyledEditText customRepsEdit;

  @NonNull
  public final StyledTextView customRepsText;

  @NonNull
  public final StyledButton deleteButton;

  @NonNull
  public final StyledEditText everyEditReps;

  @NonNull
  public final StyledTextView everyRepsText;

  @NonNull
  public final RecyclerView phaseRecycler;

  @NonNull
  public final StyledButton saveButton;

  private FragmentEditSetBinding(@NonNull ScrollView rootView,
      @NonNull StyledSwitch autoChangeReps, @NonNull LinearLayout autoChangeRepsLayout,
      @NonNull TabLayout autoChangeTab, @NonNull StyledEditText byEditReps,
      @NonNull StyledTextView byRepsText, @NonNull CardView customAddPhase,
      @NonNull StyledEditText customRepsEdit, @NonNull StyledTextView customRepsText,
      @NonNull StyledButton deleteButton, @NonNull StyledEditText everyEditReps,
      @NonNull StyledTextView everyRepsText, @NonNull RecyclerView phaseRecycler,
      @NonNull StyledButton saveButton) {
    this.rootView = rootView;
    this.autoChangeReps = autoChangeReps;
    this.autoChangeRepsLayout = autoChangeRepsLayout;
    this.autoChangeTab = autoChangeTab;
    this.byEditReps = byEditReps;
    this.byRepsText = byRepsText;
    this.customAddPhase = customAddPhase;
    this.customRepsEdit = customRepsEdit;
    this.customRepsText = customRepsText;
    this.deleteButton = deleteButton;
    this.everyEditReps = everyEditReps;
    this.everyRepsText = everyRepsText;
    this.phaseRecycler = phaseRecycler;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received, already typed as ScrollView through a covariant
    // override of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FragmentEditSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a tree with no parent; the root then has no layout params from a
    // container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching; the view is added afterwards so that bind always receives the inflated root.
    // Calling with attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_edit_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Thirteen lookups run in a fixed order, auto_change_reps first and save_button last. The
    // first null stops the chain, so only one missing id is ever reported even if several are
    // absent.
    missingId: {
      id = R.id.auto_change_reps;
      StyledSwitch autoChangeReps = ViewBindings.findChildViewById(rootView, id);
      if (autoChangeReps == null) {
        break missingId;
      }

      id = R.id.auto_change_reps_layout;
      LinearLayout autoChangeRepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoChangeRepsLayout == null) {
        break missingId;
      }

      id = R.id.auto_change_tab;
      // TabLayout comes from the Material library rather than the app's styled views.
      // findChildViewById infers its result type from this variable, so a view of another class
      // under auto_change_tab would throw ClassCastException here instead of breaking out.
      TabLayout autoChangeTab = ViewBindings.findChildViewById(rootView, id);
      if (autoChangeTab == null) {
        break missingId;
      }

      id = R.id.by_edit_reps;
      StyledEditText byEditReps = ViewBindings.findChildViewById(rootView, id);
      if (byEditReps == null) {
        break missingId;
      }

      id = R.id.by_reps_text;
      StyledTextView byRepsText = ViewBindings.findChildViewById(rootView, id);
      if (byRepsText == null) {
        break missingId;
      }

      id = R.id.custom_add_phase;
      CardView customAddPhase = ViewBindings.findChildViewById(rootView, id);
      if (customAddPhase == null) {
        break missingId;
      }

      id = R.id.custom_reps_edit;
      StyledEditText customRepsEdit = ViewBindings.findChildViewById(rootView, id);
      if (customRepsEdit == null) {
        break missingId;
      }

      id = R.id.custom_reps_text;
      StyledTextView customRepsText = ViewBindings.findChildViewById(rootView, id);
      if (customRepsText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      StyledButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.every_edit_reps;
      StyledEditText everyEditReps = ViewBindings.findChildViewById(rootView, id);
      if (everyEditReps == null) {
        break missingId;
      }

      id = R.id.every_reps_text;
      StyledTextView everyRepsText = ViewBindings.findChildViewById(rootView, id);
      if (everyRepsText == null) {
        break missingId;
      }

      id = R.id.phase_recycler;
      RecyclerView phaseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (phaseRecycler == null) {
        break missingId;
      }

      id = R.id.save_button;
      StyledButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView, and the binding keeps that same root
      // object.
      return new FragmentEditSetBinding((ScrollView) rootView, autoChangeReps, autoChangeRepsLayout,
          autoChangeTab, byEditReps, byRepsText, customAddPhase, customRepsEdit, customRepsText,
          deleteButton, everyEditReps, everyRepsText, phaseRecycler, saveButton);
    }
    // getResourceName turns the int id into package:type/entry form, so a missing save button
    // gives "Missing required view with ID: com.quavotec.pfei:id/save_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
