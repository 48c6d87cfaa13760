/*
 * Binds the fragment_locale layout, a NestedScrollView root holding one RecyclerView exposed as
 * localeRecycle, and throws from bind when that recycler is absent.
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

public final class FragmentLocaleBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Final and non-null for the whole life of the binding, since bind constructs an instance only
   * after finding this view.
   */
  @NonNull
  public final RecyclerView localeRecycle;

  private FragmentLocaleBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView localeRecycle) {
    this.rootView = rootView;
    this.localeRecycle = localeRecycle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the inflated root as what bind receives;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_locale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocaleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.locale_recycle;
      RecyclerView localeRecycle = ViewBindings.findChildViewById(rootView, id);
      if (localeRecycle == null) {
        break missingId;
      }

      // Casting requires a NestedScrollView root; any other root class throws ClassCastException
      // even though the lookup succeeded.
      return new FragmentLocaleBinding((NestedScrollView) rootView, localeRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
