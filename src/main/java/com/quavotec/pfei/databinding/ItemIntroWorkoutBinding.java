/*
 * Inflates or wraps an intro workout row with a LinearLayout root, and exposes its title text and
 * arrow image. Inflation always passes through bind, which resolves both children by id and
 * creates the binding only when both are present. If one is absent, it throws with that id's name.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemIntroWorkoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView introWorkoutTitle;

  @NonNull
  public final ImageView menuArrow;

  private ItemIntroWorkoutBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView introWorkoutTitle, @NonNull ImageView menuArrow) {
    this.rootView = rootView;
    this.introWorkoutTitle = introWorkoutTitle;
    this.menuArrow = menuArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row without container layout params; the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row itself, which bind then casts to
    // LinearLayout. The parent is used only for layout params, plus the addView when asked, and
    // that addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_intro_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroWorkoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The title is checked before the arrow, so if both are missing the title id is the one in
      // the exception.
      id = R.id.intro_workout_title;
      StyledTextView introWorkoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (introWorkoutTitle == null) {
        break missingId;
      }

      id = R.id.menu_arrow;
      ImageView menuArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuArrow == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new ItemIntroWorkoutBinding((LinearLayout) rootView, introWorkoutTitle, menuArrow);
    }
    // Runs only when a lookup came back null, and id then names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
