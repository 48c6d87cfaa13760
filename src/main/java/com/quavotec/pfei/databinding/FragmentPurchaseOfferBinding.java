/*
 * Wraps the purchase offer layout, whose root is a SwipeRefreshLayout, and exposes five children
 * plus that root as typed fields. Either inflate overload feeds bind, which finds the children by
 * id in order, reuses the root as the purchaseOfferLoading field and passes everything to the
 * private constructor. A missing id stops bind with an exception naming that id.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentPurchaseOfferBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledButton purchaseOfferBtn;

  @NonNull
  public final ImageView purchaseOfferClose;

  @NonNull
  public final StyledTextView purchaseOfferHighlight;

  @NonNull
  public final CircleIndicator purchaseOfferIndicator;

  /**
   * Refers to the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final SwipeRefreshLayout purchaseOfferLoading;

  @NonNull
  public final ViewPager purchaseOfferPager;

  private FragmentPurchaseOfferBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledButton purchaseOfferBtn, @NonNull ImageView purchaseOfferClose,
      @NonNull StyledTextView purchaseOfferHighlight,
      @NonNull CircleIndicator purchaseOfferIndicator,
      @NonNull SwipeRefreshLayout purchaseOfferLoading, @NonNull ViewPager purchaseOfferPager) {
    this.rootView = rootView;
    this.purchaseOfferBtn = purchaseOfferBtn;
    this.purchaseOfferClose = purchaseOfferClose;
    this.purchaseOfferHighlight = purchaseOfferHighlight;
    this.purchaseOfferIndicator = purchaseOfferIndicator;
    this.purchaseOfferLoading = purchaseOfferLoading;
    this.purchaseOfferPager = purchaseOfferPager;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params here; attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_purchase_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseOfferBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The first missing id in the order written stops the search; for example, a tree lacking both
    // purchase_offer_indicator and purchase_offer_pager reports the indicator.
    missingId: {
      id = R.id.purchase_offer_btn;
      StyledButton purchaseOfferBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOfferBtn == null) {
        break missingId;
      }

      id = R.id.purchase_offer_close;
      ImageView purchaseOfferClose = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOfferClose == null) {
        break missingId;
      }

      id = R.id.purchase_offer_highlight;
      StyledTextView purchaseOfferHighlight = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOfferHighlight == null) {
        break missingId;
      }

      id = R.id.purchase_offer_indicator;
      CircleIndicator purchaseOfferIndicator = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOfferIndicator == null) {
        break missingId;
      }

      // No lookup is made here: the root view itself fills this role. The cast means a root that
      // is not a SwipeRefreshLayout fails with ClassCastException before the pager is even looked
      // up.
      SwipeRefreshLayout purchaseOfferLoading = (SwipeRefreshLayout) rootView;

      id = R.id.purchase_offer_pager;
      ViewPager purchaseOfferPager = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOfferPager == null) {
        break missingId;
      }

      return new FragmentPurchaseOfferBinding((SwipeRefreshLayout) rootView, purchaseOfferBtn,
          purchaseOfferClose, purchaseOfferHighlight, purchaseOfferIndicator, purchaseOfferLoading,
          purchaseOfferPager);
    }
    // id holds the id of the failed lookup; this step never assigns an id for the loading view, so
    // that view can never be the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
