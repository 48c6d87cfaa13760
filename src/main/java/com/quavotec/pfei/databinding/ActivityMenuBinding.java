/*
 * Gives typed access to the activity_menu layout: two FrameLayout containers, a RecyclerView and
 * the CoordinatorLayout root. inflate builds the tree and passes it to bind. bind looks up the
 * three id-based views in order and throws naming the first missing one. menuContent is taken from
 * the root itself rather than found by id, so it is the same object getRoot returns.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout menuContainer;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by id lookup.
   */
  @NonNull
  public final CoordinatorLayout menuContent;

  @NonNull
  public final FrameLayout menuOverlapContainer;

  @NonNull
  public final RecyclerView menuRecycle;

  private ActivityMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout menuContainer, @NonNull CoordinatorLayout menuContent,
      @NonNull FrameLayout menuOverlapContainer, @NonNull RecyclerView menuRecycle) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
    this.menuContent = menuContent;
    this.menuOverlapContainer = menuOverlapContainer;
    this.menuRecycle = menuRecycle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is set before every lookup, a break leaves it holding the view that was not
    // found; e.g. a missing menu_recycle leaves id as menu_recycle.
    missingId: {
      id = R.id.menu_container;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      // This step does no lookup and cannot break; it also requires the root to be a
      // CoordinatorLayout.
      CoordinatorLayout menuContent = (CoordinatorLayout) rootView;

      id = R.id.menu_overlap_container;
      FrameLayout menuOverlapContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuOverlapContainer == null) {
        break missingId;
      }

      id = R.id.menu_recycle;
      RecyclerView menuRecycle = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycle == null) {
        break missingId;
      }

      return new ActivityMenuBinding((CoordinatorLayout) rootView, menuContainer, menuContent,
          menuOverlapContainer, menuRecycle);
    }
    // Only a break reaches here; getResourceName gives the id's readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
