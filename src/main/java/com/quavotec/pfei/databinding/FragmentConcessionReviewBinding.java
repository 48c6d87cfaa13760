/*
 * Binds the concession-review layout, rooted in a FrameLayout, to a typed reference for its single
 * button. The inflate overloads inflate the layout, attach it only when asked, and pass it to
 * bind, which finds the button by id or throws naming that id. getRoot returns the FrameLayout
 * that bind received.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;

public final class FragmentConcessionReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyledButton concessionReviewBtn;

  private FragmentConcessionReviewBinding(@NonNull FrameLayout rootView,
      @NonNull StyledButton concessionReviewBtn) {
    this.rootView = rootView;
    this.concessionReviewBtn = concessionReviewBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConcessionReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConcessionReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attachToParent set to true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_concession_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConcessionReviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // With one required view the block either returns a binding or breaks with id still holding
    // concession_review_btn, the only name the exception can carry.
    missingId: {
      id = R.id.concession_review_btn;
      StyledButton concessionReviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (concessionReviewBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root throws
      // ClassCastException.
      return new FragmentConcessionReviewBinding((FrameLayout) rootView, concessionReviewBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
