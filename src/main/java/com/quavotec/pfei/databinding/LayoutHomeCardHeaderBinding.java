/*
 * Maps the layout_home_card_header layout to typed fields: an ImageButtonStyled and two
 * StyledTextView children inside a LinearLayout root. inflate creates the tree, optionally adds it
 * to a parent, and calls bind, which locates the icon, option and title by id in that order. The
 * private constructor runs only when all three are found. Otherwise a NullPointerException names
 * the first missing id.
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
import com.quavotec.pfei.view.image.ImageButtonStyled;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class LayoutHomeCardHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonStyled itemCardIcon;

  @NonNull
  public final StyledTextView itemCardOption;

  @NonNull
  public final StyledTextView itemCardTitle;

  private LayoutHomeCardHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonStyled itemCardIcon, @NonNull StyledTextView itemCardOption,
      @NonNull StyledTextView itemCardTitle) {
    this.rootView = rootView;
    this.itemCardIcon = itemCardIcon;
    this.itemCardOption = itemCardOption;
    this.itemCardTitle = itemCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: nothing is added to a container and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument here only informs layout params; the result stays the inflated root
    // because attaching is done by hand below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_home_card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeCardHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_card_icon;
      ImageButtonStyled itemCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemCardIcon == null) {
        break missingId;
      }

      // Reached only after the icon was found; if the option text is absent, the error names
      // item_card_option and item_card_title is never searched.
      id = R.id.item_card_option;
      StyledTextView itemCardOption = ViewBindings.findChildViewById(rootView, id);
      if (itemCardOption == null) {
        break missingId;
      }

      id = R.id.item_card_title;
      StyledTextView itemCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCardTitle == null) {
        break missingId;
      }

      return new LayoutHomeCardHeaderBinding((LinearLayout) rootView, itemCardIcon, itemCardOption,
          itemCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
