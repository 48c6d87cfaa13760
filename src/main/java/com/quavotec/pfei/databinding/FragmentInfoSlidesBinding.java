/*
 * Binds the fragment_info_slides layout, a NestedScrollView root holding one required
 * RecyclerView, to typed fields. inflate creates the view tree and optionally adds it to a parent,
 * then calls bind. bind finds the list by ID and returns a binding, or throws a
 * NullPointerException naming the ID if the list is absent.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class FragmentInfoSlidesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView infoSlidesRecycle;

  /**
   * Private, so an instance exists only after bind has found the list.
   */
  private FragmentInfoSlidesBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView infoSlidesRecycle) {
    this.rootView = rootView;
    this.infoSlidesRecycle = infoSlidesRecycle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoSlidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoSlidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The manual add below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_info_slides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoSlidesBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.info_slides_recycle;
      RecyclerView infoSlidesRecycle = ViewBindings.findChildViewById(rootView, id);
      if (infoSlidesRecycle == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so a layout with a different root type throws
      // ClassCastException here.
      return new FragmentInfoSlidesBinding((NestedScrollView) rootView, infoSlidesRecycle);
    }
    // Only the list lookup can fail, so the message always names info_slides_recycle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
