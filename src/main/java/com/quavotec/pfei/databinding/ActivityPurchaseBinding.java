/*
 * Binds the purchase screen layout to typed, non-null fields. These cover the header and hint, the
 * option titles, a RecyclerView of cards, the purchase button and card, an overlay, a concession
 * button and layout, and two concession groups: subscriptions with month and six-month buttons,
 * and upfront with 2-, 3- and 5-year buttons, each group with its own toggle text. inflate
 * inflates activity_purchase and hands the root to bind. bind looks up each view by id and then
 * either builds the binding or throws an exception naming the first id it could not find. The
 * constructor is private, so every instance is built by bind.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.views.KegelButton;
import com.quavotec.pfei.views.KegelTextView;

public final class ActivityPurchaseBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final CoordinatorLayout rootView;

  @androidx.annotation.NonNull
  public final KegelTextView concessionSubToggle;

  @androidx.annotation.NonNull
  public final KegelButton concessionSubscribeMonth;

  @androidx.annotation.NonNull
  public final KegelButton concessionSubscribeSixMonth;

  @androidx.annotation.NonNull
  public final LinearLayout concessionSubscriptions;

  @androidx.annotation.NonNull
  public final LinearLayout concessionUpfront;

  @androidx.annotation.NonNull
  public final KegelButton concessionUpfront2Years;

  @androidx.annotation.NonNull
  public final KegelButton concessionUpfront3Years;

  @androidx.annotation.NonNull
  public final KegelButton concessionUpfront5Years;

  @androidx.annotation.NonNull
  public final KegelTextView concessionUpfrontToggle;

  @androidx.annotation.NonNull
  public final KegelButton purchaseButton;

  @androidx.annotation.NonNull
  public final CardView purchaseCard;

  @androidx.annotation.NonNull
  public final RecyclerView purchaseCardsRecycle;

  @androidx.annotation.NonNull
  public final KegelButton purchaseConcession;

  @androidx.annotation.NonNull
  public final LinearLayout purchaseConcessionLayout;

  /**
   * Not found by a child lookup: bind casts the root view itself, so this field and getRoot refer
   * to one view.
   */
  @androidx.annotation.NonNull
  public final CoordinatorLayout purchaseContent;

  @androidx.annotation.NonNull
  public final KegelTextView purchaseHeader;

  @androidx.annotation.NonNull
  public final KegelTextView purchaseHint;

  @androidx.annotation.NonNull
  public final KegelTextView purchaseOptionsSubTitle;

  @androidx.annotation.NonNull
  public final KegelTextView purchaseOptionsTitle;

  @androidx.annotation.NonNull
  public final View purchaseOverlay;

  /**
   * The constructor only stores the views bind found. Because it is private, every binding holds
   * views that bind has already checked.
   */
  private ActivityPurchaseBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
      @androidx.annotation.NonNull KegelTextView concessionSubToggle,
      @androidx.annotation.NonNull KegelButton concessionSubscribeMonth,
      @androidx.annotation.NonNull KegelButton concessionSubscribeSixMonth,
      @androidx.annotation.NonNull LinearLayout concessionSubscriptions,
      @androidx.annotation.NonNull LinearLayout concessionUpfront,
      @androidx.annotation.NonNull KegelButton concessionUpfront2Years,
      @androidx.annotation.NonNull KegelButton concessionUpfront3Years,
      @androidx.annotation.NonNull KegelButton concessionUpfront5Years,
      @androidx.annotation.NonNull KegelTextView concessionUpfrontToggle,
      @androidx.annotation.NonNull KegelButton purchaseButton,
      @androidx.annotation.NonNull CardView purchaseCard,
      @androidx.annotation.NonNull RecyclerView purchaseCardsRecycle,
      @androidx.annotation.NonNull KegelButton purchaseConcession,
      @androidx.annotation.NonNull LinearLayout purchaseConcessionLayout,
      @androidx.annotation.NonNull CoordinatorLayout purchaseContent,
      @androidx.annotation.NonNull KegelTextView purchaseHeader,
      @androidx.annotation.NonNull KegelTextView purchaseHint,
      @androidx.annotation.NonNull KegelTextView purchaseOptionsSubTitle,
      @androidx.annotation.NonNull KegelTextView purchaseOptionsTitle,
      @androidx.annotation.NonNull View purchaseOverlay) {
    this.rootView = rootView;
    this.concessionSubToggle = concessionSubToggle;
    this.concessionSubscribeMonth = concessionSubscribeMonth;
    this.concessionSubscribeSixMonth = concessionSubscribeSixMonth;
    this.concessionSubscriptions = concessionSubscriptions;
    this.concessionUpfront = concessionUpfront;
    this.concessionUpfront2Years = concessionUpfront2Years;
    this.concessionUpfront3Years = concessionUpfront3Years;
    this.concessionUpfront5Years = concessionUpfront5Years;
    this.concessionUpfrontToggle = concessionUpfrontToggle;
    this.purchaseButton = purchaseButton;
    this.purchaseCard = purchaseCard;
    this.purchaseCardsRecycle = purchaseCardsRecycle;
    this.purchaseConcession = purchaseConcession;
    this.purchaseConcessionLayout = purchaseConcessionLayout;
    this.purchaseContent = purchaseContent;
    this.purchaseHeader = purchaseHeader;
    this.purchaseHint = purchaseHint;
    this.purchaseOptionsSubTitle = purchaseOptionsSubTitle;
    this.purchaseOptionsTitle = purchaseOptionsTitle;
    this.purchaseOverlay = purchaseOverlay;
  }

  @Override
  @androidx.annotation.NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityPurchaseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without parent LayoutParams and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityPurchaseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToParent false, so it returns the layout root
    // rather than the parent. Attaching, when requested, is done separately below.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityPurchaseBinding bind(@androidx.annotation.NonNull View rootView) {
    // id is set before each lookup, so after a failed lookup it still holds the id that was
    // missing.
    int id;
    // Labelled block: any break skips the remaining lookups and the return, and drops to the error
    // path after the block.
    missingId: {
      // Lookups run in field order, and the first absent view ends the search. For example, if
      // both purchase_button and purchase_hint are absent, only purchase_button is reported until
      // it is added.
      id = R.id.concession_sub_toggle;
      KegelTextView concessionSubToggle = ViewBindings.findChildViewById(rootView, id);
      if (concessionSubToggle == null) {
        break missingId;
      }

      id = R.id.concession_subscribe_month;
      KegelButton concessionSubscribeMonth = ViewBindings.findChildViewById(rootView, id);
      if (concessionSubscribeMonth == null) {
        break missingId;
      }

      id = R.id.concession_subscribe_six_month;
      KegelButton concessionSubscribeSixMonth = ViewBindings.findChildViewById(rootView, id);
      if (concessionSubscribeSixMonth == null) {
        break missingId;
      }

      id = R.id.concession_subscriptions;
      LinearLayout concessionSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (concessionSubscriptions == null) {
        break missingId;
      }

      id = R.id.concession_upfront;
      LinearLayout concessionUpfront = ViewBindings.findChildViewById(rootView, id);
      if (concessionUpfront == null) {
        break missingId;
      }

      id = R.id.concession_upfront_2_years;
      KegelButton concessionUpfront2Years = ViewBindings.findChildViewById(rootView, id);
      if (concessionUpfront2Years == null) {
        break missingId;
      }

      id = R.id.concession_upfront_3_years;
      KegelButton concessionUpfront3Years = ViewBindings.findChildViewById(rootView, id);
      if (concessionUpfront3Years == null) {
        break missingId;
      }

      id = R.id.concession_upfront_5_years;
      KegelButton concessionUpfront5Years = ViewBindings.findChildViewById(rootView, id);
      if (concessionUpfront5Years == null) {
        break missingId;
      }

      id = R.id.concession_upfront_toggle;
      KegelTextView concessionUpfrontToggle = ViewBindings.findChildViewById(rootView, id);
      if (concessionUpfrontToggle == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      KegelButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.purchase_card;
      CardView purchaseCard = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCard == null) {
        break missingId;
      }

      id = R.id.purchase_cards_recycle;
      RecyclerView purchaseCardsRecycle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCardsRecycle == null) {
        break missingId;
      }

      id = R.id.purchase_concession;
      KegelButton purchaseConcession = ViewBindings.findChildViewById(rootView, id);
      if (purchaseConcession == null) {
        break missingId;
      }

      id = R.id.purchase_concession_layout;
      LinearLayout purchaseConcessionLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseConcessionLayout == null) {
        break missingId;
      }

      // The root is the content container itself, so it is cast rather than searched for. A root
      // of another type fails here with a ClassCastException, not with the missing-id error.
      CoordinatorLayout purchaseContent = (CoordinatorLayout) rootView;

      id = R.id.purchase_header;
      KegelTextView purchaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHeader == null) {
        break missingId;
      }

      id = R.id.purchase_hint;
      KegelTextView purchaseHint = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHint == null) {
        break missingId;
      }

      id = R.id.purchase_options_sub_title;
      KegelTextView purchaseOptionsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOptionsSubTitle == null) {
        break missingId;
      }

      id = R.id.purchase_options_title;
      KegelTextView purchaseOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOptionsTitle == null) {
        break missingId;
      }

      id = R.id.purchase_overlay;
      View purchaseOverlay = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOverlay == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups have found a view. rootView is passed twice: once
      // as the root and once as purchaseContent.
      return new ActivityPurchaseBinding((CoordinatorLayout) rootView, concessionSubToggle,
          concessionSubscribeMonth, concessionSubscribeSixMonth, concessionSubscriptions,
          concessionUpfront, concessionUpfront2Years, concessionUpfront3Years,
          concessionUpfront5Years, concessionUpfrontToggle, purchaseButton, purchaseCard,
          purchaseCardsRecycle, purchaseConcession, purchaseConcessionLayout, purchaseContent,
          purchaseHeader, purchaseHint, purchaseOptionsSubTitle, purchaseOptionsTitle,
          purchaseOverlay);
    }
    // Converts the numeric id into its full resource name, of the form package:id/purchase_hint,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view is reported as a NullPointerException that carries that
    // view's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
