/*
 * Binds the activity_unlock layout, a CoordinatorLayout root holding one required ImageView, to
 * typed fields. inflate builds the view tree and passes its root to bind. bind looks up the image
 * by ID and either returns a binding or throws a NullPointerException naming the ID.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class ActivityUnlockBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView appBackground;

  /**
   * Private, so an instance exists only after bind has found the background image.
   */
  private ActivityUnlockBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView appBackground) {
    this.rootView = rootView;
    this.appBackground = appBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The add below does that, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.app_background;
      ImageView appBackground = ViewBindings.findChildViewById(rootView, id);
      if (appBackground == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a CoordinatorLayout throws
      // ClassCastException here, after the image was found.
      return new ActivityUnlockBinding((CoordinatorLayout) rootView, appBackground);
    }
    // Reached only when the image lookup returned null, so the message ends with
    // "com.quavotec.pfei:id/app_background".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
