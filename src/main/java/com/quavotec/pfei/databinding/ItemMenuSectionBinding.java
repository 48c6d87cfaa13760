/*
 * Inflates or wraps a menu section card whose only required child is a RecyclerView, and exposes
 * that list with the card as root. Both inflate overloads pass through bind, so an instance exists
 * only once the list has been found by id.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

public final class ItemMenuSectionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView menuSectionRecycle;

  private ItemMenuSectionBinding(@NonNull CardView rootView,
      @NonNull RecyclerView menuSectionRecycle) {
    this.rootView = rootView;
    this.menuSectionRecycle = menuSectionRecycle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout was inflated unattached, so root is the card itself rather than the parent. That
    // lets the CardView cast in bind succeed.
    return bind(root);
  }

  @NonNull
  public static ItemMenuSectionBinding bind(@NonNull View rootView) {
    // With a single child there is no chain of lookups, so the missing-id check throws right here.
    int id = R.id.menu_section_recycle;
    RecyclerView menuSectionRecycle = ViewBindings.findChildViewById(rootView, id);
    if (menuSectionRecycle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a CardView, or this cast throws ClassCastException.
    return new ItemMenuSectionBinding((CardView) rootView, menuSectionRecycle);
  }
}
