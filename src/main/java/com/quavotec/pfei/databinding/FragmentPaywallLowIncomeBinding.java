/*
 * Gives typed access to the fragment_paywall_low_income layout, rooted in a CoordinatorLayout. Its
 * children are two ImageViews, a LowIncomeToggleView, a SwipeRefreshLayout, a StyledButton and
 * three StyledTextViews. inflate creates the tree and bind resolves all eight children in a fixed
 * order. bind returns a binding only when every one is found, so none of the public final fields
 * is ever null. The instance is created once per view tree and only hands out references; it adds
 * no behavior to the views.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;
import com.quavotec.pfei.view.toggle.LowIncomeToggleView;

public final class FragmentPaywallLowIncomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView paywallLowClose;

  @NonNull
  public final ImageView paywallLowImage;

  @NonNull
  public final LowIncomeToggleView paywallLowIncomeToggle;

  @NonNull
  public final SwipeRefreshLayout paywallLowLoading;

  @NonNull
  public final StyledButton paywallLowPurchaseBtn;

  @NonNull
  public final StyledTextView paywallLowSubtitle;

  @NonNull
  public final StyledTextView paywallLowText;

  @NonNull
  public final StyledTextView paywallLowTitle;

  private FragmentPaywallLowIncomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView paywallLowClose, @NonNull ImageView paywallLowImage,
      @NonNull LowIncomeToggleView paywallLowIncomeToggle,
      @NonNull SwipeRefreshLayout paywallLowLoading, @NonNull StyledButton paywallLowPurchaseBtn,
      @NonNull StyledTextView paywallLowSubtitle, @NonNull StyledTextView paywallLowText,
      @NonNull StyledTextView paywallLowTitle) {
    this.rootView = rootView;
    this.paywallLowClose = paywallLowClose;
    this.paywallLowImage = paywallLowImage;
    this.paywallLowIncomeToggle = paywallLowIncomeToggle;
    this.paywallLowLoading = paywallLowLoading;
    this.paywallLowPurchaseBtn = paywallLowPurchaseBtn;
    this.paywallLowSubtitle = paywallLowSubtitle;
    this.paywallLowText = paywallLowText;
    this.paywallLowTitle = paywallLowTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout given at bind time, the view a fragment returns as its
    // content.
    return rootView;
  }

  @NonNull
  public static FragmentPaywallLowIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root is created without parent layout
    // parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallLowIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root instead of parent, which is what bind
    // expects. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_paywall_low_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallLowIncomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in order: close, image, income toggle, loading, purchase button, subtitle,
    // text, title. id is reassigned before each one, so a break leaves it on the first absent
    // view. A tree without the purchase button breaks at the fifth check and reports
    // paywall_low_purchase_btn. The last three are never searched.
    missingId: {
      id = R.id.paywall_low_close;
      ImageView paywallLowClose = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowClose == null) {
        break missingId;
      }

      id = R.id.paywall_low_image;
      ImageView paywallLowImage = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowImage == null) {
        break missingId;
      }

      // The view under this id must be a LowIncomeToggleView for it to bind to this local.
      id = R.id.paywall_low_income_toggle;
      LowIncomeToggleView paywallLowIncomeToggle = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowIncomeToggle == null) {
        break missingId;
      }

      id = R.id.paywall_low_loading;
      // paywallLowLoading is bound as a SwipeRefreshLayout, so the layout must declare that class
      // under this id.
      SwipeRefreshLayout paywallLowLoading = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowLoading == null) {
        break missingId;
      }

      id = R.id.paywall_low_purchase_btn;
      StyledButton paywallLowPurchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowPurchaseBtn == null) {
        break missingId;
      }

      id = R.id.paywall_low_subtitle;
      StyledTextView paywallLowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowSubtitle == null) {
        break missingId;
      }

      id = R.id.paywall_low_text;
      StyledTextView paywallLowText = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowText == null) {
        break missingId;
      }

      id = R.id.paywall_low_title;
      StyledTextView paywallLowTitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowTitle == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The root must be a CoordinatorLayout, or the
      // cast throws ClassCastException.
      return new FragmentPaywallLowIncomeBinding((CoordinatorLayout) rootView, paywallLowClose,
          paywallLowImage, paywallLowIncomeToggle, paywallLowLoading, paywallLowPurchaseBtn,
          paywallLowSubtitle, paywallLowText, paywallLowTitle);
    }
    // Resolves the failing id to its resource name, so the thrown message names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
