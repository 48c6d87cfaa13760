/*
 * Binds the fragment_intro_workouts layout, a NestedScrollView root holding one RecyclerView
 * exposed as introWorkoutsRecycle; both inflate overloads end in bind, which throws if the
 * recycler is missing.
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

public final class FragmentIntroWorkoutsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView introWorkoutsRecycle;

  private FragmentIntroWorkoutsBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView introWorkoutsRecycle) {
    this.rootView = rootView;
    this.introWorkoutsRecycle = introWorkoutsRecycle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroWorkoutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroWorkoutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; addView runs separately so that bind gets the
    // inflated root, and it throws when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_intro_workouts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroWorkoutsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // There is one lookup, so intro_workouts_recycle is the only id the failure message can name.
    missingId: {
      id = R.id.intro_workouts_recycle;
      RecyclerView introWorkoutsRecycle = ViewBindings.findChildViewById(rootView, id);
      if (introWorkoutsRecycle == null) {
        break missingId;
      }

      // NestedScrollView comes from androidx.core, not android.widget; a root of any other class
      // throws ClassCastException at this cast.
      return new FragmentIntroWorkoutsBinding((NestedScrollView) rootView, introWorkoutsRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
