/*
 * Gives typed access to the five child views of the dialog_rate layout, among them a rating bar,
 * under a CardView root, so getRoot returns that type. The inflate overloads build the tree and
 * hand the root to bind; bind looks up all five ids in order and only constructs the binding once
 * every view is found, so callers never see a partially filled binding.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class DialogRateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The AppCompat rating bar; its type must match the class the layout declares for
   * dialog_rate_bar, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatRatingBar dialogRateBar;

  @NonNull
  public final StyledButton dialogRateBtn;

  @NonNull
  public final ImageView dialogRateClose;

  @NonNull
  public final StyledTextView dialogRateDescription;

  @NonNull
  public final StyledTextView dialogRateTitle;

  private DialogRateBinding(@NonNull CardView rootView,
      @NonNull AppCompatRatingBar dialogRateBar, @NonNull StyledButton dialogRateBtn,
      @NonNull ImageView dialogRateClose, @NonNull StyledTextView dialogRateDescription,
      @NonNull StyledTextView dialogRateTitle) {
    this.rootView = rootView;
    this.dialogRateBar = dialogRateBar;
    this.dialogRateBtn = dialogRateBtn;
    this.dialogRateClose = dialogRateClose;
    this.dialogRateDescription = dialogRateDescription;
    this.dialogRateTitle = dialogRateTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the CardView itself, with parent used only for layout parameters.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      // parent must be non-null when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run bar, btn, close, description, title; e.g. a layout missing only the title passes
    // four checks and breaks on the last one, so the exception names dialog_rate_title.
    missingId: {
      id = R.id.dialog_rate_bar;
      AppCompatRatingBar dialogRateBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogRateBar == null) {
        break missingId;
      }

      id = R.id.dialog_rate_btn;
      StyledButton dialogRateBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogRateBtn == null) {
        break missingId;
      }

      id = R.id.dialog_rate_close;
      ImageView dialogRateClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogRateClose == null) {
        break missingId;
      }

      id = R.id.dialog_rate_description;
      StyledTextView dialogRateDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogRateDescription == null) {
        break missingId;
      }

      id = R.id.dialog_rate_title;
      StyledTextView dialogRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogRateTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if bind receives a root that is not a CardView.
      return new DialogRateBinding((CardView) rootView, dialogRateBar, dialogRateBtn,
          dialogRateClose, dialogRateDescription, dialogRateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
