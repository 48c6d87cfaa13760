/*
 * Binds the item_colour_selector layout, a LinearLayout root holding two ImageViews. inflate loads
 * the layout and passes it to bind, which builds the binding or throws an exception naming the
 * first of the two ids it could not find.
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

public final class ItemColourSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView colourCircle;

  /**
   * Looked up by the id spinnerTextView and typed as ImageView, matching the cast that bind's
   * generic lookup performs.
   */
  @NonNull
  public final ImageView spinnerTextView;

  private ItemColourSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView colourCircle, @NonNull ImageView spinnerTextView) {
    this.rootView = rootView;
    this.colourCircle = colourCircle;
    this.spinnerTextView = spinnerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColourSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColourSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so parent only supplies layout params unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_colour_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColourSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported after the block.
    int id;
    // colour_circle is looked up first, so if both views are missing the message names
    // colour_circle.
    missingId: {
      id = R.id.colour_circle;
      ImageView colourCircle = ViewBindings.findChildViewById(rootView, id);
      if (colourCircle == null) {
        break missingId;
      }

      id = R.id.spinnerTextView;
      ImageView spinnerTextView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTextView == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, because any other root type fails this
      // cast.
      return new ItemColourSelectorBinding((LinearLayout) rootView, colourCircle, spinnerTextView);
    }
    // getResourceName turns the numeric id into package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
