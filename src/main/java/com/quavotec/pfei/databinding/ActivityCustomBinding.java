/*
 * Connects the custom layout's ViewPager2 and TabLayout, under a CoordinatorLayout root, to typed
 * fields. inflate inflates the tree and attaches it on request, then bind locates both children by
 * id and builds the binding. Nothing in this class links the tabs to the pager.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;

public final class ActivityCustomBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 customPager;

  @NonNull
  public final TabLayout customTab;

  private ActivityCustomBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager2 customPager, @NonNull TabLayout customTab) {
    this.rootView = rootView;
    this.customPager = customPager;
    this.customTab = customTab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomBinding bind(@NonNull View rootView) {
    int id;
    // The pager is looked up first, so if both ids are absent the exception names custom_pager.
    missingId: {
      id = R.id.custom_pager;
      ViewPager2 customPager = ViewBindings.findChildViewById(rootView, id);
      if (customPager == null) {
        break missingId;
      }

      id = R.id.custom_tab;
      TabLayout customTab = ViewBindings.findChildViewById(rootView, id);
      if (customTab == null) {
        break missingId;
      }

      // rootView is cast only after both lookups succeed; a root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new ActivityCustomBinding((CoordinatorLayout) rootView, customPager, customTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
