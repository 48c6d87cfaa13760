/*
 * Gives typed access to the views of the dialog_run_background layout: a CardView root with one
 * StyledButton and two StyledTextView views. Each inflate overload inflates the layout and passes
 * its root to bind. bind resolves the three children by id and builds the instance only when every
 * lookup succeeds; otherwise it throws.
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

public final class DialogRunBackgroundBinding implements ViewBinding {
  /**
   * Holds the root that bind received after the cast to CardView; getRoot exposes it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyledButton dialogRunBackgroundBtn;

  @NonNull
  public final StyledTextView dialogRunBackgroundMessage;

  @NonNull
  public final StyledTextView dialogRunBackgroundTitle;

  private DialogRunBackgroundBinding(@NonNull CardView rootView,
      @NonNull StyledButton dialogRunBackgroundBtn,
      @NonNull StyledTextView dialogRunBackgroundMessage,
      @NonNull StyledTextView dialogRunBackgroundTitle) {
    this.rootView = rootView;
    this.dialogRunBackgroundBtn = dialogRunBackgroundBtn;
    this.dialogRunBackgroundMessage = dialogRunBackgroundMessage;
    this.dialogRunBackgroundTitle = dialogRunBackgroundTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRunBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have no container to turn them
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRunBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build layout params; attachToRoot is false so the returned view is
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_run_background, parent, false);
    // A true attachToParent with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRunBackgroundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The button is looked up first, then message, then title; if message and title are both
      // missing, the error names dialog_run_background_message.
      id = R.id.dialog_run_background_btn;
      StyledButton dialogRunBackgroundBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogRunBackgroundBtn == null) {
        break missingId;
      }

      id = R.id.dialog_run_background_message;
      StyledTextView dialogRunBackgroundMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogRunBackgroundMessage == null) {
        break missingId;
      }

      id = R.id.dialog_run_background_title;
      StyledTextView dialogRunBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogRunBackgroundTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CardView; any other root type throws
      // ClassCastException here.
      return new DialogRunBackgroundBinding((CardView) rootView, dialogRunBackgroundBtn,
          dialogRunBackgroundMessage, dialogRunBackgroundTitle);
    }
    // id still holds the value of the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
