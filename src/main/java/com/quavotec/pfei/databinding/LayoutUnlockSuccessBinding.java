/*
 * Binds the layout_unlock_success layout: a CardView root, also exposed as unlockContainer,
 * holding a LinearLayout, a StyledButton and a StyledTextView message. Both inflate overloads pass
 * their root to bind. bind casts the root, looks up the three children by ID, and returns a holder
 * with every field set or throws naming the first ID absent.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class LayoutUnlockSuccessBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView unlockContainer;

  @NonNull
  public final LinearLayout unlockSuccess;

  @NonNull
  public final StyledButton unlockSuccessBtn;

  @NonNull
  public final StyledTextView unlockSuccessMessage;

  private LayoutUnlockSuccessBinding(@NonNull CardView rootView, @NonNull CardView unlockContainer,
      @NonNull LinearLayout unlockSuccess, @NonNull StyledButton unlockSuccessBtn,
      @NonNull StyledTextView unlockSuccessMessage) {
    this.rootView = rootView;
    this.unlockContainer = unlockContainer;
    this.unlockSuccess = unlockSuccess;
    this.unlockSuccessBtn = unlockSuccessBtn;
    this.unlockSuccessMessage = unlockSuccessMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so the inflater returns the layout root
    // itself, which bind requires.
    View root = inflater.inflate(R.layout.layout_unlock_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnlockSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root by cast, not by lookup, so this field and getRoot refer to the same
      // CardView. The cast comes before the ID checks, so a wrong root type fails with
      // ClassCastException.
      CardView unlockContainer = (CardView) rootView;

      id = R.id.unlock_success;
      LinearLayout unlockSuccess = ViewBindings.findChildViewById(rootView, id);
      if (unlockSuccess == null) {
        break missingId;
      }

      id = R.id.unlock_success_btn;
      StyledButton unlockSuccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (unlockSuccessBtn == null) {
        break missingId;
      }

      id = R.id.unlock_success_message;
      StyledTextView unlockSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (unlockSuccessMessage == null) {
        break missingId;
      }

      return new LayoutUnlockSuccessBinding((CardView) rootView, unlockContainer, unlockSuccess,
          unlockSuccessBtn, unlockSuccessMessage);
    }
    // After a break, id still holds the ID of the lookup that failed. For example, a missing
    // button leaves id at R.id.unlock_success_btn, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
