/*
 * Binds the fragment_progress layout, whose root view is itself the RecyclerView, so there is no
 * child lookup. progressRecycle and the root refer to the same object. Both inflate overloads end
 * in bind, which only checks for null and casts.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quavotec.pfei.R;

public final class FragmentProgressBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final RecyclerView progressRecycle;

  private FragmentProgressBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView progressRecycle) {
    this.rootView = rootView;
    this.progressRecycle = progressRecycle;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the RecyclerView root, not the parent, is returned to bind.
    View root = inflater.inflate(R.layout.fragment_progress, parent, false);
    // A null parent with attachToParent true would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressBinding bind(@NonNull View rootView) {
    // Without any child lookup to fail, this explicit check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a RecyclerView.
    RecyclerView progressRecycle = (RecyclerView) rootView;

    return new FragmentProgressBinding((RecyclerView) rootView, progressRecycle);
  }
}
