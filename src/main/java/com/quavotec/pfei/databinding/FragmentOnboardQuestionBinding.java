/*
 * Gives typed access to the views of the fragment_onboard_question layout: a NestedScrollView root
 * with an answers LinearLayout, an ImageView, a NumberPicker, a StyledButton and a StyledTextView
 * title. The inflate overloads produce the view tree, and bind turns it into a binding by
 * resolving every child. A binding exists only when all five children were found, so the fields
 * can be used without null checks. The picker type comes from the imported numberpicker library,
 * so the layout must declare that same class for the lookup to succeed.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;
import com.shawnlin.numberpicker.NumberPicker;

public final class FragmentOnboardQuestionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout onboardQuestionAnswers;

  @NonNull
  public final ImageView onboardQuestionImage;

  @NonNull
  public final NumberPicker onboardQuestionPicker;

  @NonNull
  public final StyledButton onboardQuestionSave;

  @NonNull
  public final StyledTextView onboardQuestionTitle;

  private FragmentOnboardQuestionBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout onboardQuestionAnswers, @NonNull ImageView onboardQuestionImage,
      @NonNull NumberPicker onboardQuestionPicker, @NonNull StyledButton onboardQuestionSave,
      @NonNull StyledTextView onboardQuestionTitle) {
    this.rootView = rootView;
    this.onboardQuestionAnswers = onboardQuestionAnswers;
    this.onboardQuestionImage = onboardQuestionImage;
    this.onboardQuestionPicker = onboardQuestionPicker;
    this.onboardQuestionSave = onboardQuestionSave;
    this.onboardQuestionTitle = onboardQuestionTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. Attaching afterwards through
    // addView means parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboard_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is answers, image, picker, save, title, and id always holds the id being checked.
    // If the picker is absent, the third check breaks out. save and title are then skipped, and
    // onboard_question_picker is the id reported.
    missingId: {
      id = R.id.onboard_question_answers;
      LinearLayout onboardQuestionAnswers = ViewBindings.findChildViewById(rootView, id);
      if (onboardQuestionAnswers == null) {
        break missingId;
      }

      id = R.id.onboard_question_image;
      ImageView onboardQuestionImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardQuestionImage == null) {
        break missingId;
      }

      id = R.id.onboard_question_picker;
      // findChildViewById returns the view typed as the declared local, so the view under this id
      // must be a NumberPicker of this library.
      NumberPicker onboardQuestionPicker = ViewBindings.findChildViewById(rootView, id);
      if (onboardQuestionPicker == null) {
        break missingId;
      }

      id = R.id.onboard_question_save;
      StyledButton onboardQuestionSave = ViewBindings.findChildViewById(rootView, id);
      if (onboardQuestionSave == null) {
        break missingId;
      }

      id = R.id.onboard_question_title;
      StyledTextView onboardQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardQuestionTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups return non-null. The root must be a NestedScrollView for
      // the cast to succeed.
      return new FragmentOnboardQuestionBinding((NestedScrollView) rootView,
          onboardQuestionAnswers, onboardQuestionImage, onboardQuestionPicker, onboardQuestionSave,
          onboardQuestionTitle);
    }
    // Converts the failing id into its resource name, so the message points at the exact view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
