/*
 * Gives typed access to the title, edit field, button and close image of the dialog_feedback
 * layout, whose root is a CardView, so getRoot returns that type. The inflate overloads create the
 * tree and hand its root to bind, which resolves the four ids in turn and builds the binding only
 * when every one is found; otherwise it throws naming the first missing id.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledEditText;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyledButton dialogFeedbackBtn;

  @NonNull
  public final ImageView dialogFeedbackClose;

  @NonNull
  public final StyledEditText dialogFeedbackEdit;

  @NonNull
  public final StyledTextView dialogFeedbackTitle;

  private DialogFeedbackBinding(@NonNull CardView rootView,
      @NonNull StyledButton dialogFeedbackBtn, @NonNull ImageView dialogFeedbackClose,
      @NonNull StyledEditText dialogFeedbackEdit, @NonNull StyledTextView dialogFeedbackTitle) {
    this.rootView = rootView;
    this.dialogFeedbackBtn = dialogFeedbackBtn;
    this.dialogFeedbackClose = dialogFeedbackClose;
    this.dialogFeedbackEdit = dialogFeedbackEdit;
    this.dialogFeedbackTitle = dialogFeedbackTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the CardView itself; parent, when given, only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      // Explicit attach step; a null parent with attachToParent true throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run btn, close, edit, title; e.g. with both close and edit absent, the break happens
    // at close, so the message names dialog_feedback_close only.
    missingId: {
      id = R.id.dialog_feedback_btn;
      StyledButton dialogFeedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackBtn == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_close;
      ImageView dialogFeedbackClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackClose == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_edit;
      StyledEditText dialogFeedbackEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackEdit == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_title;
      StyledTextView dialogFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackTitle == null) {
        break missingId;
      }

      // The CardView cast fails with ClassCastException if bind is given a root of another type.
      return new DialogFeedbackBinding((CardView) rootView, dialogFeedbackBtn, dialogFeedbackClose,
          dialogFeedbackEdit, dialogFeedbackTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported by this exception, never by a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
