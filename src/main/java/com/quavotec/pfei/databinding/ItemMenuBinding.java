/*
 * Inflates or wraps a menu row with a LinearLayout root, and holds four children: an arrow image,
 * a circular fill dot, an icon and a title. The inflate overloads delegate to bind, which looks up
 * each child by id in a fixed order and constructs the binding only after all four are found. The
 * first absent child stops the lookups, and its id name goes into the exception.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.circle.CircleFillView;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuArrow;

  @NonNull
  public final CircleFillView menuDot;

  @NonNull
  public final AppCompatImageView menuIcon;

  @NonNull
  public final StyledTextView menuTitle;

  private ItemMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuArrow,
      @NonNull CircleFillView menuDot, @NonNull AppCompatImageView menuIcon,
      @NonNull StyledTextView menuTitle) {
    this.rootView = rootView;
    this.menuArrow = menuArrow;
    this.menuDot = menuDot;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent, leaving the row detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the row itself, which bind casts to LinearLayout.
    // The optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The order of checks is arrow, dot, icon, title. For example, if the dot and the title are
      // both missing, the dot id is the one reported.
      id = R.id.menu_arrow;
      ImageView menuArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuArrow == null) {
        break missingId;
      }

      id = R.id.menu_dot;
      CircleFillView menuDot = ViewBindings.findChildViewById(rootView, id);
      if (menuDot == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      // This field is typed as AppCompatImageView, so the layout's menu_icon must be that class or
      // a subclass of it.
      AppCompatImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_title;
      StyledTextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws ClassCastException.
      return new ItemMenuBinding((LinearLayout) rootView, menuArrow, menuDot, menuIcon, menuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
