/*
 * Provides typed access to the item_whats_new_page layout, whose root is a NestedScrollView
 * holding a body text, an image and a title text. Both inflate overloads end in bind, which finds
 * the three children by id in the order body, image, title. It constructs the binding only when
 * all three exist. getRoot returns the NestedScrollView type, so callers get the scroll container
 * without casting.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemWhatsNewPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StyledTextView whatsNewBody;

  @NonNull
  public final ImageView whatsNewImage;

  @NonNull
  public final StyledTextView whatsNewTitle;

  private ItemWhatsNewPageBinding(@NonNull NestedScrollView rootView,
      @NonNull StyledTextView whatsNewBody, @NonNull ImageView whatsNewImage,
      @NonNull StyledTextView whatsNewTitle) {
    this.rootView = rootView;
    this.whatsNewBody = whatsNewBody;
    this.whatsNewImage = whatsNewImage;
    this.whatsNewTitle = whatsNewTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhatsNewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhatsNewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root even when a parent is given, because attachment is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.item_whats_new_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhatsNewPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The body is searched first; if it is missing, image and title are not checked and the
      // error names whats_new_body.
      id = R.id.whats_new_body;
      StyledTextView whatsNewBody = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewBody == null) {
        break missingId;
      }

      id = R.id.whats_new_image;
      ImageView whatsNewImage = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewImage == null) {
        break missingId;
      }

      id = R.id.whats_new_title;
      StyledTextView whatsNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTitle == null) {
        break missingId;
      }

      return new ItemWhatsNewPageBinding((NestedScrollView) rootView, whatsNewBody, whatsNewImage,
          whatsNewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
