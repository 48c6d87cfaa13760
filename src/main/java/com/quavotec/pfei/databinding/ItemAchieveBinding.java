/*
 * Binds one achievement row, a LinearLayout root holding a circle image, a tick image and title
 * and subtitle text views, to typed fields. inflate builds the row, may add it to a parent, and
 * hands it to bind. bind finds the four children in a fixed order and stops at the first missing
 * one. Otherwise it wraps them with the root in a holder whose fields are all final.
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
import com.quavotec.pfei.view.image.ImageStyled;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemAchieveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView achievementsCircle;

  @NonNull
  public final StyledTextView achievementsSubTitle;

  @NonNull
  public final ImageStyled achievementsTick;

  @NonNull
  public final StyledTextView achievementsTitle;

  private ItemAchieveBinding(@NonNull LinearLayout rootView, @NonNull ImageView achievementsCircle,
      @NonNull StyledTextView achievementsSubTitle, @NonNull ImageStyled achievementsTick,
      @NonNull StyledTextView achievementsTitle) {
    this.rootView = rootView;
    this.achievementsCircle = achievementsCircle;
    this.achievementsSubTitle = achievementsSubTitle;
    this.achievementsTick = achievementsTick;
    this.achievementsTitle = achievementsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAchieveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAchieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand keeps the returned view as the row root for bind;
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_achieve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAchieveBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so on a break it names the missing child. With circle and
    // subtitle present but no tick, the message names achievements_tick.
    missingId: {
      id = R.id.achievements_circle;
      ImageView achievementsCircle = ViewBindings.findChildViewById(rootView, id);
      if (achievementsCircle == null) {
        break missingId;
      }

      id = R.id.achievements_sub_title;
      StyledTextView achievementsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (achievementsSubTitle == null) {
        break missingId;
      }

      id = R.id.achievements_tick;
      ImageStyled achievementsTick = ViewBindings.findChildViewById(rootView, id);
      if (achievementsTick == null) {
        break missingId;
      }

      id = R.id.achievements_title;
      StyledTextView achievementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (achievementsTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemAchieveBinding((LinearLayout) rootView, achievementsCircle,
          achievementsSubTitle, achievementsTick, achievementsTitle);
    }
    // Reached only through a break; getResourceName turns the int id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
