/*
 * Holds typed references to the views of the fragment_plan_upgrade layout, whose root is a
 * FrameLayout. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or hand bind a view tree they already inflated. bind looks up nine child views
 * by id in a fixed order and builds an instance only once every one is found; otherwise it throws,
 * naming the first id that was not found. An instance keeps no state beyond these final
 * references.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentPlanUpgradeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout planAnnual;

  @NonNull
  public final StyledTextView planAnnualPrice;

  @NonNull
  public final ImageView planAnnualTick;

  @NonNull
  public final StyledTextView planAnnualTitle;

  @NonNull
  public final StyledTextView planBadge;

  @NonNull
  public final LinearLayout planMonthly;

  @NonNull
  public final StyledTextView planMonthlyPrice;

  @NonNull
  public final ImageView planMonthlyTick;

  @NonNull
  public final StyledButton planPurchase;

  /**
   * Private, so bind is the only way to build an instance, and every argument has therefore
   * already been found in the tree.
   */
  private FragmentPlanUpgradeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout planAnnual, @NonNull StyledTextView planAnnualPrice,
      @NonNull ImageView planAnnualTick, @NonNull StyledTextView planAnnualTitle,
      @NonNull StyledTextView planBadge, @NonNull LinearLayout planMonthly,
      @NonNull StyledTextView planMonthlyPrice, @NonNull ImageView planMonthlyTick,
      @NonNull StyledButton planPurchase) {
    this.rootView = rootView;
    this.planAnnual = planAnnual;
    this.planAnnualPrice = planAnnualPrice;
    this.planAnnualTick = planAnnualTick;
    this.planAnnualTitle = planAnnualTitle;
    this.planBadge = planBadge;
    this.planMonthly = planMonthly;
    this.planMonthlyPrice = planMonthlyPrice;
    this.planMonthlyTick = planMonthlyTick;
    this.planPurchase = planPurchase;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it. attachToRoot stays false
    // so the inflater returns the layout root rather than the parent; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_plan_upgrade, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanUpgradeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the throw below.
    missingId: {
      id = R.id.plan_annual;
      LinearLayout planAnnual = ViewBindings.findChildViewById(rootView, id);
      if (planAnnual == null) {
        break missingId;
      }

      id = R.id.plan_annual_price;
      StyledTextView planAnnualPrice = ViewBindings.findChildViewById(rootView, id);
      if (planAnnualPrice == null) {
        break missingId;
      }

      id = R.id.plan_annual_tick;
      ImageView planAnnualTick = ViewBindings.findChildViewById(rootView, id);
      if (planAnnualTick == null) {
        break missingId;
      }

      id = R.id.plan_annual_title;
      StyledTextView planAnnualTitle = ViewBindings.findChildViewById(rootView, id);
      if (planAnnualTitle == null) {
        break missingId;
      }

      id = R.id.plan_badge;
      StyledTextView planBadge = ViewBindings.findChildViewById(rootView, id);
      if (planBadge == null) {
        break missingId;
      }

      id = R.id.plan_monthly;
      LinearLayout planMonthly = ViewBindings.findChildViewById(rootView, id);
      if (planMonthly == null) {
        break missingId;
      }

      id = R.id.plan_monthly_price;
      StyledTextView planMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (planMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.plan_monthly_tick;
      ImageView planMonthlyTick = ViewBindings.findChildViewById(rootView, id);
      if (planMonthlyTick == null) {
        break missingId;
      }

      id = R.id.plan_purchase;
      StyledButton planPurchase = ViewBindings.findChildViewById(rootView, id);
      if (planPurchase == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the
      // given root is not a FrameLayout.
      return new FragmentPlanUpgradeBinding((FrameLayout) rootView, planAnnual, planAnnualPrice,
          planAnnualTick, planAnnualTitle, planBadge, planMonthly, planMonthlyPrice,
          planMonthlyTick, planPurchase);
    }
    // Turns the integer id into its full resource name, so the message reads as
    // package:id/plan_badge rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
