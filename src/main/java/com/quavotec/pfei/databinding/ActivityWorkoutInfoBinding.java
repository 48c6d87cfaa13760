/*
 * Binds the activity_workout_info layout to typed fields: a frame container, a linear content
 * area, a ViewPager2, a card behind the tabs, and the TabLayout. The inflate overloads build and
 * optionally attach the view tree, then hand the root to bind. bind looks up the five children in
 * a fixed order and builds the binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing ID. The pager and the tabs are exposed as separate
 * fields, and nothing in this class connects them to each other.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;

public final class ActivityWorkoutInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout workoutInfoContainer;

  @NonNull
  public final LinearLayout workoutInfoContent;

  @NonNull
  public final ViewPager2 workoutInfoPager;

  @NonNull
  public final CardView workoutInfoTabBackground;

  @NonNull
  public final TabLayout workoutInfoTabs;

  /**
   * Private, so every instance comes from bind with all five views already found.
   */
  private ActivityWorkoutInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout workoutInfoContainer, @NonNull LinearLayout workoutInfoContent,
      @NonNull ViewPager2 workoutInfoPager, @NonNull CardView workoutInfoTabBackground,
      @NonNull TabLayout workoutInfoTabs) {
    this.rootView = rootView;
    this.workoutInfoContainer = workoutInfoContainer;
    this.workoutInfoContent = workoutInfoContent;
    this.workoutInfoPager = workoutInfoPager;
    this.workoutInfoTabBackground = workoutInfoTabBackground;
    this.workoutInfoTabs = workoutInfoTabs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching is done by hand, and a null parent with
    // attachToParent set to true makes addView throw.
    View root = inflater.inflate(R.layout.activity_workout_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutInfoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so the error can name it.
    int id;
    missingId: {
      // Lookup order decides which ID the error names. For example, if both the pager and the tabs
      // are missing, the message names workout_info_pager, since that lookup runs first.
      id = R.id.workout_info_container;
      FrameLayout workoutInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoContainer == null) {
        break missingId;
      }

      id = R.id.workout_info_content;
      LinearLayout workoutInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoContent == null) {
        break missingId;
      }

      id = R.id.workout_info_pager;
      ViewPager2 workoutInfoPager = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoPager == null) {
        break missingId;
      }

      id = R.id.workout_info_tab_background;
      CardView workoutInfoTabBackground = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoTabBackground == null) {
        break missingId;
      }

      id = R.id.workout_info_tabs;
      // The tabs are checked last, so this lookup runs only after the other four views were found.
      TabLayout workoutInfoTabs = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoTabs == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a CoordinatorLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityWorkoutInfoBinding((CoordinatorLayout) rootView, workoutInfoContainer,
          workoutInfoContent, workoutInfoPager, workoutInfoTabBackground, workoutInfoTabs);
    }
    // id is the ID of the lookup that just returned null, so the message names that view in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
