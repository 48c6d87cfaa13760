/*
 * Wraps the item_reset layout: a styled button plus title and sub title text views under a
 * LinearLayout root. inflate produces the view tree and hands its root to bind, which searches for
 * the three children by id in the order button, sub title, title. The constructor is private, so
 * bind is the only way to get an instance. It either returns a complete binding or throws.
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

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemResetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton resetBtn;

  @NonNull
  public final StyledTextView resetSubTitle;

  @NonNull
  public final StyledTextView resetTitle;

  private ItemResetBinding(@NonNull LinearLayout rootView, @NonNull StyledButton resetBtn,
      @NonNull StyledTextView resetSubTitle, @NonNull StyledTextView resetTitle) {
    this.rootView = rootView;
    this.resetBtn = resetBtn;
    this.resetSubTitle = resetSubTitle;
    this.resetTitle = resetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually keeps the return value as the inflated root;
    // with attach true the inflater would return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.item_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.reset_btn;
      StyledButton resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.reset_sub_title;
      StyledTextView resetSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (resetSubTitle == null) {
        break missingId;
      }

      id = R.id.reset_title;
      StyledTextView resetTitle = ViewBindings.findChildViewById(rootView, id);
      if (resetTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ItemResetBinding((LinearLayout) rootView, resetBtn, resetSubTitle, resetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
