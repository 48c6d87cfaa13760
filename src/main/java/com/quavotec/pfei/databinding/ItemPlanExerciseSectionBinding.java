/*
 * Binds an item_plan_exercise_section layout: a LinearLayout root holding a title text view and a
 * second LinearLayout, exerciseSectionItems, that callers can fill with views of their own. bind
 * is the single entry point into the private constructor; the inflate methods only produce a root
 * for it to bind.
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

public final class ItemPlanExerciseSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout exerciseSectionItems;

  @NonNull
  public final StyledTextView exerciseSectionTitle;

  private ItemPlanExerciseSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout exerciseSectionItems,
      @NonNull StyledTextView exerciseSectionTitle) {
    this.rootView = rootView;
    this.exerciseSectionItems = exerciseSectionItems;
    this.exerciseSectionTitle = exerciseSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanExerciseSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanExerciseSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only shapes the layout params; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_plan_exercise_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanExerciseSectionBinding bind(@NonNull View rootView) {
    // `id` holds the id being looked up, so a missing view can be named in the exception.
    int id;
    // Items are looked up before the title, so if both are missing the exception names
    // exercise_section_items; any null lookup breaks to the throw after the block.
    missingId: {
      id = R.id.exercise_section_items;
      LinearLayout exerciseSectionItems = ViewBindings.findChildViewById(rootView, id);
      if (exerciseSectionItems == null) {
        break missingId;
      }

      id = R.id.exercise_section_title;
      StyledTextView exerciseSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (exerciseSectionTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new ItemPlanExerciseSectionBinding((LinearLayout) rootView, exerciseSectionItems,
          exerciseSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
