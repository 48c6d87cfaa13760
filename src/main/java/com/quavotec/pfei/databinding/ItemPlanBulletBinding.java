/*
 * Binds the single text view of an item_plan_bullet layout to its LinearLayout root. The inflate
 * methods create the layout and hand it to bind, the only place a binding is built.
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

public final class ItemPlanBulletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView itemPlanBulletText;

  private ItemPlanBulletBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView itemPlanBulletText) {
    this.rootView = rootView;
    this.itemPlanBulletText = itemPlanBulletText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBulletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBulletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent only supplies layout params; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_plan_bullet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBulletBinding bind(@NonNull View rootView) {
    // With just one view to find, the lookup and its check sit inline rather than in a labeled
    // block. A missing view still ends in a NullPointerException carrying the full resource name
    // of item_plan_bullet_text.
    int id = R.id.item_plan_bullet_text;
    StyledTextView itemPlanBulletText = ViewBindings.findChildViewById(rootView, id);
    if (itemPlanBulletText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new ItemPlanBulletBinding((LinearLayout) rootView, itemPlanBulletText);
  }
}
