/*
 * Gives typed access to the message label and start button of the dialog_prenatal_switch layout
 * under its LinearLayout root. inflate builds the tree and passes its root to bind, which needs
 * both ids present before calling the private constructor and otherwise throws naming the missing
 * one.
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

public final class DialogPrenatalSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView prenatalSwitchMessage;

  @NonNull
  public final StyledButton prenatalSwitchStart;

  private DialogPrenatalSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView prenatalSwitchMessage, @NonNull StyledButton prenatalSwitchStart) {
    this.rootView = rootView;
    this.prenatalSwitchMessage = prenatalSwitchMessage;
    this.prenatalSwitchStart = prenatalSwitchStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrenatalSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrenatalSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the result is the layout root; parent only informs layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_prenatal_switch, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrenatalSwitchBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // The message is checked before the start button, so if both are absent the error names
    // prenatal_switch_message.
    missingId: {
      id = R.id.prenatal_switch_message;
      StyledTextView prenatalSwitchMessage = ViewBindings.findChildViewById(rootView, id);
      if (prenatalSwitchMessage == null) {
        break missingId;
      }

      id = R.id.prenatal_switch_start;
      StyledButton prenatalSwitchStart = ViewBindings.findChildViewById(rootView, id);
      if (prenatalSwitchStart == null) {
        break missingId;
      }

      // Needs a LinearLayout root; the cast throws ClassCastException otherwise.
      return new DialogPrenatalSwitchBinding((LinearLayout) rootView, prenatalSwitchMessage,
          prenatalSwitchStart);
    }
    // The numeric id is resolved to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
