/*
 * Holds typed references to the views of the activity_other layout: a CoordinatorLayout root, an
 * ImageView background and a RecyclerView. The inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind looks up each child by ID and returns the
 * binding, so any instance that exists has every field set.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class ActivityOtherBinding implements ViewBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView appBackground;

  @NonNull
  public final RecyclerView otherRecycle;

  private ActivityOtherBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView appBackground, @NonNull RecyclerView otherRecycle) {
    this.rootView = rootView;
    this.appBackground = appBackground;
    this.otherRecycle = otherRecycle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root rather than the parent, which is
    // what bind needs; attaching is done by hand below. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, so both views share one error path.
    missingId: {
      id = R.id.app_background;
      ImageView appBackground = ViewBindings.findChildViewById(rootView, id);
      if (appBackground == null) {
        break missingId;
      }

      id = R.id.other_recycle;
      RecyclerView otherRecycle = ViewBindings.findChildViewById(rootView, id);
      if (otherRecycle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityOtherBinding((CoordinatorLayout) rootView, appBackground, otherRecycle);
    }
    // Turns the numeric ID into its resource name for the message, e.g. the name of other_recycle
    // when only the background was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
