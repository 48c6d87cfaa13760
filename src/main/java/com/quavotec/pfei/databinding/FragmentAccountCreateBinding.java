/*
 * Gives typed access to the fragment_account_create layout: a NestedScrollView root with nine
 * required children. These are one StyledButton, three StyledTextView views, one LinearLayout, and
 * two pairs of Material TextInputLayout and TextInputEditText for email and password. inflate
 * hands the inflated root to bind, which resolves the children by id in alphabetical order. It
 * builds the instance only if all are present and throws on the first missing one.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentAccountCreateBinding implements ViewBinding {
  /**
   * The root bind received, cast to NestedScrollView and returned by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StyledButton accountActionBtn;

  @NonNull
  public final StyledTextView accountCreateDescription;

  @NonNull
  public final LinearLayout accountCreateEnterContainer;

  @NonNull
  public final StyledTextView accountCreateLink;

  @NonNull
  public final StyledTextView accountCreateTitle;

  /**
   * In Material text fields the TextInputEditText holds the typed text, while the matching
   * TextInputLayout shows the hint and any error; both are bound so each can be reached directly.
   */
  @NonNull
  public final TextInputEditText accountEmailField;

  /**
   * The container for the email text; error messages for this field are set through this view, not
   * the edit text.
   */
  @NonNull
  public final TextInputLayout accountEmailInput;

  @NonNull
  public final TextInputEditText accountPasswordField;

  @NonNull
  public final TextInputLayout accountPasswordInput;

  /**
   * Private, so the only path to an instance is bind after all nine lookups succeed.
   */
  private FragmentAccountCreateBinding(@NonNull NestedScrollView rootView,
      @NonNull StyledButton accountActionBtn, @NonNull StyledTextView accountCreateDescription,
      @NonNull LinearLayout accountCreateEnterContainer, @NonNull StyledTextView accountCreateLink,
      @NonNull StyledTextView accountCreateTitle, @NonNull TextInputEditText accountEmailField,
      @NonNull TextInputLayout accountEmailInput,
      @NonNull TextInputEditText accountPasswordField,
      @NonNull TextInputLayout accountPasswordInput) {
    this.rootView = rootView;
    this.accountActionBtn = accountActionBtn;
    this.accountCreateDescription = accountCreateDescription;
    this.accountCreateEnterContainer = accountCreateEnterContainer;
    this.accountCreateLink = accountCreateLink;
    this.accountCreateTitle = accountCreateTitle;
    this.accountEmailField = accountEmailField;
    this.accountEmailInput = accountEmailInput;
    this.accountPasswordField = accountPasswordField;
    this.accountPasswordInput = accountPasswordInput;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the NestedScrollView root that bind casts;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_account_create, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountCreateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups follow alphabetical id order; if both account_create_link and
      // account_password_input are missing, the error names account_create_link.
      id = R.id.account_action_btn;
      StyledButton accountActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountActionBtn == null) {
        break missingId;
      }

      id = R.id.account_create_description;
      StyledTextView accountCreateDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateDescription == null) {
        break missingId;
      }

      id = R.id.account_create_enter_container;
      LinearLayout accountCreateEnterContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateEnterContainer == null) {
        break missingId;
      }

      id = R.id.account_create_link;
      StyledTextView accountCreateLink = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateLink == null) {
        break missingId;
      }

      id = R.id.account_create_title;
      StyledTextView accountCreateTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateTitle == null) {
        break missingId;
      }

      // account_email_field is searched before account_email_input, so if neither edit text nor
      // layout exists the message names the field.
      id = R.id.account_email_field;
      TextInputEditText accountEmailField = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailField == null) {
        break missingId;
      }

      id = R.id.account_email_input;
      // The generic lookup casts without checking, so a view with this id that is not a
      // TextInputLayout fails here with ClassCastException.
      TextInputLayout accountEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailInput == null) {
        break missingId;
      }

      id = R.id.account_password_field;
      TextInputEditText accountPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordField == null) {
        break missingId;
      }

      id = R.id.account_password_input;
      TextInputLayout accountPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordInput == null) {
        break missingId;
      }

      // Argument order must match the constructor; the two TextInputEditText and two
      // TextInputLayout parameters share types, so swapping email and password would compile yet
      // bind the wrong views.
      return new FragmentAccountCreateBinding((NestedScrollView) rootView, accountActionBtn,
          accountCreateDescription, accountCreateEnterContainer, accountCreateLink,
          accountCreateTitle, accountEmailField, accountEmailInput, accountPasswordField,
          accountPasswordInput);
    }
    // id holds the failed lookup, and getResourceName renders it as a name ending in id/ and the
    // view's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
