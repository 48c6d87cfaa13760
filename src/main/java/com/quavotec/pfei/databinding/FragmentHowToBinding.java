/*
 * Binds the fragment_how_to layout, a LinearLayout root with a ViewPager and a skip button, and
 * exposes both as final fields once bind has found them by id.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;

public final class FragmentHowToBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager howToPager;

  @NonNull
  public final StyledButton howToSkip;

  /**
   * Private, so every instance comes from bind with both views already checked for null.
   */
  private FragmentHowToBinding(@NonNull LinearLayout rootView, @NonNull ViewPager howToPager,
      @NonNull StyledButton howToSkip) {
    this.rootView = rootView;
    this.howToPager = howToPager;
    this.howToSkip = howToSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps bind working on the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_how_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The pager is looked up before the skip button, so when both are absent the exception names
    // how_to_pager.
    missingId: {
      id = R.id.how_to_pager;
      ViewPager howToPager = ViewBindings.findChildViewById(rootView, id);
      if (howToPager == null) {
        break missingId;
      }

      id = R.id.how_to_skip;
      StyledButton howToSkip = ViewBindings.findChildViewById(rootView, id);
      if (howToSkip == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a LinearLayout.
      return new FragmentHowToBinding((LinearLayout) rootView, howToPager, howToSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
