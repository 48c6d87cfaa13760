/*
 * Inflates or wraps an onboarding answer layout made of a single StyledButton. That button is both
 * the root and the exposed field, so no child lookup takes place.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;

public final class ItemOnboardAnswerBinding implements ViewBinding {
  @NonNull
  private final StyledButton rootView;

  @NonNull
  public final StyledButton onboardAnswerButton;

  private ItemOnboardAnswerBinding(@NonNull StyledButton rootView,
      @NonNull StyledButton onboardAnswerButton) {
    this.rootView = rootView;
    this.onboardAnswerButton = onboardAnswerButton;
  }

  @Override
  @NonNull
  public StyledButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_onboard_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the button itself, because inflation was done unattached.
    return bind(root);
  }

  @NonNull
  public static ItemOnboardAnswerBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to the same view object. A root that is not a StyledButton throws
    // ClassCastException.
    StyledButton onboardAnswerButton = (StyledButton) rootView;
    return new ItemOnboardAnswerBinding((StyledButton) rootView, onboardAnswerButton);
  }
}
