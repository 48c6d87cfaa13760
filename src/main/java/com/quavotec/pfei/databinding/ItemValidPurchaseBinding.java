/*
 * Binds the item_valid_purchase layout, a LinearLayout holding a status text view and a title text
 * view, to typed final fields. inflate creates the tree and passes its root to bind. bind looks up
 * status and then title by id, and throws a NullPointerException with the resource name of the
 * first one it cannot find.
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

public final class ItemValidPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both text fields are non-null once construction succeeds, since bind calls the constructor
   * only after each lookup returns a view.
   */
  @NonNull
  public final StyledTextView validPurchaseStatus;

  @NonNull
  public final StyledTextView validPurchaseTitle;

  private ItemValidPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView validPurchaseStatus, @NonNull StyledTextView validPurchaseTitle) {
    this.rootView = rootView;
    this.validPurchaseStatus = validPurchaseStatus;
    this.validPurchaseTitle = validPurchaseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValidPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValidPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params; attaching is a separate addView
    // step, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_valid_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemValidPurchaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.valid_purchase_status;
      StyledTextView validPurchaseStatus = ViewBindings.findChildViewById(rootView, id);
      if (validPurchaseStatus == null) {
        break missingId;
      }

      id = R.id.valid_purchase_title;
      StyledTextView validPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (validPurchaseTitle == null) {
        break missingId;
      }

      return new ItemValidPurchaseBinding((LinearLayout) rootView, validPurchaseStatus,
          validPurchaseTitle);
    }
    // getResourceName gives the package-qualified name, of the form
    // package:id/valid_purchase_title, so the message points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
