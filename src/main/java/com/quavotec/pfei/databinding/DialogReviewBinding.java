/*
 * Gives typed access to the views of the dialog_review layout: a CardView root holding one
 * StyledTextView and three StyledButton views. Both inflate overloads inflate the layout and pass
 * its root to bind. bind finds each child by id and calls the private constructor only after all
 * four are found. Callers then read the public final fields and show getRoot().
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class DialogReviewBinding implements ViewBinding {
  /**
   * The same object bind received, cast to CardView, so getRoot hands back the whole dialog card.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyledTextView dialogReviewDescription;

  @NonNull
  public final StyledButton dialogReviewLaterBtn;

  @NonNull
  public final StyledButton dialogReviewNoBtn;

  @NonNull
  public final StyledButton dialogReviewProceedBtn;

  private DialogReviewBinding(@NonNull CardView rootView,
      @NonNull StyledTextView dialogReviewDescription, @NonNull StyledButton dialogReviewLaterBtn,
      @NonNull StyledButton dialogReviewNoBtn, @NonNull StyledButton dialogReviewProceedBtn) {
    this.rootView = rootView;
    this.dialogReviewDescription = dialogReviewDescription;
    this.dialogReviewLaterBtn = dialogReviewLaterBtn;
    this.dialogReviewNoBtn = dialogReviewNoBtn;
    this.dialogReviewProceedBtn = dialogReviewProceedBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent,
    // which is what bind needs; any attaching happens next through addView.
    View root = inflater.inflate(R.layout.dialog_review, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the first one wins: with both
      // the later and no buttons absent, the break leaves id at dialog_review_later_btn.
      id = R.id.dialog_review_description;
      StyledTextView dialogReviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewDescription == null) {
        break missingId;
      }

      id = R.id.dialog_review_later_btn;
      StyledButton dialogReviewLaterBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewLaterBtn == null) {
        break missingId;
      }

      id = R.id.dialog_review_no_btn;
      StyledButton dialogReviewNoBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewNoBtn == null) {
        break missingId;
      }

      id = R.id.dialog_review_proceed_btn;
      StyledButton dialogReviewProceedBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewProceedBtn == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a CardView fails here with
      // ClassCastException.
      return new DialogReviewBinding((CardView) rootView, dialogReviewDescription,
          dialogReviewLaterBtn, dialogReviewNoBtn, dialogReviewProceedBtn);
    }
    // Turns the numeric id into a readable name, for example one ending in
    // id/dialog_review_no_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
