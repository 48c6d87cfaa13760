/*
 * Exposes the views of the fragment_subscription layout as typed final fields: a
 * SwipeRefreshLayout root holding a CardView, a LinearLayout and a set of StyledTextViews. inflate
 * creates the view tree and passes it to bind, which resolves nine children by id in a fixed
 * order, takes the root itself as the refresh view, and throws a NullPointerException naming the
 * first id it cannot find. An instance exists only once every field has been resolved, so callers
 * never see a partly bound object.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentSubscriptionBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CardView purchaseInfoCard;

  @NonNull
  public final StyledTextView purchasePlanInfo;

  @NonNull
  public final StyledTextView purchasePriceModel;

  /**
   * Same object as the root returned by getRoot(), since bind fills it from a cast of rootView
   * rather than from a child lookup.
   */
  @NonNull
  public final SwipeRefreshLayout purchaseRefresh;

  @NonNull
  public final StyledTextView purchaseStatusPlan;

  @NonNull
  public final StyledTextView purchaseSubscriptionAction;

  @NonNull
  public final StyledTextView purchaseSubscriptionEnds;

  @NonNull
  public final StyledTextView purchaseSubscriptionStatus;

  @NonNull
  public final LinearLayout purchaseSubscriptionStatusView;

  @NonNull
  public final StyledTextView purchaseSupport;

  private FragmentSubscriptionBinding(@NonNull final SwipeRefreshLayout rootView,
      @NonNull final CardView purchaseInfoCard, @NonNull final StyledTextView purchasePlanInfo,
      @NonNull final StyledTextView purchasePriceModel,
      @NonNull final SwipeRefreshLayout purchaseRefresh,
      @NonNull final StyledTextView purchaseStatusPlan,
      @NonNull final StyledTextView purchaseSubscriptionAction,
      @NonNull final StyledTextView purchaseSubscriptionEnds,
      @NonNull final StyledTextView purchaseSubscriptionStatus,
      @NonNull final LinearLayout purchaseSubscriptionStatusView,
      @NonNull final StyledTextView purchaseSupport) {
    this.rootView = rootView;
    this.purchaseInfoCard = purchaseInfoCard;
    this.purchasePlanInfo = purchasePlanInfo;
    this.purchasePriceModel = purchasePriceModel;
    this.purchaseRefresh = purchaseRefresh;
    this.purchaseStatusPlan = purchaseStatusPlan;
    this.purchaseSubscriptionAction = purchaseSubscriptionAction;
    this.purchaseSubscriptionEnds = purchaseSubscriptionEnds;
    this.purchaseSubscriptionStatus = purchaseSubscriptionStatus;
    this.purchaseSubscriptionStatusView = purchaseSubscriptionStatusView;
    this.purchaseSupport = purchaseSupport;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place getRoot() into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent, when given, is used here only for layout params. Adding to it happens below so
    // that the returned view is the layout's root rather than the parent. When attachToParent is
    // true, parent must be non-null.
    final View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull final View rootView) {
    // The last looked-up id is kept so a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup exit through one shared error path. id is
    // assigned before each lookup so that path knows which lookup failed.
    missingId: {
      id = R.id.purchase_info_card;
      final CardView purchaseInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (purchaseInfoCard == null) {
        break missingId;
      }

      id = R.id.purchase_plan_info;
      final StyledTextView purchasePlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (purchasePlanInfo == null) {
        break missingId;
      }

      id = R.id.purchase_price_model;
      final StyledTextView purchasePriceModel = ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceModel == null) {
        break missingId;
      }

      // No lookup happens for the refresh view, so this step never breaks out of the block. The
      // root must be a SwipeRefreshLayout, or the cast throws ClassCastException.
      final SwipeRefreshLayout purchaseRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.purchase_status_plan;
      final StyledTextView purchaseStatusPlan = ViewBindings.findChildViewById(rootView, id);
      if (purchaseStatusPlan == null) {
        break missingId;
      }

      id = R.id.purchase_subscription_action;
      final StyledTextView purchaseSubscriptionAction = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubscriptionAction == null) {
        break missingId;
      }

      id = R.id.purchase_subscription_ends;
      final StyledTextView purchaseSubscriptionEnds = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubscriptionEnds == null) {
        break missingId;
      }

      id = R.id.purchase_subscription_status;
      final StyledTextView purchaseSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.purchase_subscription_status_view;
      final LinearLayout purchaseSubscriptionStatusView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubscriptionStatusView == null) {
        break missingId;
      }

      id = R.id.purchase_support;
      final StyledTextView purchaseSupport = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSupport == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the root is cast again for the private
      // rootView field.
      return new FragmentSubscriptionBinding((SwipeRefreshLayout) rootView, purchaseInfoCard,
          purchasePlanInfo, purchasePriceModel, purchaseRefresh, purchaseStatusPlan,
          purchaseSubscriptionAction, purchaseSubscriptionEnds, purchaseSubscriptionStatus,
          purchaseSubscriptionStatusView, purchaseSupport);
    }
    // getResourceName gives a readable name for the id left by the failed lookup, e.g. the one for
    // purchase_support when that view is absent, so the message points at the missing layout
    // entry.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
