/*
 * Binds the fragment_plan_window layout, whose root is a NestedScrollView, to twelve typed view
 * references. The two inflate overloads inflate the layout and pass the root on to bind. bind can
 * also be called alone on a tree inflated elsewhere. It looks up each required child id in a fixed
 * order, and the first lookup that returns null ends the search. The resulting exception names
 * that id, so only one missing view is reported per failure even when several are absent. Once
 * built, the instance only exposes the references it was given.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentPlanWindowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding contract to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout compareTable;

  @NonNull
  public final StyledTextView planWindowBody;

  @NonNull
  public final StyledButton planWindowBuy;

  @NonNull
  public final StyledTextView planWindowContinue;

  @NonNull
  public final StyledButton planWindowFree;

  @NonNull
  public final StyledTextView planWindowHeadline;

  @NonNull
  public final ImageView planWindowImage;

  @NonNull
  public final StyledTextView planWindowOrAfterBuy;

  @NonNull
  public final StyledTextView planWindowOrBeforeBuy;

  @NonNull
  public final StyledTextView planWindowPrice;

  @NonNull
  public final StyledTextView planWindowPriceHint;

  @NonNull
  public final StyledTextView planWindowTitle;

  /**
   * Callable only from bind, after every lookup has returned a non-null view.
   */
  private FragmentPlanWindowBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout compareTable, @NonNull StyledTextView planWindowBody,
      @NonNull StyledButton planWindowBuy, @NonNull StyledTextView planWindowContinue,
      @NonNull StyledButton planWindowFree, @NonNull StyledTextView planWindowHeadline,
      @NonNull ImageView planWindowImage, @NonNull StyledTextView planWindowOrAfterBuy,
      @NonNull StyledTextView planWindowOrBeforeBuy, @NonNull StyledTextView planWindowPrice,
      @NonNull StyledTextView planWindowPriceHint, @NonNull StyledTextView planWindowTitle) {
    this.rootView = rootView;
    this.compareTable = compareTable;
    this.planWindowBody = planWindowBody;
    this.planWindowBuy = planWindowBuy;
    this.planWindowContinue = planWindowContinue;
    this.planWindowFree = planWindowFree;
    this.planWindowHeadline = planWindowHeadline;
    this.planWindowImage = planWindowImage;
    this.planWindowOrAfterBuy = planWindowOrAfterBuy;
    this.planWindowOrBeforeBuy = planWindowOrBeforeBuy;
    this.planWindowPrice = planWindowPrice;
    this.planWindowPriceHint = planWindowPriceHint;
    this.planWindowTitle = planWindowTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root itself; if it were true
    // the inflater would hand back the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_plan_window, parent, false);
    // Attaching by hand keeps bind working on the layout root. A null parent with attachToParent
    // true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanWindowBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so whatever value it holds at the break is the id that was
    // missing.
    int id;
    // Each lookup uses break to leave this block on failure, so the code after the block runs only
    // when a view is absent.
    missingId: {
      // Lookups run in this order. If both plan_window_free and plan_window_title are missing, the
      // exception names plan_window_free, because the search stops at the first null.
      id = R.id.compare_table;
      FrameLayout compareTable = ViewBindings.findChildViewById(rootView, id);
      if (compareTable == null) {
        break missingId;
      }

      id = R.id.plan_window_body;
      StyledTextView planWindowBody = ViewBindings.findChildViewById(rootView, id);
      if (planWindowBody == null) {
        break missingId;
      }

      id = R.id.plan_window_buy;
      StyledButton planWindowBuy = ViewBindings.findChildViewById(rootView, id);
      if (planWindowBuy == null) {
        break missingId;
      }

      id = R.id.plan_window_continue;
      StyledTextView planWindowContinue = ViewBindings.findChildViewById(rootView, id);
      if (planWindowContinue == null) {
        break missingId;
      }

      id = R.id.plan_window_free;
      StyledButton planWindowFree = ViewBindings.findChildViewById(rootView, id);
      if (planWindowFree == null) {
        break missingId;
      }

      id = R.id.plan_window_headline;
      StyledTextView planWindowHeadline = ViewBindings.findChildViewById(rootView, id);
      if (planWindowHeadline == null) {
        break missingId;
      }

      id = R.id.plan_window_image;
      ImageView planWindowImage = ViewBindings.findChildViewById(rootView, id);
      if (planWindowImage == null) {
        break missingId;
      }

      id = R.id.plan_window_or_after_buy;
      StyledTextView planWindowOrAfterBuy = ViewBindings.findChildViewById(rootView, id);
      if (planWindowOrAfterBuy == null) {
        break missingId;
      }

      id = R.id.plan_window_or_before_buy;
      StyledTextView planWindowOrBeforeBuy = ViewBindings.findChildViewById(rootView, id);
      if (planWindowOrBeforeBuy == null) {
        break missingId;
      }

      id = R.id.plan_window_price;
      StyledTextView planWindowPrice = ViewBindings.findChildViewById(rootView, id);
      if (planWindowPrice == null) {
        break missingId;
      }

      id = R.id.plan_window_price_hint;
      StyledTextView planWindowPriceHint = ViewBindings.findChildViewById(rootView, id);
      if (planWindowPriceHint == null) {
        break missingId;
      }

      id = R.id.plan_window_title;
      StyledTextView planWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (planWindowTitle == null) {
        break missingId;
      }

      // Reached only if all twelve lookups succeed. A root that is not a NestedScrollView makes
      // this cast throw ClassCastException.
      return new FragmentPlanWindowBinding((NestedScrollView) rootView, compareTable,
          planWindowBody, planWindowBuy, planWindowContinue, planWindowFree, planWindowHeadline,
          planWindowImage, planWindowOrAfterBuy, planWindowOrBeforeBuy, planWindowPrice,
          planWindowPriceHint, planWindowTitle);
    }
    // getResourceName resolves the id to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
