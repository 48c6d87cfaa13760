/*
 * Binds R.layout.activity_reset: bind looks up the list, the included quick-reset item and its
 * card in that order, and throws with the first missing id. The included item is turned into its
 * own ItemResetBinding. The binding is only built once every lookup has succeeded, so none of its
 * fields is null.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;

/**
 * Typed handles to the views of R.layout.activity_reset. resetQuick is the item_reset layout
 * included inside resetQuickCard, bound through its own binding class.
 */
public final class ActivityResetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView resetList;

  @NonNull
  public final ItemResetBinding resetQuick;

  @NonNull
  public final CardView resetQuickCard;

  private ActivityResetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView resetList, @NonNull ItemResetBinding resetQuick,
      @NonNull CardView resetQuickCard) {
    this.rootView = rootView;
    this.resetList = resetList;
    this.resetQuick = resetQuick;
    this.resetQuickCard = resetQuickCard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The root is added to parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.reset_list;
      RecyclerView resetList = ViewBindings.findChildViewById(rootView, id);
      if (resetList == null) {
        break missingId;
      }

      // The include carries this id on item_reset's root, which the nested binding then binds.
      id = R.id.reset_quick;
      View resetQuick = ViewBindings.findChildViewById(rootView, id);
      if (resetQuick == null) {
        break missingId;
      }
      // The nested binding is built from the included root, so its views are searched only inside
      // item_reset. It runs before reset_quick_card is looked up, so any failure in it comes
      // first.
      ItemResetBinding binding_resetQuick = ItemResetBinding.bind(resetQuick);

      id = R.id.reset_quick_card;
      CardView resetQuickCard = ViewBindings.findChildViewById(rootView, id);
      if (resetQuickCard == null) {
        break missingId;
      }

      // A root other than CoordinatorLayout throws ClassCastException.
      return new ActivityResetBinding((CoordinatorLayout) rootView, resetList, binding_resetQuick,
          resetQuickCard);
    }
    // id still holds the lookup that failed, so the message names reset_list, reset_quick or
    // reset_quick_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
