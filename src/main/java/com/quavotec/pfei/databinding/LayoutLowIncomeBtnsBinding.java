/*
 * Binds six tier text views that the layout places straight into a caller-supplied container, so
 * the binding's root is that container rather than a view of its own. The only inflate path
 * inflates into the parent and then calls bind on the parent. bind can also be called on any view
 * that already holds the six ids. Each field is resolved once at bind time and never changes
 * afterwards.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class LayoutLowIncomeBtnsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StyledTextView lowIncomeBtnTier1;

  @NonNull
  public final StyledTextView lowIncomeBtnTier2;

  @NonNull
  public final StyledTextView lowIncomeBtnTier3;

  @NonNull
  public final StyledTextView lowIncomeBtnTier4;

  @NonNull
  public final StyledTextView lowIncomeBtnTier5;

  @NonNull
  public final StyledTextView lowIncomeBtnTier6;

  /**
   * Reached only from bind, once all six tiers were found, so every field is non-null.
   */
  private LayoutLowIncomeBtnsBinding(@NonNull View rootView,
      @NonNull StyledTextView lowIncomeBtnTier1, @NonNull StyledTextView lowIncomeBtnTier2,
      @NonNull StyledTextView lowIncomeBtnTier3, @NonNull StyledTextView lowIncomeBtnTier4,
      @NonNull StyledTextView lowIncomeBtnTier5, @NonNull StyledTextView lowIncomeBtnTier6) {
    this.rootView = rootView;
    this.lowIncomeBtnTier1 = lowIncomeBtnTier1;
    this.lowIncomeBtnTier2 = lowIncomeBtnTier2;
    this.lowIncomeBtnTier3 = lowIncomeBtnTier3;
    this.lowIncomeBtnTier4 = lowIncomeBtnTier4;
    this.lowIncomeBtnTier5 = lowIncomeBtnTier5;
    this.lowIncomeBtnTier6 = lowIncomeBtnTier6;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the container given to inflate or bind, not a view this layout created.
    return rootView;
  }

  @NonNull
  public static LayoutLowIncomeBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a NullPointerException naming "parent" before anything is
    // inflated, because the layout has no standalone root to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the new views to parent as its children. That is why
    // parent itself, not the inflate result, is passed to bind.
    inflater.inflate(R.layout.layout_low_income_btns, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLowIncomeBtnsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Tiers are checked from 1 to 6. If tiers 2 and 5 are both absent, the block exits at tier 2
    // and only that resource name appears in the message.
    missingId: {
      id = R.id.low_income_btn_tier_1;
      StyledTextView lowIncomeBtnTier1 = ViewBindings.findChildViewById(rootView, id);
      if (lowIncomeBtnTier1 == null) {
        break missingId;
      }

      id = R.id.low_income_btn_tier_2;
      StyledTextView lowIncomeBtnTier2 = ViewBindings.findChildViewById(rootView, id);
      if (lowIncomeBtnTier2 == null) {
        break missingId;
      }

      id = R.id.low_income_btn_tier_3;
      StyledTextView lowIncomeBtnTier3 = ViewBindings.findChildViewById(rootView, id);
      if (lowIncomeBtnTier3 == null) {
        break missingId;
      }

      id = R.id.low_income_btn_tier_4;
      StyledTextView lowIncomeBtnTier4 = ViewBindings.findChildViewById(rootView, id);
      if (lowIncomeBtnTier4 == null) {
        break missingId;
      }

      id = R.id.low_income_btn_tier_5;
      StyledTextView lowIncomeBtnTier5 = ViewBindings.findChildViewById(rootView, id);
      if (lowIncomeBtnTier5 == null) {
        break missingId;
      }

      id = R.id.low_income_btn_tier_6;
      StyledTextView lowIncomeBtnTier6 = ViewBindings.findChildViewById(rootView, id);
      if (lowIncomeBtnTier6 == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any view type works as long as the six ids exist
      // beneath it.
      return new LayoutLowIncomeBtnsBinding(rootView, lowIncomeBtnTier1, lowIncomeBtnTier2,
          lowIncomeBtnTier3, lowIncomeBtnTier4, lowIncomeBtnTier5, lowIncomeBtnTier6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
