/*
 * Inflates or wraps the home week-totals card and exposes its two text views, one for time and one
 * for workouts, with the card as root. Inflation always goes through bind, so a binding exists
 * only once both children have been found by id. A missing child raises an exception naming its
 * id.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemHomeCardWeekTotalsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyledTextView itemHomeCardWeekTotalsTime;

  @NonNull
  public final StyledTextView itemHomeCardWeekTotalsWorkouts;

  private ItemHomeCardWeekTotalsBinding(@NonNull CardView rootView,
      @NonNull StyledTextView itemHomeCardWeekTotalsTime,
      @NonNull StyledTextView itemHomeCardWeekTotalsWorkouts) {
    this.rootView = rootView;
    this.itemHomeCardWeekTotalsTime = itemHomeCardWeekTotalsTime;
    this.itemHomeCardWeekTotalsWorkouts = itemHomeCardWeekTotalsWorkouts;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCardWeekTotalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached card with no container layout params; the caller owns attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCardWeekTotalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root stays the card rather than the parent. The view
    // is then added by hand when asked. That order matters, because bind casts root to CardView.
    // attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.item_home_card_week_totals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCardWeekTotalsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The time view is looked up before the workouts view, so if both are absent the time id is
      // the one reported.
      id = R.id.item_home_card_week_totals_time;
      StyledTextView itemHomeCardWeekTotalsTime = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardWeekTotalsTime == null) {
        break missingId;
      }

      id = R.id.item_home_card_week_totals_workouts;
      StyledTextView itemHomeCardWeekTotalsWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardWeekTotalsWorkouts == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast fails with ClassCastException if the
      // layout's root is not a CardView.
      return new ItemHomeCardWeekTotalsBinding((CardView) rootView, itemHomeCardWeekTotalsTime,
          itemHomeCardWeekTotalsWorkouts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
