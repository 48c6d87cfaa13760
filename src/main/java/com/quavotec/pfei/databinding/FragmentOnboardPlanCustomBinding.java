/*
 * Gives typed access to the views of the fragment_onboard_plan_custom layout, whose root is a
 * NestedScrollView. Inside it are three StyledTextViews, two StyledButtons and an ImageView.
 * inflate builds the tree and hands it to bind. bind resolves all six children in a fixed order
 * and returns a binding, or throws on the first view it cannot find. Callers then use the public
 * final fields and getRoot; the binding holds no state beyond those references.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentOnboardPlanCustomBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StyledTextView onboardCustomAlternative;

  @NonNull
  public final StyledButton onboardCustomCreate;

  @NonNull
  public final StyledTextView onboardCustomDescription;

  @NonNull
  public final ImageView onboardCustomImage;

  @NonNull
  public final StyledTextView onboardCustomTitle;

  @NonNull
  public final StyledButton onboardCustomViewPlan;

  private FragmentOnboardPlanCustomBinding(@NonNull NestedScrollView rootView,
      @NonNull StyledTextView onboardCustomAlternative, @NonNull StyledButton onboardCustomCreate,
      @NonNull StyledTextView onboardCustomDescription, @NonNull ImageView onboardCustomImage,
      @NonNull StyledTextView onboardCustomTitle, @NonNull StyledButton onboardCustomViewPlan) {
    this.rootView = rootView;
    this.onboardCustomAlternative = onboardCustomAlternative;
    this.onboardCustomCreate = onboardCustomCreate;
    this.onboardCustomDescription = onboardCustomDescription;
    this.onboardCustomImage = onboardCustomImage;
    this.onboardCustomTitle = onboardCustomTitle;
    this.onboardCustomViewPlan = onboardCustomViewPlan;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView given at bind time, which is the view to hand back from a
    // fragment's view creation.
    return rootView;
  }

  @NonNull
  public static FragmentOnboardPlanCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false. The root is
    // therefore built without parent layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardPlanCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; with true the inflater would return parent
    // and bind would search the wrong tree. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_onboard_plan_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardPlanCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six checks run in order: alternative, create, description, image, title, view_plan. Each
    // assigns id first, so after a break id identifies the first absent view. A tree with only the
    // image missing breaks at the fourth check, and the last two are never looked up.
    missingId: {
      id = R.id.onboard_custom_alternative;
      StyledTextView onboardCustomAlternative = ViewBindings.findChildViewById(rootView, id);
      if (onboardCustomAlternative == null) {
        break missingId;
      }

      id = R.id.onboard_custom_create;
      StyledButton onboardCustomCreate = ViewBindings.findChildViewById(rootView, id);
      if (onboardCustomCreate == null) {
        break missingId;
      }

      id = R.id.onboard_custom_description;
      StyledTextView onboardCustomDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardCustomDescription == null) {
        break missingId;
      }

      id = R.id.onboard_custom_image;
      ImageView onboardCustomImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardCustomImage == null) {
        break missingId;
      }

      id = R.id.onboard_custom_title;
      StyledTextView onboardCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardCustomTitle == null) {
        break missingId;
      }

      id = R.id.onboard_custom_view_plan;
      StyledButton onboardCustomViewPlan = ViewBindings.findChildViewById(rootView, id);
      if (onboardCustomViewPlan == null) {
        break missingId;
      }

      // The root must itself be a NestedScrollView; a different root type throws
      // ClassCastException here after all lookups succeeded.
      return new FragmentOnboardPlanCustomBinding((NestedScrollView) rootView,
          onboardCustomAlternative, onboardCustomCreate, onboardCustomDescription,
          onboardCustomImage, onboardCustomTitle, onboardCustomViewPlan);
    }
    // The exception carries the resource name for id, for example the name of onboard_custom_title
    // if the fifth lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
