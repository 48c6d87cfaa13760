/*
 * Binds one bonus row, a LinearLayout root with an arrow image, a lock image and two text views,
 * to typed fields. The inflate overloads and bind share one path: a root view, from inflation or
 * from the caller, goes into bind. bind resolves the four child ids in order and either builds the
 * final holder or throws a NullPointerException naming the first id it could not resolve.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.image.ImageStyled;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemBonusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageStyled bonusItemArrow;

  @NonNull
  public final AppCompatImageView bonusItemLock;

  @NonNull
  public final StyledTextView bonusItemNew;

  @NonNull
  public final StyledTextView bonusItemTitle;

  private ItemBonusBinding(@NonNull LinearLayout rootView, @NonNull ImageStyled bonusItemArrow,
      @NonNull AppCompatImageView bonusItemLock, @NonNull StyledTextView bonusItemNew,
      @NonNull StyledTextView bonusItemTitle) {
    this.rootView = rootView;
    this.bonusItemArrow = bonusItemArrow;
    this.bonusItemLock = bonusItemLock;
    this.bonusItemNew = bonusItemNew;
    this.bonusItemTitle = bonusItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row gets no container layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params while still
    // returning the row itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id is left on the failed lookup. If only the lock is missing after the arrow is
    // found, the error names bonus_item_lock.
    missingId: {
      id = R.id.bonus_item_arrow;
      ImageStyled bonusItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (bonusItemArrow == null) {
        break missingId;
      }

      id = R.id.bonus_item_lock;
      AppCompatImageView bonusItemLock = ViewBindings.findChildViewById(rootView, id);
      if (bonusItemLock == null) {
        break missingId;
      }

      id = R.id.bonus_item_new;
      StyledTextView bonusItemNew = ViewBindings.findChildViewById(rootView, id);
      if (bonusItemNew == null) {
        break missingId;
      }

      id = R.id.bonus_item_title;
      StyledTextView bonusItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusItemTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the inflated root is a LinearLayout.
      return new ItemBonusBinding((LinearLayout) rootView, bonusItemArrow, bonusItemLock,
          bonusItemNew, bonusItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
