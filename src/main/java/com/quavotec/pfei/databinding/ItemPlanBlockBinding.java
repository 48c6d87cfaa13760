/*
 * Binds the two text views of an item_plan_block layout, a title and a description, under a
 * LinearLayout root. Both inflate methods end in bind, which finds the two children by id. If
 * either is absent, bind fails at once with a NullPointerException naming it; otherwise it wraps
 * them with the root in a binding whose fields never change.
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

public final class ItemPlanBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView itemPlanDescription;

  @NonNull
  public final StyledTextView itemPlanTitle;

  private ItemPlanBlockBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView itemPlanDescription, @NonNull StyledTextView itemPlanTitle) {
    this.rootView = rootView;
    this.itemPlanDescription = itemPlanDescription;
    this.itemPlanTitle = itemPlanTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to give the root layout params; attaching is done by hand below, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.item_plan_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBlockBinding bind(@NonNull View rootView) {
    // `id` holds the id being looked up, so a missing view can be named in the exception.
    int id;
    // Description is looked up before title, so when both are missing the exception names
    // item_plan_description.
    missingId: {
      id = R.id.item_plan_description;
      StyledTextView itemPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemPlanDescription == null) {
        break missingId;
      }

      id = R.id.item_plan_title;
      StyledTextView itemPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPlanTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemPlanBlockBinding((LinearLayout) rootView, itemPlanDescription, itemPlanTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
