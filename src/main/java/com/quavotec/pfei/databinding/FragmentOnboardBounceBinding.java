/*
 * Binds the fragment_onboard_bounce layout to typed fields: two buttons, a close icon, a
 * description text, and the SwipeRefreshLayout root. The inflate overloads build the tree and hand
 * it to bind. bind looks up the four children in order and then casts the root. If a child is
 * missing, bind throws a NullPointerException naming it. The root is returned by getRoot and also
 * exposed as onboardPaywallLoading, so both give the same view.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentOnboardBounceBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledButton onboardBasicBtn;

  @NonNull
  public final StyledButton onboardBounceBtn;

  @NonNull
  public final ImageView onboardBounceClose;

  @NonNull
  public final StyledTextView onboardBounceDescription;

  /**
   * This is the root view itself, not a child. Changing its refresh state through this field or
   * through getRoot acts on one object.
   */
  @NonNull
  public final SwipeRefreshLayout onboardPaywallLoading;

  /**
   * Private, so bind is the only caller, and it runs only after all four child lookups succeed.
   */
  private FragmentOnboardBounceBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledButton onboardBasicBtn, @NonNull StyledButton onboardBounceBtn,
      @NonNull ImageView onboardBounceClose, @NonNull StyledTextView onboardBounceDescription,
      @NonNull SwipeRefreshLayout onboardPaywallLoading) {
    this.rootView = rootView;
    this.onboardBasicBtn = onboardBasicBtn;
    this.onboardBounceBtn = onboardBounceBtn;
    this.onboardBounceClose = onboardBounceClose;
    this.onboardBounceDescription = onboardBounceDescription;
    this.onboardPaywallLoading = onboardPaywallLoading;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardBounceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardBounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the add below rather than the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboard_bounce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardBounceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so the error can name it.
    int id;
    missingId: {
      // Children are checked in this order, so if both buttons are missing the error names
      // onboard_basic_btn.
      id = R.id.onboard_basic_btn;
      StyledButton onboardBasicBtn = ViewBindings.findChildViewById(rootView, id);
      if (onboardBasicBtn == null) {
        break missingId;
      }

      id = R.id.onboard_bounce_btn;
      StyledButton onboardBounceBtn = ViewBindings.findChildViewById(rootView, id);
      if (onboardBounceBtn == null) {
        break missingId;
      }

      id = R.id.onboard_bounce_close;
      ImageView onboardBounceClose = ViewBindings.findChildViewById(rootView, id);
      if (onboardBounceClose == null) {
        break missingId;
      }

      id = R.id.onboard_bounce_description;
      StyledTextView onboardBounceDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardBounceDescription == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root. This cast runs after the four lookups, so a missing child is reported before a root
      // of the wrong type, which would throw ClassCastException here.
      SwipeRefreshLayout onboardPaywallLoading = (SwipeRefreshLayout) rootView;

      return new FragmentOnboardBounceBinding((SwipeRefreshLayout) rootView, onboardBasicBtn,
          onboardBounceBtn, onboardBounceClose, onboardBounceDescription, onboardPaywallLoading);
    }
    // id holds the ID whose lookup failed, and getResourceName gives it as package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
