/*
 * Binds the fragment_house_ads layout to five typed fields under a LinearLayout root: a button,
 * three styled text views and an image. Either inflate overload builds the tree and defers to
 * bind, which finds each view by id and calls the private constructor only when all five exist.
 * Otherwise bind throws a NullPointerException that names the first missing id.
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
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentHouseAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton houseAdAction;

  @NonNull
  public final StyledTextView houseAdCounter;

  @NonNull
  public final ImageView houseAdImage;

  @NonNull
  public final StyledTextView houseAdText;

  @NonNull
  public final StyledTextView houseAdTitle;

  private FragmentHouseAdsBinding(@NonNull LinearLayout rootView,
      @NonNull StyledButton houseAdAction, @NonNull StyledTextView houseAdCounter,
      @NonNull ImageView houseAdImage, @NonNull StyledTextView houseAdText,
      @NonNull StyledTextView houseAdTitle) {
    this.rootView = rootView;
    this.houseAdAction = houseAdAction;
    this.houseAdCounter = houseAdCounter;
    this.houseAdImage = houseAdImage;
    this.houseAdText = houseAdText;
    this.houseAdTitle = houseAdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHouseAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHouseAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent in place of the layout root; the separate
    // addView then attaches the root when asked, and it throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_house_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHouseAdsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups go house_ad_action, counter, image, text, title. If the image and title are both
    // missing, id still holds house_ad_image at the break, and that is the id reported.
    missingId: {
      id = R.id.house_ad_action;
      StyledButton houseAdAction = ViewBindings.findChildViewById(rootView, id);
      if (houseAdAction == null) {
        break missingId;
      }

      id = R.id.house_ad_counter;
      StyledTextView houseAdCounter = ViewBindings.findChildViewById(rootView, id);
      if (houseAdCounter == null) {
        break missingId;
      }

      id = R.id.house_ad_image;
      ImageView houseAdImage = ViewBindings.findChildViewById(rootView, id);
      if (houseAdImage == null) {
        break missingId;
      }

      id = R.id.house_ad_text;
      StyledTextView houseAdText = ViewBindings.findChildViewById(rootView, id);
      if (houseAdText == null) {
        break missingId;
      }

      id = R.id.house_ad_title;
      StyledTextView houseAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (houseAdTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups are non-null; the LinearLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentHouseAdsBinding((LinearLayout) rootView, houseAdAction, houseAdCounter,
          houseAdImage, houseAdText, houseAdTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
