/*
 * Binds the layout_home_card_pro layout, a FrameLayout root holding a button, an image and a title
 * text, to typed fields. inflate builds the tree and passes its root to bind. bind finds the three
 * children by id and fails with a NullPointerException naming the first one missing. The root is
 * exposed twice, through getRoot and through itemCardProView, and both refer to the same
 * FrameLayout.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class LayoutHomeCardProBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyledButton itemCardProBtn;

  @NonNull
  public final ImageView itemCardProImage;

  @NonNull
  public final StyledTextView itemCardProTitle;

  /**
   * Not a child: bind fills it with the root itself, so it is identical to getRoot().
   */
  @NonNull
  public final FrameLayout itemCardProView;

  private LayoutHomeCardProBinding(@NonNull FrameLayout rootView,
      @NonNull StyledButton itemCardProBtn, @NonNull ImageView itemCardProImage,
      @NonNull StyledTextView itemCardProTitle, @NonNull FrameLayout itemCardProView) {
    this.rootView = rootView;
    this.itemCardProBtn = itemCardProBtn;
    this.itemCardProImage = itemCardProImage;
    this.itemCardProTitle = itemCardProTitle;
    this.itemCardProView = itemCardProView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeCardProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeCardProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the inflated FrameLayout, which bind needs;
    // attaching to parent happens only when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_card_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeCardProBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Children are searched in the order button, image, title, so a tree with neither image nor
      // title reports item_card_pro_image.
      id = R.id.item_card_pro_btn;
      StyledButton itemCardProBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemCardProBtn == null) {
        break missingId;
      }

      id = R.id.item_card_pro_image;
      ImageView itemCardProImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCardProImage == null) {
        break missingId;
      }

      id = R.id.item_card_pro_title;
      StyledTextView itemCardProTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCardProTitle == null) {
        break missingId;
      }

      // Taken from rootView by cast instead of an id lookup, so this field needs no search and
      // cannot be the missing view; a non-FrameLayout root fails here with ClassCastException.
      FrameLayout itemCardProView = (FrameLayout) rootView;

      return new LayoutHomeCardProBinding((FrameLayout) rootView, itemCardProBtn, itemCardProImage,
          itemCardProTitle, itemCardProView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
