/*
 * Binds the fragment_home_order layout, a LinearLayout root holding one RecyclerView, so callers
 * reach the list as homeOrderList after either inflate overload or a direct call to bind.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class FragmentHomeOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView homeOrderList;

  private FragmentHomeOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView homeOrderList) {
    this.rootView = rootView;
    this.homeOrderList = homeOrderList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately so the returned
    // binding wraps the inflated root. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_home_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With a single lookup, the only failure this block can report is a missing home_order_list; a
    // root that is not a LinearLayout fails later at the cast with ClassCastException.
    missingId: {
      id = R.id.home_order_list;
      RecyclerView homeOrderList = ViewBindings.findChildViewById(rootView, id);
      if (homeOrderList == null) {
        break missingId;
      }

      return new FragmentHomeOrderBinding((LinearLayout) rootView, homeOrderList);
    }
    // The message takes the form "Missing required view with ID:
    // com.quavotec.pfei:id/home_order_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
