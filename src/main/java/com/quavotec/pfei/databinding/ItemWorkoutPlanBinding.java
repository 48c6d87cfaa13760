/*
 * Holds typed references to the four named children of the item_workout_plan layout, whose root is
 * a CardView. The one-argument inflate delegates with no parent, while the full overload inflates,
 * optionally attaches and then calls bind. bind looks up each child by ID in a fixed order and
 * throws naming the first absent one, so a returned holder has no null field.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.image.ImageStyled;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemWorkoutPlanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyledTextView workoutPlanDescription;

  @NonNull
  public final ImageStyled workoutPlanMark;

  @NonNull
  public final ImageView workoutPlanSelected;

  @NonNull
  public final StyledTextView workoutPlanTitle;

  private ItemWorkoutPlanBinding(@NonNull CardView rootView,
      @NonNull StyledTextView workoutPlanDescription, @NonNull ImageStyled workoutPlanMark,
      @NonNull ImageView workoutPlanSelected, @NonNull StyledTextView workoutPlanTitle) {
    this.rootView = rootView;
    this.workoutPlanDescription = workoutPlanDescription;
    this.workoutPlanMark = workoutPlanMark;
    this.workoutPlanSelected = workoutPlanSelected;
    this.workoutPlanTitle = workoutPlanTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. Attachment happens through addView,
    // so the view passed to bind is the layout root either way.
    View root = inflater.inflate(R.layout.item_workout_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID before the lookup, and a null result breaks out with that ID still
    // in id. So when several views are absent, the order of the steps decides which one gets
    // reported.
    missingId: {
      id = R.id.workout_plan_description;
      StyledTextView workoutPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanDescription == null) {
        break missingId;
      }

      id = R.id.workout_plan_mark;
      ImageStyled workoutPlanMark = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanMark == null) {
        break missingId;
      }

      id = R.id.workout_plan_selected;
      ImageView workoutPlanSelected = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanSelected == null) {
        break missingId;
      }

      id = R.id.workout_plan_title;
      StyledTextView workoutPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanTitle == null) {
        break missingId;
      }

      return new ItemWorkoutPlanBinding((CardView) rootView, workoutPlanDescription, workoutPlanMark,
          workoutPlanSelected, workoutPlanTitle);
    }
    // Maps the recorded ID back to its resource entry name for the exception message. This path is
    // never reached when all four children resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
