/*
 * Wraps the purchase dialog layout so callers reach its thirteen named child views as typed,
 * non-null fields instead of repeated findViewById calls. Either inflate overload builds the view
 * tree and passes it to bind. bind looks up each child by id in a fixed order and hands them all
 * to the private constructor, which makes it the only place an instance is created. A binding
 * holds nothing but these final references, so it stays tied to the one tree it was built from. If
 * the tree lacks any required id, bind throws instead of returning a partly filled binding.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;
import com.quavotec.pfei.view.toggle.ToggleView;

public final class FragmentPurchaseDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed FrameLayout because bind casts the
   * incoming view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout purchaseBlock;

  @NonNull
  public final StyledButton purchaseConcession;

  @NonNull
  public final StyledTextView purchaseHeader;

  @NonNull
  public final StyledTextView purchaseHint;

  @NonNull
  public final StyledTextView purchaseOptionsOfferEnds;

  @NonNull
  public final LinearLayout purchaseSubView;

  @NonNull
  public final StyledButton purchaseSubscribeFewMonth;

  @NonNull
  public final StyledButton purchaseSubscribeMonth;

  @NonNull
  public final ToggleView purchaseToggleView;

  @NonNull
  public final StyledButton purchaseUpfront2Years;

  @NonNull
  public final StyledButton purchaseUpfront3Years;

  @NonNull
  public final StyledButton purchaseUpfront5Years;

  @NonNull
  public final LinearLayout purchaseUpfrontView;

  /**
   * Every argument has already passed a null check in bind, and being private the constructor
   * cannot be reached with unchecked views; it only stores references.
   */
  private FragmentPurchaseDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout purchaseBlock, @NonNull StyledButton purchaseConcession,
      @NonNull StyledTextView purchaseHeader, @NonNull StyledTextView purchaseHint,
      @NonNull StyledTextView purchaseOptionsOfferEnds, @NonNull LinearLayout purchaseSubView,
      @NonNull StyledButton purchaseSubscribeFewMonth, @NonNull StyledButton purchaseSubscribeMonth,
      @NonNull ToggleView purchaseToggleView, @NonNull StyledButton purchaseUpfront2Years,
      @NonNull StyledButton purchaseUpfront3Years, @NonNull StyledButton purchaseUpfront5Years,
      @NonNull LinearLayout purchaseUpfrontView) {
    this.rootView = rootView;
    this.purchaseBlock = purchaseBlock;
    this.purchaseConcession = purchaseConcession;
    this.purchaseHeader = purchaseHeader;
    this.purchaseHint = purchaseHint;
    this.purchaseOptionsOfferEnds = purchaseOptionsOfferEnds;
    this.purchaseSubView = purchaseSubView;
    this.purchaseSubscribeFewMonth = purchaseSubscribeFewMonth;
    this.purchaseSubscribeMonth = purchaseSubscribeMonth;
    this.purchaseToggleView = purchaseToggleView;
    this.purchaseUpfront2Years = purchaseUpfront2Years;
    this.purchaseUpfront3Years = purchaseUpfront3Years;
    this.purchaseUpfront5Years = purchaseUpfront5Years;
    this.purchaseUpfrontView = purchaseUpfrontView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater ignores layout params declared on the layout's root, so use the
   * three-argument form when the view will sit in a known container.
   */
  @NonNull
  public static FragmentPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving attachment to the lines below; parent may be null only when
    // attachToParent is false, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast at the end throws ClassCastException after all
   * lookups have succeeded.
   */
  @NonNull
  public static FragmentPurchaseDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Ids are checked in the order written and the first absent one ends the search, so only that
    // id is reported: if purchase_hint and purchase_sub_view were both missing, the message would
    // name purchase_hint. findChildViewById searches below rootView, not rootView itself.
    missingId: {
      id = R.id.purchase_block;
      // The result's type comes from the assignment target, so a view with this id but a different
      // class fails with ClassCastException here rather than being treated as missing.
      LinearLayout purchaseBlock = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBlock == null) {
        break missingId;
      }

      id = R.id.purchase_concession;
      StyledButton purchaseConcession = ViewBindings.findChildViewById(rootView, id);
      if (purchaseConcession == null) {
        break missingId;
      }

      id = R.id.purchase_header;
      StyledTextView purchaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHeader == null) {
        break missingId;
      }

      id = R.id.purchase_hint;
      StyledTextView purchaseHint = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHint == null) {
        break missingId;
      }

      id = R.id.purchase_options_offer_ends;
      StyledTextView purchaseOptionsOfferEnds = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOptionsOfferEnds == null) {
        break missingId;
      }

      id = R.id.purchase_sub_view;
      LinearLayout purchaseSubView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubView == null) {
        break missingId;
      }

      id = R.id.purchase_subscribe_few_month;
      StyledButton purchaseSubscribeFewMonth = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubscribeFewMonth == null) {
        break missingId;
      }

      id = R.id.purchase_subscribe_month;
      StyledButton purchaseSubscribeMonth = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubscribeMonth == null) {
        break missingId;
      }

      id = R.id.purchase_toggle_view;
      ToggleView purchaseToggleView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseToggleView == null) {
        break missingId;
      }

      id = R.id.purchase_upfront_2_years;
      StyledButton purchaseUpfront2Years = ViewBindings.findChildViewById(rootView, id);
      if (purchaseUpfront2Years == null) {
        break missingId;
      }

      id = R.id.purchase_upfront_3_years;
      StyledButton purchaseUpfront3Years = ViewBindings.findChildViewById(rootView, id);
      if (purchaseUpfront3Years == null) {
        break missingId;
      }

      id = R.id.purchase_upfront_5_years;
      StyledButton purchaseUpfront5Years = ViewBindings.findChildViewById(rootView, id);
      if (purchaseUpfront5Years == null) {
        break missingId;
      }

      id = R.id.purchase_upfront_view;
      LinearLayout purchaseUpfrontView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseUpfrontView == null) {
        break missingId;
      }

      // Reached only once all thirteen lookups returned non-null; the cast is where a root of the
      // wrong type is caught.
      return new FragmentPurchaseDialogBinding((FrameLayout) rootView, purchaseBlock,
          purchaseConcession, purchaseHeader, purchaseHint, purchaseOptionsOfferEnds,
          purchaseSubView, purchaseSubscribeFewMonth, purchaseSubscribeMonth, purchaseToggleView,
          purchaseUpfront2Years, purchaseUpfront3Years, purchaseUpfront5Years, purchaseUpfrontView);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
