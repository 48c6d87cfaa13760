/*
 * Holds typed references to the views of one item_other_apps row: a LinearLayout root with an
 * arrow image, an icon and two KegelTextView labels. The inflate overloads create the row from the
 * layout resource and then call bind. bind resolves all four children by ID and throws if any is
 * absent, so a returned binding never has an unset field.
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
import com.quavotec.pfei.views.KegelTextView;

public final class ItemOtherAppsBinding implements ViewBinding {

  /**
   * Root of the row, handed out by getRoot for use as the item view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView otherArrow;

  @NonNull
  public final ImageView otherIcon;

  @NonNull
  public final KegelTextView otherSubTitle;

  @NonNull
  public final KegelTextView otherTitle;

  private ItemOtherAppsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView otherArrow, @NonNull ImageView otherIcon,
      @NonNull KegelTextView otherSubTitle, @NonNull KegelTextView otherTitle) {
    this.rootView = rootView;
    this.otherArrow = otherArrow;
    this.otherIcon = otherIcon;
    this.otherSubTitle = otherSubTitle;
    this.otherTitle = otherTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the row root, not the parent, reaches bind, while
    // parent still supplies its layout params; attaching is done by hand. A true flag with a null
    // parent cannot be honoured.
    View root = inflater.inflate(R.layout.item_other_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherAppsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order arrow, icon, sub title, title, and the first null stops the search.
    // If both the arrow and the title were missing, the message would name other_arrow only.
    missingId: {
      id = R.id.other_arrow;
      AppCompatImageView otherArrow = ViewBindings.findChildViewById(rootView, id);
      if (otherArrow == null) {
        break missingId;
      }

      id = R.id.other_icon;
      ImageView otherIcon = ViewBindings.findChildViewById(rootView, id);
      if (otherIcon == null) {
        break missingId;
      }

      id = R.id.other_sub_title;
      // The generic lookup's result is cast on assignment, so a view with this ID that is not a
      // KegelTextView throws ClassCastException rather than returning null.
      KegelTextView otherSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherSubTitle == null) {
        break missingId;
      }

      id = R.id.other_title;
      KegelTextView otherTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherTitle == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, or the cast throws ClassCastException.
      return new ItemOtherAppsBinding((LinearLayout) rootView, otherArrow, otherIcon, otherSubTitle,
          otherTitle);
    }
    // Reports the resource name, not the raw integer, of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
