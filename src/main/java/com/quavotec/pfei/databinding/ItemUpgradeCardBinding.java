/*
 * Binds one upgrade card layout to typed fields for UpgradeCardAdapter. The outer card is the root
 * view, and it holds an inner card with title, price, period and discount texts. inflate inflates
 * item_upgrade_card and passes the root to bind. bind resolves each child by id and either returns
 * the binding or throws an exception naming the first missing view. The adapter inflates it with
 * the RecyclerView as parent and attachToParent false, which the RecyclerView requires.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.views.KegelTextView;

public final class ItemUpgradeCardBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final CardView rootView;

  @androidx.annotation.NonNull
  public final CardView upgradeCardInner;

  @androidx.annotation.NonNull
  public final KegelTextView upgradeCardOff;

  /**
   * The same view as the root: bind casts rootView rather than searching for it, so styling this
   * card styles the whole list item.
   */
  @androidx.annotation.NonNull
  public final CardView upgradeCardOuter;

  @androidx.annotation.NonNull
  public final KegelTextView upgradeCardPeriod;

  @androidx.annotation.NonNull
  public final KegelTextView upgradeCardPrice;

  @androidx.annotation.NonNull
  public final KegelTextView upgradeCardTitle;

  private ItemUpgradeCardBinding(@androidx.annotation.NonNull CardView rootView,
      @androidx.annotation.NonNull CardView upgradeCardInner,
      @androidx.annotation.NonNull KegelTextView upgradeCardOff,
      @androidx.annotation.NonNull CardView upgradeCardOuter,
      @androidx.annotation.NonNull KegelTextView upgradeCardPeriod,
      @androidx.annotation.NonNull KegelTextView upgradeCardPrice,
      @androidx.annotation.NonNull KegelTextView upgradeCardTitle) {
    this.rootView = rootView;
    this.upgradeCardInner = upgradeCardInner;
    this.upgradeCardOff = upgradeCardOff;
    this.upgradeCardOuter = upgradeCardOuter;
    this.upgradeCardPeriod = upgradeCardPeriod;
    this.upgradeCardPrice = upgradeCardPrice;
    this.upgradeCardTitle = upgradeCardTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public CardView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemUpgradeCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemUpgradeCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToParent false so the returned view is the card root. When
    // attachToParent is true, the root is added by hand below, and parent must not be null.
    View root = inflater.inflate(R.layout.item_upgrade_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemUpgradeCardBinding bind(@androidx.annotation.NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it holds the id to report.
    int id;
    // Lookups run in field order, and a break on the first missing child skips the rest.
    missingId: {
      id = R.id.upgrade_card_inner;
      CardView upgradeCardInner = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardInner == null) {
        break missingId;
      }

      id = R.id.upgrade_card_off;
      KegelTextView upgradeCardOff = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardOff == null) {
        break missingId;
      }

      // The root is taken by a cast rather than an id lookup, so its absence can never cause the
      // missing-id error. A non-CardView root fails with a ClassCastException instead.
      CardView upgradeCardOuter = (CardView) rootView;

      id = R.id.upgrade_card_period;
      KegelTextView upgradeCardPeriod = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardPeriod == null) {
        break missingId;
      }

      id = R.id.upgrade_card_price;
      KegelTextView upgradeCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardPrice == null) {
        break missingId;
      }

      id = R.id.upgrade_card_title;
      KegelTextView upgradeCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardTitle == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as upgradeCardOuter. Both refer to one CardView.
      return new ItemUpgradeCardBinding((CardView) rootView, upgradeCardInner, upgradeCardOff,
          upgradeCardOuter, upgradeCardPeriod, upgradeCardPrice, upgradeCardTitle);
    }
    // Converts the id of the first missing child into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
