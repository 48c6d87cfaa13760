/*
 * Typed view binding for the fragment_gifts layout: inflate builds the view tree and hands it to
 * bind, which looks up the three required child views by id and wraps them with the root. A
 * missing child stops construction with a NullPointerException naming that id, so the layout's ids
 * and these fields must stay in step.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentGiftsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StyledTextView giftsHelp;

  @NonNull
  public final StyledTextView giftsIntro;

  @NonNull
  public final StyledButton giftsRedeem;

  /**
   * Private, so instances come only from bind, which has already checked that each view is
   * non-null.
   */
  private FragmentGiftsBinding(@NonNull NestedScrollView rootView,
      @NonNull StyledTextView giftsHelp, @NonNull StyledTextView giftsIntro,
      @NonNull StyledButton giftsRedeem) {
    this.rootView = rootView;
    this.giftsHelp = giftsHelp;
    this.giftsIntro = giftsIntro;
    this.giftsRedeem = giftsRedeem;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only supplies layout params; attaching happens
    // below, so callers passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gifts_help;
      StyledTextView giftsHelp = ViewBindings.findChildViewById(rootView, id);
      if (giftsHelp == null) {
        break missingId;
      }

      id = R.id.gifts_intro;
      StyledTextView giftsIntro = ViewBindings.findChildViewById(rootView, id);
      if (giftsIntro == null) {
        break missingId;
      }

      id = R.id.gifts_redeem;
      StyledButton giftsRedeem = ViewBindings.findChildViewById(rootView, id);
      if (giftsRedeem == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a NestedScrollView; any other root
      // throws ClassCastException here.
      return new FragmentGiftsBinding((NestedScrollView) rootView, giftsHelp, giftsIntro,
          giftsRedeem);
    }
    // Reached only through a break, so id holds the first lookup that returned null, e.g.
    // gifts_intro when gifts_help was found but gifts_intro was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
