/*
 * Wraps the share layout, rooted in a NestedScrollView, and exposes its review and share buttons.
 * inflate creates the tree and bind finds both buttons by id, throwing with the missing id's name
 * if either is absent.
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

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StyledButton reviewButton;

  @NonNull
  public final StyledButton shareButton;

  private FragmentShareBinding(@NonNull NestedScrollView rootView,
      @NonNull StyledButton reviewButton, @NonNull StyledButton shareButton) {
    this.rootView = rootView;
    this.reviewButton = reviewButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the view is added to it below;
    // otherwise parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // review_button is checked first, so if both buttons are missing the message names
    // review_button.
    missingId: {
      id = R.id.review_button;
      StyledButton reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      StyledButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root type fails here with
      // ClassCastException.
      return new FragmentShareBinding((NestedScrollView) rootView, reviewButton, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
