/*
 * Binds the item_workout_plan_info_section layout, a LinearLayout root with three StyledTextView
 * children. Both inflate overloads end in bind, which resolves the children by ID in the order
 * btn, content, title. It either returns a fully filled holder or throws naming the first ID it
 * could not find. The fields are final, so a holder keeps the views found at bind time.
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
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemWorkoutPlanInfoSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView itemWorkoutPlanInfoSectionBtn;

  @NonNull
  public final StyledTextView itemWorkoutPlanInfoSectionContent;

  @NonNull
  public final StyledTextView itemWorkoutPlanInfoSectionTitle;

  private ItemWorkoutPlanInfoSectionBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView itemWorkoutPlanInfoSectionBtn,
      @NonNull StyledTextView itemWorkoutPlanInfoSectionContent,
      @NonNull StyledTextView itemWorkoutPlanInfoSectionTitle) {
    this.rootView = rootView;
    this.itemWorkoutPlanInfoSectionBtn = itemWorkoutPlanInfoSectionBtn;
    this.itemWorkoutPlanInfoSectionContent = itemWorkoutPlanInfoSectionContent;
    this.itemWorkoutPlanInfoSectionTitle = itemWorkoutPlanInfoSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutPlanInfoSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutPlanInfoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. When attachToParent is true, the
    // addView call attaches it instead, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_workout_plan_info_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutPlanInfoSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // This block lets three checks share one failure path. id always holds the ID of the lookup
    // that just ran, so after a break it identifies the missing child.
    missingId: {
      id = R.id.item_workout_plan_info_section_btn;
      StyledTextView itemWorkoutPlanInfoSectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemWorkoutPlanInfoSectionBtn == null) {
        break missingId;
      }

      id = R.id.item_workout_plan_info_section_content;
      StyledTextView itemWorkoutPlanInfoSectionContent = ViewBindings.findChildViewById(rootView, id);
      if (itemWorkoutPlanInfoSectionContent == null) {
        break missingId;
      }

      id = R.id.item_workout_plan_info_section_title;
      StyledTextView itemWorkoutPlanInfoSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemWorkoutPlanInfoSectionTitle == null) {
        break missingId;
      }

      // The LinearLayout cast relies on the layout's top element; a root of any other type throws
      // ClassCastException after all lookups have passed.
      return new ItemWorkoutPlanInfoSectionBinding((LinearLayout) rootView,
          itemWorkoutPlanInfoSectionBtn, itemWorkoutPlanInfoSectionContent,
          itemWorkoutPlanInfoSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
