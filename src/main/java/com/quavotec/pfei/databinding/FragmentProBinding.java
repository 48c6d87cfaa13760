/*
 * Gathers the nineteen child views of the fragment_pro layout, rooted in a LinearLayout, into one
 * object of final references. The views span several types: text views, three buttons, cards, a
 * SwipeRefreshLayout and a ToggleView. Construction always goes through bind, either directly on
 * an existing tree or via the inflate overloads, which inflate the layout and then call bind. bind
 * checks the ids one after another in a fixed order and stops at the first that cannot be found.
 * It reports that id by name in a NullPointerException, so no partially filled binding is ever
 * returned.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;
import com.quavotec.pfei.view.toggle.ToggleView;

public final class FragmentProBinding implements ViewBinding {
  /**
   * Layout root, private and returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView proCancel;

  @NonNull
  public final CardView proErrorCard;

  @NonNull
  public final ImageView proErrorIcon;

  @NonNull
  public final StyledTextView proErrorMessage;

  /**
   * Held as a SwipeRefreshLayout, so a view with this id in the layout must be that class or a
   * subclass for the lookup's typed result to hold.
   */
  @NonNull
  public final SwipeRefreshLayout proLoading;

  @NonNull
  public final StyledTextView proPlanInfo;

  @NonNull
  public final StyledTextView proPlanReduced;

  @NonNull
  public final StyledTextView proPlanStatus;

  @NonNull
  public final StyledTextView proPlanType;

  @NonNull
  public final CardView proPurchaseCard;

  /**
   * The three buttons are separate fields, resolved from ids ending in _1, _2 and _3 respectively.
   */
  @NonNull
  public final StyledButton proPurchaseCardButton1;

  @NonNull
  public final StyledButton proPurchaseCardButton2;

  @NonNull
  public final StyledButton proPurchaseCardButton3;

  @NonNull
  public final StyledTextView proPurchaseCardHighlight;

  @NonNull
  public final StyledTextView proPurchaseCardOr;

  @NonNull
  public final StyledTextView proPurchaseCardTitle;

  /**
   * Typed to the app's own ToggleView; the view found under this id must be of that type.
   */
  @NonNull
  public final ToggleView proPurchaseCardToggle;

  @NonNull
  public final StyledButton proRestart;

  @NonNull
  public final CardView proStatusCard;

  /**
   * Private; bind calls it only after all nineteen lookups have produced a non-null view.
   */
  private FragmentProBinding(@NonNull LinearLayout rootView, @NonNull StyledTextView proCancel,
      @NonNull CardView proErrorCard, @NonNull ImageView proErrorIcon,
      @NonNull StyledTextView proErrorMessage, @NonNull SwipeRefreshLayout proLoading,
      @NonNull StyledTextView proPlanInfo, @NonNull StyledTextView proPlanReduced,
      @NonNull StyledTextView proPlanStatus, @NonNull StyledTextView proPlanType,
      @NonNull CardView proPurchaseCard, @NonNull StyledButton proPurchaseCardButton1,
      @NonNull StyledButton proPurchaseCardButton2, @NonNull StyledButton proPurchaseCardButton3,
      @NonNull StyledTextView proPurchaseCardHighlight, @NonNull StyledTextView proPurchaseCardOr,
      @NonNull StyledTextView proPurchaseCardTitle, @NonNull ToggleView proPurchaseCardToggle,
      @NonNull StyledButton proRestart, @NonNull CardView proStatusCard) {
    this.rootView = rootView;
    this.proCancel = proCancel;
    this.proErrorCard = proErrorCard;
    this.proErrorIcon = proErrorIcon;
    this.proErrorMessage = proErrorMessage;
    this.proLoading = proLoading;
    this.proPlanInfo = proPlanInfo;
    this.proPlanReduced = proPlanReduced;
    this.proPlanStatus = proPlanStatus;
    this.proPlanType = proPlanType;
    this.proPurchaseCard = proPurchaseCard;
    this.proPurchaseCardButton1 = proPurchaseCardButton1;
    this.proPurchaseCardButton2 = proPurchaseCardButton2;
    this.proPurchaseCardButton3 = proPurchaseCardButton3;
    this.proPurchaseCardHighlight = proPurchaseCardHighlight;
    this.proPurchaseCardOr = proPurchaseCardOr;
    this.proPurchaseCardTitle = proPurchaseCardTitle;
    this.proPurchaseCardToggle = proPurchaseCardToggle;
    this.proRestart = proRestart;
    this.proStatusCard = proStatusCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller is left to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the LinearLayout root, which bind needs. The
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_pro, parent, false);
    // Attaching by hand after inflation. This needs a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. When a break leaves the block, it is the id of the first
    // missing view.
    int id;
    // Every failed lookup leaves this labelled block with break, skipping construction and
    // reaching the throw.
    missingId: {
      // Lookups follow this order. For example, if pro_cancel is present but pro_error_card and
      // pro_restart are both missing, the exception names only pro_error_card.
      id = R.id.pro_cancel;
      StyledTextView proCancel = ViewBindings.findChildViewById(rootView, id);
      if (proCancel == null) {
        break missingId;
      }

      id = R.id.pro_error_card;
      CardView proErrorCard = ViewBindings.findChildViewById(rootView, id);
      if (proErrorCard == null) {
        break missingId;
      }

      id = R.id.pro_error_icon;
      ImageView proErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (proErrorIcon == null) {
        break missingId;
      }

      id = R.id.pro_error_message;
      StyledTextView proErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (proErrorMessage == null) {
        break missingId;
      }

      id = R.id.pro_loading;
      SwipeRefreshLayout proLoading = ViewBindings.findChildViewById(rootView, id);
      if (proLoading == null) {
        break missingId;
      }

      id = R.id.pro_plan_info;
      StyledTextView proPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (proPlanInfo == null) {
        break missingId;
      }

      id = R.id.pro_plan_reduced;
      StyledTextView proPlanReduced = ViewBindings.findChildViewById(rootView, id);
      if (proPlanReduced == null) {
        break missingId;
      }

      id = R.id.pro_plan_status;
      StyledTextView proPlanStatus = ViewBindings.findChildViewById(rootView, id);
      if (proPlanStatus == null) {
        break missingId;
      }

      id = R.id.pro_plan_type;
      StyledTextView proPlanType = ViewBindings.findChildViewById(rootView, id);
      if (proPlanType == null) {
        break missingId;
      }

      id = R.id.pro_purchase_card;
      CardView proPurchaseCard = ViewBindings.findChildViewById(rootView, id);
      if (proPurchaseCard == null) {
        break missingId;
      }

      // The three numbered buttons are checked in ascending order, so a missing _1 is reported
      // before a missing _2 or _3.
      id = R.id.pro_purchase_card_button_1;
      StyledButton proPurchaseCardButton1 = ViewBindings.findChildViewById(rootView, id);
      if (proPurchaseCardButton1 == null) {
        break missingId;
      }

      id = R.id.pro_purchase_card_button_2;
      StyledButton proPurchaseCardButton2 = ViewBindings.findChildViewById(rootView, id);
      if (proPurchaseCardButton2 == null) {
        break missingId;
      }

      id = R.id.pro_purchase_card_button_3;
      StyledButton proPurchaseCardButton3 = ViewBindings.findChildViewById(rootView, id);
      if (proPurchaseCardButton3 == null) {
        break missingId;
      }

      id = R.id.pro_purchase_card_highlight;
      StyledTextView proPurchaseCardHighlight = ViewBindings.findChildViewById(rootView, id);
      if (proPurchaseCardHighlight == null) {
        break missingId;
      }

      id = R.id.pro_purchase_card_or;
      StyledTextView proPurchaseCardOr = ViewBindings.findChildViewById(rootView, id);
      if (proPurchaseCardOr == null) {
        break missingId;
      }

      id = R.id.pro_purchase_card_title;
      StyledTextView proPurchaseCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (proPurchaseCardTitle == null) {
        break missingId;
      }

      id = R.id.pro_purchase_card_toggle;
      ToggleView proPurchaseCardToggle = ViewBindings.findChildViewById(rootView, id);
      if (proPurchaseCardToggle == null) {
        break missingId;
      }

      id = R.id.pro_restart;
      StyledButton proRestart = ViewBindings.findChildViewById(rootView, id);
      if (proRestart == null) {
        break missingId;
      }

      id = R.id.pro_status_card;
      CardView proStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (proStatusCard == null) {
        break missingId;
      }

      // Reached only when all nineteen views were found. The cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new FragmentProBinding((LinearLayout) rootView, proCancel, proErrorCard, proErrorIcon,
          proErrorMessage, proLoading, proPlanInfo, proPlanReduced, proPlanStatus, proPlanType,
          proPurchaseCard, proPurchaseCardButton1, proPurchaseCardButton2, proPurchaseCardButton3,
          proPurchaseCardHighlight, proPurchaseCardOr, proPurchaseCardTitle, proPurchaseCardToggle,
          proRestart, proStatusCard);
    }
    // getResourceName turns the integer id into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
