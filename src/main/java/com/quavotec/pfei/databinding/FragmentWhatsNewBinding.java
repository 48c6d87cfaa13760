/*
 * Binds the what's-new layout, a LinearLayout root holding a ViewPager2 and a StyledButton, to
 * typed fields. Both inflate overloads funnel into bind, which resolves the button and then the
 * pager. It throws a NullPointerException naming the first id it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;

public final class FragmentWhatsNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton whatsNewNext;

  @NonNull
  public final ViewPager2 whatsNewPager;

  private FragmentWhatsNewBinding(@NonNull LinearLayout rootView, @NonNull StyledButton whatsNewNext,
      @NonNull ViewPager2 whatsNewPager) {
    this.rootView = rootView;
    this.whatsNewNext = whatsNewNext;
    this.whatsNewPager = whatsNewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the returned view as this
    // layout's root, which bind needs. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsNewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the failed lookup, so the message after the block names that view,
    // such as whats_new_pager when only the button exists.
    missingId: {
      id = R.id.whats_new_next;
      StyledButton whatsNewNext = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewNext == null) {
        break missingId;
      }

      id = R.id.whats_new_pager;
      ViewPager2 whatsNewPager = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewPager == null) {
        break missingId;
      }

      return new FragmentWhatsNewBinding((LinearLayout) rootView, whatsNewNext, whatsNewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
