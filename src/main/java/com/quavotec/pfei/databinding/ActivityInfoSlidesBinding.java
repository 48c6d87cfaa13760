/*
 * Binds the views of the activity_info_slides layout to typed fields: the slide animation, two
 * answer buttons, back and close icons, description text, image and image box. Either inflate
 * overload builds the view tree and passes its root to bind. bind casts the root, looks up each
 * child by ID and only then calls the private constructor, so every instance holds a reference for
 * each field. If a lookup comes back null, bind stops and throws a NullPointerException naming
 * that view instead of returning a partial binding.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ActivityInfoSlidesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout infoContent;

  @NonNull
  public final LottieAnimationView infoSlidesAnimation;

  @NonNull
  public final StyledButton infoSlidesAnswer1;

  @NonNull
  public final StyledButton infoSlidesAnswer2;

  @NonNull
  public final ImageView infoSlidesBack;

  @NonNull
  public final ImageView infoSlidesClose;

  @NonNull
  public final StyledTextView infoSlidesDescription;

  @NonNull
  public final ImageView infoSlidesImage;

  @NonNull
  public final FrameLayout infoSlidesImageBox;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all eight
   * lookups succeed.
   */
  private ActivityInfoSlidesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout infoContent, @NonNull LottieAnimationView infoSlidesAnimation,
      @NonNull StyledButton infoSlidesAnswer1, @NonNull StyledButton infoSlidesAnswer2,
      @NonNull ImageView infoSlidesBack, @NonNull ImageView infoSlidesClose,
      @NonNull StyledTextView infoSlidesDescription, @NonNull ImageView infoSlidesImage,
      @NonNull FrameLayout infoSlidesImageBox) {
    this.rootView = rootView;
    this.infoContent = infoContent;
    this.infoSlidesAnimation = infoSlidesAnimation;
    this.infoSlidesAnswer1 = infoSlidesAnswer1;
    this.infoSlidesAnswer2 = infoSlidesAnswer2;
    this.infoSlidesBack = infoSlidesBack;
    this.infoSlidesClose = infoSlidesClose;
    this.infoSlidesDescription = infoSlidesDescription;
    this.infoSlidesImage = infoSlidesImage;
    this.infoSlidesImageBox = infoSlidesImageBox;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoSlidesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoSlidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_info_slides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only inside root, so it works the same whether or not root was just added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInfoSlidesBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so the error can name it.
    int id;
    missingId: {
      // The root itself serves as infoContent because findChildViewById searches only below the
      // root and would not match the root's own ID. This cast comes before any lookup, so a root
      // that is not a CoordinatorLayout throws ClassCastException before any missing child is
      // reported.
      CoordinatorLayout infoContent = (CoordinatorLayout) rootView;

      // Lookups run in a fixed order, so the first missing view is the one reported. For example,
      // if both the back and close icons are absent, the error names info_slides_back.
      id = R.id.info_slides_animation;
      LottieAnimationView infoSlidesAnimation = ViewBindings.findChildViewById(rootView, id);
      if (infoSlidesAnimation == null) {
        break missingId;
      }

      id = R.id.info_slides_answer_1;
      StyledButton infoSlidesAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (infoSlidesAnswer1 == null) {
        break missingId;
      }

      id = R.id.info_slides_answer_2;
      StyledButton infoSlidesAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (infoSlidesAnswer2 == null) {
        break missingId;
      }

      id = R.id.info_slides_back;
      ImageView infoSlidesBack = ViewBindings.findChildViewById(rootView, id);
      if (infoSlidesBack == null) {
        break missingId;
      }

      id = R.id.info_slides_close;
      ImageView infoSlidesClose = ViewBindings.findChildViewById(rootView, id);
      if (infoSlidesClose == null) {
        break missingId;
      }

      id = R.id.info_slides_description;
      StyledTextView infoSlidesDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoSlidesDescription == null) {
        break missingId;
      }

      id = R.id.info_slides_image;
      ImageView infoSlidesImage = ViewBindings.findChildViewById(rootView, id);
      if (infoSlidesImage == null) {
        break missingId;
      }

      id = R.id.info_slides_image_box;
      FrameLayout infoSlidesImageBox = ViewBindings.findChildViewById(rootView, id);
      if (infoSlidesImageBox == null) {
        break missingId;
      }

      return new ActivityInfoSlidesBinding((CoordinatorLayout) rootView, infoContent,
          infoSlidesAnimation, infoSlidesAnswer1, infoSlidesAnswer2, infoSlidesBack,
          infoSlidesClose, infoSlidesDescription, infoSlidesImage, infoSlidesImageBox);
    }
    // id still holds the ID whose lookup failed. getResourceName turns it into package:type/name
    // form, giving a message such as "Missing required view with ID:
    // com.quavotec.pfei:id/info_slides_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
