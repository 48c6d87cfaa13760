/*
 * Binds the workout plan layout to thirteen final fields: three CardViews, level and session
 * number pickers, level and variant tabs with their container layouts, two styled buttons and two
 * headings. The inflate overloads inflate the layout, using the parent only as a source of layout
 * params, attach it by hand when asked, and hand the root to bind. bind looks up every child by id
 * in a fixed order, stopping at the first null and throwing a NullPointerException that names it.
 * So a layout missing several views reports only the earliest in that order.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;
import com.shawnlin.numberpicker.NumberPicker;

public final class FragmentWorkoutPlanBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the incoming view to this type, so the root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView homeBottomStartView;

  /**
   * Both pickers are the com.shawnlin NumberPicker widget, not android.widget.NumberPicker, so
   * their API is that library's.
   */
  @NonNull
  public final NumberPicker levelPicker;

  @NonNull
  public final NumberPicker sessionPicker;

  @NonNull
  public final CardView workoutPlanLevelsBackground;

  @NonNull
  public final TabLayout workoutPlanLevelsTab;

  @NonNull
  public final LinearLayout workoutPlanLevelsView;

  @NonNull
  public final StyledButton workoutPlanMoreDetails;

  @NonNull
  public final StyledButton workoutPlanSelect;

  @NonNull
  public final CardView workoutPlanVariantsBackground;

  @NonNull
  public final TabLayout workoutPlanVariantsTab;

  @NonNull
  public final LinearLayout workoutPlanVariantsView;

  @NonNull
  public final StyledTextView workoutPlansHead;

  @NonNull
  public final StyledTextView workoutVariantHead;

  private FragmentWorkoutPlanBinding(@NonNull LinearLayout rootView,
      @NonNull CardView homeBottomStartView, @NonNull NumberPicker levelPicker,
      @NonNull NumberPicker sessionPicker, @NonNull CardView workoutPlanLevelsBackground,
      @NonNull TabLayout workoutPlanLevelsTab, @NonNull LinearLayout workoutPlanLevelsView,
      @NonNull StyledButton workoutPlanMoreDetails, @NonNull StyledButton workoutPlanSelect,
      @NonNull CardView workoutPlanVariantsBackground, @NonNull TabLayout workoutPlanVariantsTab,
      @NonNull LinearLayout workoutPlanVariantsView, @NonNull StyledTextView workoutPlansHead,
      @NonNull StyledTextView workoutVariantHead) {
    this.rootView = rootView;
    this.homeBottomStartView = homeBottomStartView;
    this.levelPicker = levelPicker;
    this.sessionPicker = sessionPicker;
    this.workoutPlanLevelsBackground = workoutPlanLevelsBackground;
    this.workoutPlanLevelsTab = workoutPlanLevelsTab;
    this.workoutPlanLevelsView = workoutPlanLevelsView;
    this.workoutPlanMoreDetails = workoutPlanMoreDetails;
    this.workoutPlanSelect = workoutPlanSelect;
    this.workoutPlanVariantsBackground = workoutPlanVariantsBackground;
    this.workoutPlanVariantsTab = workoutPlanVariantsTab;
    this.workoutPlanVariantsView = workoutPlanVariantsView;
    this.workoutPlansHead = workoutPlansHead;
    this.workoutVariantHead = workoutVariantHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while the parent still decides the root's
    // layout params; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_workout_plan, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutPlanBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Thirteen lookups follow in a fixed order; the first that returns null breaks out with id
    // still naming it, and no later lookup runs. If both workout_plan_select and
    // workout_plans_head were missing, only workout_plan_select would be reported.
    missingId: {
      id = R.id.home_bottom_start_view;
      // findChildViewById searches only below the root, so each id must sit on a descendant, not
      // on the root itself.
      CardView homeBottomStartView = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomStartView == null) {
        break missingId;
      }

      id = R.id.level_picker;
      NumberPicker levelPicker = ViewBindings.findChildViewById(rootView, id);
      if (levelPicker == null) {
        break missingId;
      }

      id = R.id.session_picker;
      NumberPicker sessionPicker = ViewBindings.findChildViewById(rootView, id);
      if (sessionPicker == null) {
        break missingId;
      }

      id = R.id.workout_plan_levels_background;
      CardView workoutPlanLevelsBackground = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanLevelsBackground == null) {
        break missingId;
      }

      id = R.id.workout_plan_levels_tab;
      TabLayout workoutPlanLevelsTab = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanLevelsTab == null) {
        break missingId;
      }

      id = R.id.workout_plan_levels_view;
      LinearLayout workoutPlanLevelsView = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanLevelsView == null) {
        break missingId;
      }

      id = R.id.workout_plan_more_details;
      StyledButton workoutPlanMoreDetails = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanMoreDetails == null) {
        break missingId;
      }

      id = R.id.workout_plan_select;
      StyledButton workoutPlanSelect = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanSelect == null) {
        break missingId;
      }

      id = R.id.workout_plan_variants_background;
      CardView workoutPlanVariantsBackground = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanVariantsBackground == null) {
        break missingId;
      }

      id = R.id.workout_plan_variants_tab;
      TabLayout workoutPlanVariantsTab = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanVariantsTab == null) {
        break missingId;
      }

      id = R.id.workout_plan_variants_view;
      LinearLayout workoutPlanVariantsView = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanVariantsView == null) {
        break missingId;
      }

      id = R.id.workout_plans_head;
      StyledTextView workoutPlansHead = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlansHead == null) {
        break missingId;
      }

      id = R.id.workout_variant_head;
      StyledTextView workoutVariantHead = ViewBindings.findChildViewById(rootView, id);
      if (workoutVariantHead == null) {
        break missingId;
      }

      // All lookups succeeded; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentWorkoutPlanBinding((LinearLayout) rootView, homeBottomStartView,
          levelPicker, sessionPicker, workoutPlanLevelsBackground, workoutPlanLevelsTab,
          workoutPlanLevelsView, workoutPlanMoreDetails, workoutPlanSelect,
          workoutPlanVariantsBackground, workoutPlanVariantsTab, workoutPlanVariantsView,
          workoutPlansHead, workoutVariantHead);
    }
    // Only reached through a break; getResourceName gives the id as a package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
