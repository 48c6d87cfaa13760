/*
 * Wraps the views of the activity_information layout in typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind,
 * which finds each required child by id, stops at the first one missing and throws with that id's
 * resource name. The root must be a CoordinatorLayout, because bind casts it and also reuses it as
 * the infoContent field.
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

public final class ActivityInformationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout infoContainer;

  @NonNull
  public final CoordinatorLayout infoContent;

  @NonNull
  public final RecyclerView infoRecycle;

  @NonNull
  public final FrameLayout overlapContainer;

  private ActivityInformationBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final FrameLayout infoContainer, @NonNull final CoordinatorLayout infoContent,
      @NonNull final RecyclerView infoRecycle, @NonNull final FrameLayout overlapContainer) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.infoContent = infoContent;
    this.infoRecycle = infoRecycle;
    this.overlapContainer = overlapContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand afterwards because an attaching inflate would return the parent instead of this
    // layout's root. When attachToParent is true, parent must be non-null.
    final View root = inflater.inflate(R.layout.activity_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationBinding bind(@NonNull final View rootView) {
    // The last looked-up id is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.info_container;
      final FrameLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // infoContent is not looked up: it is the root view itself, so getRoot() and infoContent
      // return the same object.
      final CoordinatorLayout infoContent = (CoordinatorLayout) rootView;

      id = R.id.info_recycle;
      final RecyclerView infoRecycle = ViewBindings.findChildViewById(rootView, id);
      if (infoRecycle == null) {
        break missingId;
      }

      id = R.id.overlap_container;
      final FrameLayout overlapContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlapContainer == null) {
        break missingId;
      }

      return new ActivityInformationBinding((CoordinatorLayout) rootView, infoContainer,
          infoContent, infoRecycle, overlapContainer);
    }
    // Reached only through a break, so id still holds the lookup that came back null, e.g.
    // R.id.info_recycle when that view is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
