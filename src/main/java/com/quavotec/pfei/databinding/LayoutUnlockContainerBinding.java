/*
 * Binds the layout_unlock_container layout: a CardView root holding a message text, a LinearLayout
 * of options and six StyledButton options. The root doubles as the unlockContainer field, so
 * getRoot and unlockContainer return the same CardView. bind casts the root first, then resolves
 * the eight children by ID in alphabetical order of their field names and throws naming the first
 * one absent. Both inflate overloads funnel into bind, so every holder has all nine fields filled.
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

public final class LayoutUnlockContainerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView unlockContainer;

  @NonNull
  public final StyledButton unlockFifthOption;

  @NonNull
  public final StyledButton unlockFirstOption;

  @NonNull
  public final StyledButton unlockFourthOption;

  @NonNull
  public final StyledTextView unlockMessage;

  @NonNull
  public final LinearLayout unlockOptionsContainer;

  @NonNull
  public final StyledButton unlockSecondOption;

  @NonNull
  public final StyledButton unlockSixOption;

  @NonNull
  public final StyledButton unlockThirdOption;

  private LayoutUnlockContainerBinding(@NonNull CardView rootView,
      @NonNull CardView unlockContainer, @NonNull StyledButton unlockFifthOption,
      @NonNull StyledButton unlockFirstOption, @NonNull StyledButton unlockFourthOption,
      @NonNull StyledTextView unlockMessage, @NonNull LinearLayout unlockOptionsContainer,
      @NonNull StyledButton unlockSecondOption, @NonNull StyledButton unlockSixOption,
      @NonNull StyledButton unlockThirdOption) {
    this.rootView = rootView;
    this.unlockContainer = unlockContainer;
    this.unlockFifthOption = unlockFifthOption;
    this.unlockFirstOption = unlockFirstOption;
    this.unlockFourthOption = unlockFourthOption;
    this.unlockMessage = unlockMessage;
    this.unlockOptionsContainer = unlockOptionsContainer;
    this.unlockSecondOption = unlockSecondOption;
    this.unlockSixOption = unlockSixOption;
    this.unlockThirdOption = unlockThirdOption;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnlockContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnlockContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. addView below attaches the view when asked, and
    // the root that gets attached is the one that gets bound.
    View root = inflater.inflate(R.layout.layout_unlock_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnlockContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself becomes unlockContainer through a cast, not a lookup. The cast runs before
      // any ID check, so a non-CardView root throws ClassCastException rather than the
      // missing-view exception.
      CardView unlockContainer = (CardView) rootView;

      // Lookups run fifth, first, fourth, message, options container, second, six, third. If both
      // the first and second options are missing, id stops at R.id.unlock_first_option and only
      // that name is reported.
      id = R.id.unlock_fifth_option;
      StyledButton unlockFifthOption = ViewBindings.findChildViewById(rootView, id);
      if (unlockFifthOption == null) {
        break missingId;
      }

      id = R.id.unlock_first_option;
      StyledButton unlockFirstOption = ViewBindings.findChildViewById(rootView, id);
      if (unlockFirstOption == null) {
        break missingId;
      }

      id = R.id.unlock_fourth_option;
      StyledButton unlockFourthOption = ViewBindings.findChildViewById(rootView, id);
      if (unlockFourthOption == null) {
        break missingId;
      }

      id = R.id.unlock_message;
      StyledTextView unlockMessage = ViewBindings.findChildViewById(rootView, id);
      if (unlockMessage == null) {
        break missingId;
      }

      // The options container is looked up like any other child. The option buttons are not found
      // through it; each one is searched for from rootView.
      id = R.id.unlock_options_container;
      LinearLayout unlockOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (unlockOptionsContainer == null) {
        break missingId;
      }

      id = R.id.unlock_second_option;
      StyledButton unlockSecondOption = ViewBindings.findChildViewById(rootView, id);
      if (unlockSecondOption == null) {
        break missingId;
      }

      id = R.id.unlock_six_option;
      StyledButton unlockSixOption = ViewBindings.findChildViewById(rootView, id);
      if (unlockSixOption == null) {
        break missingId;
      }

      id = R.id.unlock_third_option;
      StyledButton unlockThirdOption = ViewBindings.findChildViewById(rootView, id);
      if (unlockThirdOption == null) {
        break missingId;
      }

      return new LayoutUnlockContainerBinding((CardView) rootView, unlockContainer,
          unlockFifthOption, unlockFirstOption, unlockFourthOption, unlockMessage,
          unlockOptionsContainer, unlockSecondOption, unlockSixOption, unlockThirdOption);
    }
    // Only a break reaches this line. getResourceName converts the stored ID to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
