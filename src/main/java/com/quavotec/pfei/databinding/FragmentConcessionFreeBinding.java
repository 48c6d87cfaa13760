/*
 * Binds the concession-free layout, rooted in a ScrollView, to typed references for its three edit
 * fields, its content text, the LinearLayout holding the email fields, and its proceed button.
 * Instances come only from bind, reached directly or through the inflate overloads, which inflate
 * the layout and then bind it. bind finds each child by id, stops at the first absent one and
 * throws an exception naming it, so a returned object has every field set. The fields are public
 * and final, so callers read and wire the views directly.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledEditText;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentConcessionFreeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyledEditText concessionFreeAnswer;

  @NonNull
  public final StyledTextView concessionFreeContent;

  @NonNull
  public final StyledEditText concessionFreeEmail;

  @NonNull
  public final LinearLayout concessionFreeEmailBox;

  @NonNull
  public final StyledEditText concessionFreeEmailConfirm;

  @NonNull
  public final StyledButton concessionProceed;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup returned a view.
   */
  private FragmentConcessionFreeBinding(@NonNull ScrollView rootView,
      @NonNull StyledEditText concessionFreeAnswer,
      @NonNull StyledTextView concessionFreeContent, @NonNull StyledEditText concessionFreeEmail,
      @NonNull LinearLayout concessionFreeEmailBox,
      @NonNull StyledEditText concessionFreeEmailConfirm, @NonNull StyledButton concessionProceed) {
    this.rootView = rootView;
    this.concessionFreeAnswer = concessionFreeAnswer;
    this.concessionFreeContent = concessionFreeContent;
    this.concessionFreeEmail = concessionFreeEmail;
    this.concessionFreeEmailBox = concessionFreeEmailBox;
    this.concessionFreeEmailConfirm = concessionFreeEmailConfirm;
    this.concessionProceed = concessionProceed;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConcessionFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConcessionFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still shapes the layout
    // params; addView below attaches only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_concession_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConcessionFreeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in field order, and only the first absent id is reported: if both the email
    // field and the proceed button were missing, the message would name concession_free_email.
    missingId: {
      id = R.id.concession_free_answer;
      StyledEditText concessionFreeAnswer = ViewBindings.findChildViewById(rootView, id);
      if (concessionFreeAnswer == null) {
        break missingId;
      }

      id = R.id.concession_free_content;
      StyledTextView concessionFreeContent = ViewBindings.findChildViewById(rootView, id);
      if (concessionFreeContent == null) {
        break missingId;
      }

      id = R.id.concession_free_email;
      StyledEditText concessionFreeEmail = ViewBindings.findChildViewById(rootView, id);
      if (concessionFreeEmail == null) {
        break missingId;
      }

      id = R.id.concession_free_email_box;
      // findChildViewById hands back its result typed to this variable, so a view with this id
      // that is not a LinearLayout throws ClassCastException here instead of breaking out.
      LinearLayout concessionFreeEmailBox = ViewBindings.findChildViewById(rootView, id);
      if (concessionFreeEmailBox == null) {
        break missingId;
      }

      id = R.id.concession_free_email_confirm;
      StyledEditText concessionFreeEmailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (concessionFreeEmailConfirm == null) {
        break missingId;
      }

      id = R.id.concession_proceed;
      StyledButton concessionProceed = ViewBindings.findChildViewById(rootView, id);
      if (concessionProceed == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; a different root type throws
      // ClassCastException even though every child was found.
      return new FragmentConcessionFreeBinding((ScrollView) rootView, concessionFreeAnswer,
          concessionFreeContent, concessionFreeEmail, concessionFreeEmailBox,
          concessionFreeEmailConfirm, concessionProceed);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as the layout's id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
