/*
 * Inflates or wraps the home workout card and holds its description, header and info text views,
 * with the card as root. The inflate overloads delegate to bind, and bind resolves each child by
 * id before the private constructor runs, so every field of a built instance refers to a found
 * view. If a child is absent, bind stops at the first one missing and throws with that id's
 * resource name.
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

public final class ItemHomeCardWorkoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyledTextView itemHomeCardWorkoutDescription;

  @NonNull
  public final StyledTextView itemHomeCardWorkoutHeader;

  @NonNull
  public final StyledTextView itemHomeCardWorkoutInfo;

  private ItemHomeCardWorkoutBinding(@NonNull CardView rootView,
      @NonNull StyledTextView itemHomeCardWorkoutDescription,
      @NonNull StyledTextView itemHomeCardWorkoutHeader,
      @NonNull StyledTextView itemHomeCardWorkoutInfo) {
    this.rootView = rootView;
    this.itemHomeCardWorkoutDescription = itemHomeCardWorkoutDescription;
    this.itemHomeCardWorkoutHeader = itemHomeCardWorkoutHeader;
    this.itemHomeCardWorkoutInfo = itemHomeCardWorkoutInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCardWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: the card stays detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCardWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root pointing at the card itself, which bind needs for its
    // CardView cast. The parent still supplies layout params. The manual addView follows only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_card_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCardWorkoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookup order is description, header, then info. The first null ends the labeled block,
      // and id still holds that child's value.
      id = R.id.item_home_card_workout_description;
      StyledTextView itemHomeCardWorkoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardWorkoutDescription == null) {
        break missingId;
      }

      id = R.id.item_home_card_workout_header;
      StyledTextView itemHomeCardWorkoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardWorkoutHeader == null) {
        break missingId;
      }

      id = R.id.item_home_card_workout_info;
      StyledTextView itemHomeCardWorkoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardWorkoutInfo == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException even though all three
      // children were found.
      return new ItemHomeCardWorkoutBinding((CardView) rootView, itemHomeCardWorkoutDescription,
          itemHomeCardWorkoutHeader, itemHomeCardWorkoutInfo);
    }
    // The name lookup runs only on the break path. It resolves whichever id was assigned last
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
