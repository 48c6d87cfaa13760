/*
 * Inflates or wraps the home target card layout and keeps typed references to its header text,
 * label text and progress bar, with the card itself as the root. Both inflate overloads end in
 * bind, which looks up each child by id once and passes the views to the private constructor, so
 * any instance holds all three children. A layout that lacks one of them fails inside bind, and
 * the error names the missing id.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemHomeCardTargetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyledTextView itemHomeCardTargetHeader;

  @NonNull
  public final StyledTextView itemHomeCardTargetLabel;

  @NonNull
  public final ProgressBar itemHomeCardTargetProgress;

  private ItemHomeCardTargetBinding(@NonNull CardView rootView,
      @NonNull StyledTextView itemHomeCardTargetHeader,
      @NonNull StyledTextView itemHomeCardTargetLabel,
      @NonNull ProgressBar itemHomeCardTargetProgress) {
    this.rootView = rootView;
    this.itemHomeCardTargetHeader = itemHomeCardTargetHeader;
    this.itemHomeCardTargetLabel = itemHomeCardTargetLabel;
    this.itemHomeCardTargetProgress = itemHomeCardTargetProgress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCardTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the card is inflated detached and gets no layout params from a container, so
    // the caller must add it somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCardTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view, because inflating with true would
    // return the parent instead. The parent is still passed so the card gets layout params that
    // suit it. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_home_card_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCardTargetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Children are checked in header, label, progress order, so if several are missing the
      // header's id is the one reported.
      id = R.id.item_home_card_target_header;
      StyledTextView itemHomeCardTargetHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardTargetHeader == null) {
        break missingId;
      }

      id = R.id.item_home_card_target_label;
      StyledTextView itemHomeCardTargetLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardTargetLabel == null) {
        break missingId;
      }

      id = R.id.item_home_card_target_progress;
      ProgressBar itemHomeCardTargetProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardTargetProgress == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a CardView; any other root type throws
      // ClassCastException here.
      return new ItemHomeCardTargetBinding((CardView) rootView, itemHomeCardTargetHeader,
          itemHomeCardTargetLabel, itemHomeCardTargetProgress);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
