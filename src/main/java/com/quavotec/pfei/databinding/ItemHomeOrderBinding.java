/*
 * Inflates or wraps a home ordering row whose root is a LinearLayout, and exposes its styled icon
 * button, title text and a separate reorder image. Both inflate methods route through bind, which
 * finds the three children by id in turn and builds the binding only when every one exists. A
 * missing child throws with the name of the first absent id.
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
import com.quavotec.pfei.view.image.ImageButtonStyled;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemHomeOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonStyled itemHomeOrderIcon;

  @NonNull
  public final StyledTextView itemHomeOrderTitle;

  @NonNull
  public final ImageView itemHomeReorder;

  private ItemHomeOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonStyled itemHomeOrderIcon,
      @NonNull StyledTextView itemHomeOrderTitle, @NonNull ImageView itemHomeReorder) {
    this.rootView = rootView;
    this.itemHomeOrderIcon = itemHomeOrderIcon;
    this.itemHomeOrderTitle = itemHomeOrderTitle;
    this.itemHomeReorder = itemHomeReorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the row with no container, so it has no parent layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach so that root is the row itself, not the parent, before
    // bind casts it to LinearLayout. If attachToParent is true, the row is added afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_home_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeOrderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The icon, title and reorder views are checked in that order, so the first missing one
      // determines the reported id.
      id = R.id.item_home_order_icon;
      ImageButtonStyled itemHomeOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeOrderIcon == null) {
        break missingId;
      }

      id = R.id.item_home_order_title;
      StyledTextView itemHomeOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeOrderTitle == null) {
        break missingId;
      }

      // This id does not share the item_home_order prefix used by the other two children, yet it
      // is required just the same.
      id = R.id.item_home_reorder;
      ImageView itemHomeReorder = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeReorder == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws ClassCastException here.
      return new ItemHomeOrderBinding((LinearLayout) rootView, itemHomeOrderIcon,
          itemHomeOrderTitle, itemHomeReorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
