/*
 * Binds the completion item layout, a LinearLayout root holding a left and a right LinearLayout
 * block and four numbered text views, to typed fields. Inflation and binding run in sequence:
 * inflate produces the root and optionally attaches it, then bind fetches six children by id in a
 * fixed order before building the holder. A missing child stops bind at once with a
 * NullPointerException that names it, so no binding exists with a null field.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView completeBlock1;

  @NonNull
  public final StyledTextView completeBlock2;

  @NonNull
  public final StyledTextView completeBlock3;

  @NonNull
  public final StyledTextView completeBlock4;

  @NonNull
  public final LinearLayout completeLeftBlock;

  @NonNull
  public final LinearLayout completeRightBlock;

  private ItemCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView completeBlock1, @NonNull StyledTextView completeBlock2,
      @NonNull StyledTextView completeBlock3, @NonNull StyledTextView completeBlock4,
      @NonNull LinearLayout completeLeftBlock, @NonNull LinearLayout completeRightBlock) {
    this.rootView = rootView;
    this.completeBlock1 = completeBlock1;
    this.completeBlock2 = completeBlock2;
    this.completeBlock3 = completeBlock3;
    this.completeBlock4 = completeBlock4;
    this.completeLeftBlock = completeLeftBlock;
    this.completeRightBlock = completeRightBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout, matching the cast made in bind.
    return rootView;
  }

  @NonNull
  public static ItemCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the item root even when a parent is given.
    // Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run block 1 to 4, then left, then right, and id tracks the current one. If
    // complete_block_3 is absent, the break comes after two successes and the message names
    // complete_block_3.
    missingId: {
      id = R.id.complete_block_1;
      StyledTextView completeBlock1 = ViewBindings.findChildViewById(rootView, id);
      if (completeBlock1 == null) {
        break missingId;
      }

      id = R.id.complete_block_2;
      StyledTextView completeBlock2 = ViewBindings.findChildViewById(rootView, id);
      if (completeBlock2 == null) {
        break missingId;
      }

      id = R.id.complete_block_3;
      StyledTextView completeBlock3 = ViewBindings.findChildViewById(rootView, id);
      if (completeBlock3 == null) {
        break missingId;
      }

      id = R.id.complete_block_4;
      StyledTextView completeBlock4 = ViewBindings.findChildViewById(rootView, id);
      if (completeBlock4 == null) {
        break missingId;
      }

      id = R.id.complete_left_block;
      LinearLayout completeLeftBlock = ViewBindings.findChildViewById(rootView, id);
      if (completeLeftBlock == null) {
        break missingId;
      }

      id = R.id.complete_right_block;
      LinearLayout completeRightBlock = ViewBindings.findChildViewById(rootView, id);
      if (completeRightBlock == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemCompleteBinding((LinearLayout) rootView, completeBlock1, completeBlock2,
          completeBlock3, completeBlock4, completeLeftBlock, completeRightBlock);
    }
    // getResourceName converts the stored int id into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
