/*
 * Binds the info slide item layout, a LinearLayout holding a title text view and an arrow image,
 * to final fields. inflate delegates to bind, which finds the title first and then the arrow,
 * throwing a NullPointerException naming the first missing id.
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
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemInfoSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView infoSlideTitle;

  @NonNull
  public final ImageView menuArrow;

  private ItemInfoSlideBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView infoSlideTitle, @NonNull ImageView menuArrow) {
    this.rootView = rootView;
    this.infoSlideTitle = infoSlideTitle;
    this.menuArrow = menuArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item detached, without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but false lets the root take that container's layout params without being
    // attached; addView then attaches it on request.
    View root = inflater.inflate(R.layout.item_info_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoSlideBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.info_slide_title;
      StyledTextView infoSlideTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoSlideTitle == null) {
        break missingId;
      }

      id = R.id.menu_arrow;
      ImageView menuArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuArrow == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ItemInfoSlideBinding((LinearLayout) rootView, infoSlideTitle, menuArrow);
    }
    // Only a break reaches here, so id names the missing view; getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
