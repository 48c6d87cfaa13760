/*
 * Inflates or wraps a locale list row with a LinearLayout root, and exposes a styled check box and
 * a styled name text. Both inflate overloads end in bind, which finds the two children by id and
 * builds the binding only when both exist. A missing child throws an exception that names its
 * resource id.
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
import com.quavotec.pfei.view.styled.StyledCheckBox;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemLocaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledCheckBox localeCheck;

  @NonNull
  public final StyledTextView localeName;

  private ItemLocaleBinding(@NonNull LinearLayout rootView, @NonNull StyledCheckBox localeCheck,
      @NonNull StyledTextView localeName) {
    this.rootView = rootView;
    this.localeCheck = localeCheck;
    this.localeName = localeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocaleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the row is detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the row, not the parent, which the LinearLayout cast in
    // bind relies on. The row is added manually only when asked, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_locale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocaleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The check box is resolved before the name, so when both are absent the check box id is the
      // one reported.
      id = R.id.locale_check;
      StyledCheckBox localeCheck = ViewBindings.findChildViewById(rootView, id);
      if (localeCheck == null) {
        break missingId;
      }

      id = R.id.locale_name;
      StyledTextView localeName = ViewBindings.findChildViewById(rootView, id);
      if (localeName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemLocaleBinding((LinearLayout) rootView, localeCheck, localeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
