/*
 * Exposes the item_statistic layout as typed fields: one ImageStyled and five StyledTextView
 * children under a LinearLayout root. inflate builds the tree, detached or attached to a given
 * parent, and then calls bind on the tree's root. bind checks the six ids in a fixed sequence and
 * keeps the last tried id, so the thrown NullPointerException names the first child that is
 * absent. On success the private constructor stores every reference in final fields, and later
 * reads need no further lookups.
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
import com.quavotec.pfei.view.image.ImageStyled;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemStatisticBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageStyled statsImage;

  @NonNull
  public final StyledTextView statsSessionDay;

  @NonNull
  public final StyledTextView statsSessionMonth;

  @NonNull
  public final StyledTextView statsSessionTotal;

  @NonNull
  public final StyledTextView statsSessionWeek;

  @NonNull
  public final StyledTextView statsTitle;

  private ItemStatisticBinding(@NonNull LinearLayout rootView, @NonNull ImageStyled statsImage,
      @NonNull StyledTextView statsSessionDay, @NonNull StyledTextView statsSessionMonth,
      @NonNull StyledTextView statsSessionTotal, @NonNull StyledTextView statsSessionWeek,
      @NonNull StyledTextView statsTitle) {
    this.rootView = rootView;
    this.statsImage = statsImage;
    this.statsSessionDay = statsSessionDay;
    this.statsSessionMonth = statsSessionMonth;
    this.statsSessionTotal = statsSessionTotal;
    this.statsSessionWeek = statsSessionWeek;
    this.statsTitle = statsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the tree stays detached and the root receives no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is handled by addView below so that bind
    // receives the inflated root, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatisticBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Search order is image, day, month, total, week, title; for a layout lacking both
      // stats_session_month and stats_title, image and day resolve, the month check breaks out,
      // and the error names stats_session_month.
      id = R.id.stats_image;
      ImageStyled statsImage = ViewBindings.findChildViewById(rootView, id);
      if (statsImage == null) {
        break missingId;
      }

      id = R.id.stats_session_day;
      StyledTextView statsSessionDay = ViewBindings.findChildViewById(rootView, id);
      if (statsSessionDay == null) {
        break missingId;
      }

      id = R.id.stats_session_month;
      StyledTextView statsSessionMonth = ViewBindings.findChildViewById(rootView, id);
      if (statsSessionMonth == null) {
        break missingId;
      }

      id = R.id.stats_session_total;
      StyledTextView statsSessionTotal = ViewBindings.findChildViewById(rootView, id);
      if (statsSessionTotal == null) {
        break missingId;
      }

      id = R.id.stats_session_week;
      StyledTextView statsSessionWeek = ViewBindings.findChildViewById(rootView, id);
      if (statsSessionWeek == null) {
        break missingId;
      }

      id = R.id.stats_title;
      StyledTextView statsTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsTitle == null) {
        break missingId;
      }

      return new ItemStatisticBinding((LinearLayout) rootView, statsImage, statsSessionDay,
          statsSessionMonth, statsSessionTotal, statsSessionWeek, statsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
