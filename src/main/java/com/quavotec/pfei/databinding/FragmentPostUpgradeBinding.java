/*
 * Binds the single review button of the post-upgrade layout, whose root must be a FrameLayout; the
 * inflate overloads create the tree and hand it to bind, which throws a NullPointerException
 * naming the id if the button is absent.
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

public final class FragmentPostUpgradeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyledButton postUpgradeReviewBtn;

  private FragmentPostUpgradeBinding(@NonNull FrameLayout rootView,
      @NonNull StyledButton postUpgradeReviewBtn) {
    this.rootView = rootView;
    this.postUpgradeReviewBtn = postUpgradeReviewBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the explicit addView call
    // when requested, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_post_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostUpgradeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the error path can name the missing
    // view.
    int id;
    missingId: {
      id = R.id.post_upgrade_review_btn;
      StyledButton postUpgradeReviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (postUpgradeReviewBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentPostUpgradeBinding((FrameLayout) rootView, postUpgradeReviewBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
