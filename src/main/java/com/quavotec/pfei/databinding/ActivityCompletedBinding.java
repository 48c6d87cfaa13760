/*
 * Connects the completed-list layout's sort controls, its list and its card to typed fields.
 * inflate inflates the resource and attaches it on request, then bind resolves five child ids in a
 * fixed order and builds the binding through the private constructor. Any missing id stops the
 * lookups and throws, and a root that is not a CoordinatorLayout fails the cast.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;

public final class ActivityCompletedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox completeAscBtn;

  @NonNull
  public final CheckBox completeDescBtn;

  @NonNull
  public final RecyclerView completeRecycle;

  @NonNull
  public final TabLayout completeSortTab;

  @NonNull
  public final CardView completedCard;

  private ActivityCompletedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckBox completeAscBtn, @NonNull CheckBox completeDescBtn,
      @NonNull RecyclerView completeRecycle, @NonNull TabLayout completeSortTab,
      @NonNull CardView completedCard) {
    this.rootView = rootView;
    this.completeAscBtn = completeAscBtn;
    this.completeDescBtn = completeDescBtn;
    this.completeRecycle = completeRecycle;
    this.completeSortTab = completeSortTab;
    this.completedCard = completedCard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is not attached; the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_completed, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompletedBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, with the ascending checkbox first. If, say, both the RecyclerView
    // and the CardView are absent, id holds complete_recycle at the break, and that is the name
    // reported.
    missingId: {
      id = R.id.complete_asc_btn;
      CheckBox completeAscBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeAscBtn == null) {
        break missingId;
      }

      id = R.id.complete_desc_btn;
      CheckBox completeDescBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeDescBtn == null) {
        break missingId;
      }

      id = R.id.complete_recycle;
      RecyclerView completeRecycle = ViewBindings.findChildViewById(rootView, id);
      if (completeRecycle == null) {
        break missingId;
      }

      id = R.id.complete_sort_tab;
      TabLayout completeSortTab = ViewBindings.findChildViewById(rootView, id);
      if (completeSortTab == null) {
        break missingId;
      }

      id = R.id.completed_card;
      CardView completedCard = ViewBindings.findChildViewById(rootView, id);
      if (completedCard == null) {
        break missingId;
      }

      // The cast happens only after all five children are found, so a missing child is reported
      // before a wrong root type.
      return new ActivityCompletedBinding((CoordinatorLayout) rootView, completeAscBtn,
          completeDescBtn, completeRecycle, completeSortTab, completedCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
