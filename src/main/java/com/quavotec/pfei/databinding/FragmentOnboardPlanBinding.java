/*
 * Gives typed access to the views of the fragment_onboard_plan layout. The LinearLayout root holds
 * a LinearLayout container, two ImageViews, a StyledTextView headline and a StyledButton. Control
 * flows from either inflate overload into bind, which resolves the five children in a fixed order
 * and either builds the binding or throws. The fields are final and set once in the private
 * constructor, so a binding keeps pointing at the views it found even if the tree changes later.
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
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentOnboardPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout onboardPlanBlocks;

  @NonNull
  public final ImageView onboardPlanClose;

  @NonNull
  public final StyledTextView onboardPlanHeadline;

  @NonNull
  public final ImageView onboardPlanImage;

  @NonNull
  public final StyledButton onboardPlanStart;

  private FragmentOnboardPlanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout onboardPlanBlocks, @NonNull ImageView onboardPlanClose,
      @NonNull StyledTextView onboardPlanHeadline, @NonNull ImageView onboardPlanImage,
      @NonNull StyledButton onboardPlanStart) {
    this.rootView = rootView;
    this.onboardPlanBlocks = onboardPlanBlocks;
    this.onboardPlanClose = onboardPlanClose;
    this.onboardPlanHeadline = onboardPlanHeadline;
    this.onboardPlanImage = onboardPlanImage;
    this.onboardPlanStart = onboardPlanStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflater has no parent to take layout
    // parameters from, and the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the layout root rather than the parent.
    // Attaching, when asked for, is done by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_onboard_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: blocks, close, headline, image, start. The first null jumps out
    // with id still holding that view's id. So if both close and image were absent, only
    // onboard_plan_close would be reported.
    missingId: {
      id = R.id.onboard_plan_blocks;
      LinearLayout onboardPlanBlocks = ViewBindings.findChildViewById(rootView, id);
      if (onboardPlanBlocks == null) {
        break missingId;
      }

      id = R.id.onboard_plan_close;
      ImageView onboardPlanClose = ViewBindings.findChildViewById(rootView, id);
      if (onboardPlanClose == null) {
        break missingId;
      }

      id = R.id.onboard_plan_headline;
      StyledTextView onboardPlanHeadline = ViewBindings.findChildViewById(rootView, id);
      if (onboardPlanHeadline == null) {
        break missingId;
      }

      id = R.id.onboard_plan_image;
      ImageView onboardPlanImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardPlanImage == null) {
        break missingId;
      }

      id = R.id.onboard_plan_start;
      StyledButton onboardPlanStart = ViewBindings.findChildViewById(rootView, id);
      if (onboardPlanStart == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the inflated root to be a
      // LinearLayout.
      return new FragmentOnboardPlanBinding((LinearLayout) rootView, onboardPlanBlocks,
          onboardPlanClose, onboardPlanHeadline, onboardPlanImage, onboardPlanStart);
    }
    // getResourceName turns the failing id into its full resource name, so the exception names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
