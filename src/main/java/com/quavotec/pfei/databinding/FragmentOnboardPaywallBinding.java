/*
 * Binds the views of the onboarding paywall layout to typed final fields so callers can use them
 * without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which hand the new tree to bind, or pass an already inflated root to bind directly.
 * bind looks up each child by id in a fixed order and stops at the first one that is absent,
 * reporting its resource name in a NullPointerException. The root must be a SwipeRefreshLayout,
 * and it also serves as the loading field.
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

public final class FragmentOnboardPaywallBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the incoming view to SwipeRefreshLayout to
   * fill it.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledButton onboardPaywallBtn;

  @NonNull
  public final StyledTextView onboardPaywallCancel;

  @NonNull
  public final ImageView onboardPaywallClose;

  @NonNull
  public final StyledTextView onboardPaywallDescription;

  @NonNull
  public final StyledTextView onboardPaywallHeader;

  @NonNull
  public final StyledTextView onboardPaywallHighlight;

  @NonNull
  public final ImageView onboardPaywallImage;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here rather than a
   * child.
   */
  @NonNull
  public final SwipeRefreshLayout onboardPaywallLoading;

  @NonNull
  public final StyledTextView onboardPaywallTitle;

  private FragmentOnboardPaywallBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledButton onboardPaywallBtn, @NonNull StyledTextView onboardPaywallCancel,
      @NonNull ImageView onboardPaywallClose, @NonNull StyledTextView onboardPaywallDescription,
      @NonNull StyledTextView onboardPaywallHeader, @NonNull StyledTextView onboardPaywallHighlight,
      @NonNull ImageView onboardPaywallImage, @NonNull SwipeRefreshLayout onboardPaywallLoading,
      @NonNull StyledTextView onboardPaywallTitle) {
    this.rootView = rootView;
    this.onboardPaywallBtn = onboardPaywallBtn;
    this.onboardPaywallCancel = onboardPaywallCancel;
    this.onboardPaywallClose = onboardPaywallClose;
    this.onboardPaywallDescription = onboardPaywallDescription;
    this.onboardPaywallHeader = onboardPaywallHeader;
    this.onboardPaywallHighlight = onboardPaywallHighlight;
    this.onboardPaywallImage = onboardPaywallImage;
    this.onboardPaywallLoading = onboardPaywallLoading;
    this.onboardPaywallTitle = onboardPaywallTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentOnboardPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for that container type; false
    // keeps the inflater from attaching, and the addView below does it instead when asked.
    View root = inflater.inflate(R.layout.fragment_onboard_paywall, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardPaywallBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view,
    // which skips the return and reaches the error path.
    missingId: {
      id = R.id.onboard_paywall_btn;
      StyledButton onboardPaywallBtn = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallBtn == null) {
        break missingId;
      }

      id = R.id.onboard_paywall_cancel;
      StyledTextView onboardPaywallCancel = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallCancel == null) {
        break missingId;
      }

      id = R.id.onboard_paywall_close;
      ImageView onboardPaywallClose = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallClose == null) {
        break missingId;
      }

      id = R.id.onboard_paywall_description;
      StyledTextView onboardPaywallDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallDescription == null) {
        break missingId;
      }

      id = R.id.onboard_paywall_header;
      StyledTextView onboardPaywallHeader = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallHeader == null) {
        break missingId;
      }

      id = R.id.onboard_paywall_highlight;
      StyledTextView onboardPaywallHighlight = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallHighlight == null) {
        break missingId;
      }

      id = R.id.onboard_paywall_image;
      ImageView onboardPaywallImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallImage == null) {
        break missingId;
      }

      // The loading layout is the root itself, so it is cast rather than looked up, since
      // findChildViewById searches only below the root; a root of another type throws
      // ClassCastException here.
      SwipeRefreshLayout onboardPaywallLoading = (SwipeRefreshLayout) rootView;

      id = R.id.onboard_paywall_title;
      StyledTextView onboardPaywallTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallTitle == null) {
        break missingId;
      }

      return new FragmentOnboardPaywallBinding((SwipeRefreshLayout) rootView, onboardPaywallBtn,
          onboardPaywallCancel, onboardPaywallClose, onboardPaywallDescription,
          onboardPaywallHeader, onboardPaywallHighlight, onboardPaywallImage,
          onboardPaywallLoading, onboardPaywallTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form, so a missing title is reported by its onboard_paywall_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
