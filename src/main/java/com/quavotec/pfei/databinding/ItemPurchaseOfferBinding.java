/*
 * Holds typed references to an image and two styled text views inside the item_purchase_offer
 * layout, whose root is a LinearLayout. Both inflate overloads end in bind, which looks up each
 * required child by id and builds the instance only when all three are found. The fields are final
 * and set once in the private constructor, so a binding always refers to one fixed view tree.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemPurchaseOfferBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the passed view to LinearLayout, so
   * a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemPurchaseOfferImage;

  @NonNull
  public final StyledTextView itemPurchaseOfferSubTitle;

  @NonNull
  public final StyledTextView itemPurchaseOfferTitle;

  private ItemPurchaseOfferBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemPurchaseOfferImage,
      @NonNull StyledTextView itemPurchaseOfferSubTitle,
      @NonNull StyledTextView itemPurchaseOfferTitle) {
    this.rootView = rootView;
    this.itemPurchaseOfferImage = itemPurchaseOfferImage;
    this.itemPurchaseOfferSubTitle = itemPurchaseOfferSubTitle;
    this.itemPurchaseOfferTitle = itemPurchaseOfferTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for the
    // parent's type, and attaching is done separately below; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_purchase_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseOfferBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in this order, so if the image is found but the sub title is absent, the
      // check breaks out with id still item_purchase_offer_sub_title and the title is never looked
      // up.
      id = R.id.item_purchase_offer_image;
      ImageView itemPurchaseOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseOfferImage == null) {
        break missingId;
      }

      id = R.id.item_purchase_offer_sub_title;
      StyledTextView itemPurchaseOfferSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseOfferSubTitle == null) {
        break missingId;
      }

      id = R.id.item_purchase_offer_title;
      StyledTextView itemPurchaseOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseOfferTitle == null) {
        break missingId;
      }

      return new ItemPurchaseOfferBinding((LinearLayout) rootView, itemPurchaseOfferImage,
          itemPurchaseOfferSubTitle, itemPurchaseOfferTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
