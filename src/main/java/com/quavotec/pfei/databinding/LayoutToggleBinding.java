/*
 * Binds a left and a right text view that the layout inflates directly into a caller's container.
 * That container then serves as the binding's root. inflate requires the container and passes it
 * on to bind.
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

public final class LayoutToggleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StyledTextView toggleLeft;

  @NonNull
  public final StyledTextView toggleRight;

  private LayoutToggleBinding(@NonNull View rootView, @NonNull StyledTextView toggleLeft,
      @NonNull StyledTextView toggleRight) {
    this.rootView = rootView;
    this.toggleLeft = toggleLeft;
    this.toggleRight = toggleRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToggleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with "parent" as the message, because without a container this layout has no
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The attaching inflate puts the two views inside parent, which is why bind receives parent.
    inflater.inflate(R.layout.layout_toggle, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutToggleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // If both views are absent, only toggle_left is reported, because it is checked first.
    missingId: {
      id = R.id.toggle_left;
      StyledTextView toggleLeft = ViewBindings.findChildViewById(rootView, id);
      if (toggleLeft == null) {
        break missingId;
      }

      id = R.id.toggle_right;
      StyledTextView toggleRight = ViewBindings.findChildViewById(rootView, id);
      if (toggleRight == null) {
        break missingId;
      }

      // The root is kept as a plain View, so any container type is accepted.
      return new LayoutToggleBinding(rootView, toggleLeft, toggleRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
