/*
 * Gives typed access to the three child views of the dialog_concession_free layout, an info label,
 * a review button and a skip label, under its LinearLayout root. The inflate overloads build the
 * tree and defer to bind, which resolves every id before constructing, so no field of a finished
 * binding is ever null.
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

public final class DialogConcessionFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView concessionDialogFreeInfo;

  @NonNull
  public final StyledButton concessionDialogFreeReview;

  @NonNull
  public final StyledTextView concessionDialogFreeSkip;

  private DialogConcessionFreeBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView concessionDialogFreeInfo,
      @NonNull StyledButton concessionDialogFreeReview,
      @NonNull StyledTextView concessionDialogFreeSkip) {
    this.rootView = rootView;
    this.concessionDialogFreeInfo = concessionDialogFreeInfo;
    this.concessionDialogFreeReview = concessionDialogFreeReview;
    this.concessionDialogFreeSkip = concessionDialogFreeSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConcessionFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConcessionFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag returns the inflated root itself; parent only contributes layout parameters
    // here.
    View root = inflater.inflate(R.layout.dialog_concession_free, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConcessionFreeBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, info, review, then skip; the first one not found jumps to the
    // error path below with id naming it, so later views are not searched.
    missingId: {
      id = R.id.concession_dialog_free_info;
      StyledTextView concessionDialogFreeInfo = ViewBindings.findChildViewById(rootView, id);
      if (concessionDialogFreeInfo == null) {
        break missingId;
      }

      id = R.id.concession_dialog_free_review;
      StyledButton concessionDialogFreeReview = ViewBindings.findChildViewById(rootView, id);
      if (concessionDialogFreeReview == null) {
        break missingId;
      }

      id = R.id.concession_dialog_free_skip;
      StyledTextView concessionDialogFreeSkip = ViewBindings.findChildViewById(rootView, id);
      if (concessionDialogFreeSkip == null) {
        break missingId;
      }

      return new DialogConcessionFreeBinding((LinearLayout) rootView, concessionDialogFreeInfo,
          concessionDialogFreeReview, concessionDialogFreeSkip);
    }
    // Converts the failing numeric id to its resource name so the exception message identifies the
    // view, e.g. a name ending in concession_dialog_free_review if the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
