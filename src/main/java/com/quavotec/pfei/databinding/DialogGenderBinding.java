/*
 * Gives typed access to the two buttons and two images of the dialog_gender layout under its
 * LinearLayout root. inflate creates the tree and defers to bind, which finds each id before
 * calling the private constructor; a root lacking any of the four views yields a
 * NullPointerException naming the first one missing rather than a partial binding.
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
import com.quavotec.pfei.view.styled.StyledButton;

public final class DialogGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton genderFemale;

  @NonNull
  public final ImageView genderImageFemale;

  @NonNull
  public final ImageView genderImageMale;

  @NonNull
  public final StyledButton genderMale;

  private DialogGenderBinding(@NonNull LinearLayout rootView, @NonNull StyledButton genderFemale,
      @NonNull ImageView genderImageFemale, @NonNull ImageView genderImageMale,
      @NonNull StyledButton genderMale) {
    this.rootView = rootView;
    this.genderFemale = genderFemale;
    this.genderImageFemale = genderImageFemale;
    this.genderImageMale = genderImageMale;
    this.genderMale = genderMale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout's LinearLayout, with parent supplying only
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_gender, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenderBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Ids are checked in the order female button, female image, male image, male button; the first
    // gap ends the block with id pointing at it.
    missingId: {
      id = R.id.gender_female;
      StyledButton genderFemale = ViewBindings.findChildViewById(rootView, id);
      if (genderFemale == null) {
        break missingId;
      }

      id = R.id.gender_image_female;
      ImageView genderImageFemale = ViewBindings.findChildViewById(rootView, id);
      if (genderImageFemale == null) {
        break missingId;
      }

      id = R.id.gender_image_male;
      ImageView genderImageMale = ViewBindings.findChildViewById(rootView, id);
      if (genderImageMale == null) {
        break missingId;
      }

      id = R.id.gender_male;
      StyledButton genderMale = ViewBindings.findChildViewById(rootView, id);
      if (genderMale == null) {
        break missingId;
      }

      // All four views exist here; the cast needs the root to be a LinearLayout.
      return new DialogGenderBinding((LinearLayout) rootView, genderFemale, genderImageFemale,
          genderImageMale, genderMale);
    }
    // The resource name gives a readable id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
