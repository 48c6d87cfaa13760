/*
 * Binds R.layout.activity_achievements: inflate builds the tree and bind finds the achievements
 * layout, throwing with its resource name if it is missing.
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

/**
 * Holds the LinearLayout of activity_achievements that receives one item_achieve row per
 * achievement.
 */
public final class ActivityAchievementsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout achievementsLayout;

  private ActivityAchievementsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout achievementsLayout) {
    this.rootView = rootView;
    this.achievementsLayout = achievementsLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and does not attach, so the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The root is added to parent separately, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAchievementsBinding bind(@NonNull View rootView) {
    // Only one view has to be found, so a miss throws right here.
    int id = R.id.achievements_layout;
    // findChildViewById searches the root's subtree for the id, so an id missing from the layout
    // yields null rather than an exception.
    LinearLayout achievementsLayout = ViewBindings.findChildViewById(rootView, id);
    if (achievementsLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root other than CoordinatorLayout throws ClassCastException.
    return new ActivityAchievementsBinding((CoordinatorLayout) rootView, achievementsLayout);
  }
}
