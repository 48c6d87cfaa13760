/*
 * Binds a layout's two styled text views to typed fields so callers can reach them without manual
 * lookups. bind searches a given root for both IDs and builds the binding only when both are
 * found. inflate adds the layout's views into a parent and then binds that parent as the root.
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

public final class LayoutPurchaseToggleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StyledTextView purchaseToggleLeft;

  @NonNull
  public final StyledTextView purchaseToggleRight;

  private LayoutPurchaseToggleBinding(@NonNull View rootView,
      @NonNull StyledTextView purchaseToggleLeft, @NonNull StyledTextView purchaseToggleRight) {
    this.rootView = rootView;
    this.purchaseToggleLeft = purchaseToggleLeft;
    this.purchaseToggleRight = purchaseToggleRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseToggleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.purchase_toggle_left;
      StyledTextView purchaseToggleLeft = ViewBindings.findChildViewById(rootView, id);
      if (purchaseToggleLeft == null) {
        break missingId;
      }

      id = R.id.purchase_toggle_right;
      StyledTextView purchaseToggleRight = ViewBindings.findChildViewById(rootView, id);
      if (purchaseToggleRight == null) {
        break missingId;
      }

      return new LayoutPurchaseToggleBinding(rootView, purchaseToggleLeft, purchaseToggleRight);
    }
    // Turns the missing numeric ID into its resource name so the exception message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPurchaseToggleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this call adds the inflated views to parent, so parent itself
    // becomes the binding's root.
    inflater.inflate(R.layout.layout_purchase_toggle, parent);
    return bind(parent);
  }
}
