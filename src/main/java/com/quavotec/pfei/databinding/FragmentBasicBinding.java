/*
 * Binds the fragment_basic layout: three NumberPicker wheels and one StyledButton found under a
 * LinearLayout root. inflate builds the tree and passes the root to bind. bind resolves each child
 * by id and only then calls the private constructor, so a returned instance always holds four
 * non-null views.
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
import com.quavotec.pfei.view.styled.StyledButton;
import com.shawnlin.numberpicker.NumberPicker;

public final class FragmentBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker basicRepsWheel;

  @NonNull
  public final NumberPicker basicRestWheel;

  @NonNull
  public final StyledButton basicSelect;

  @NonNull
  public final NumberPicker basicSqueezeWheel;

  private FragmentBasicBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker basicRepsWheel, @NonNull NumberPicker basicRestWheel,
      @NonNull StyledButton basicSelect, @NonNull NumberPicker basicSqueezeWheel) {
    this.rootView = rootView;
    this.basicRepsWheel = basicRepsWheel;
    this.basicRestWheel = basicRestWheel;
    this.basicSelect = basicSelect;
    this.basicSqueezeWheel = basicSqueezeWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the resulting root is detached and inflated
    // without a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so each required id must sit below the root.
      id = R.id.basic_reps_wheel;
      NumberPicker basicRepsWheel = ViewBindings.findChildViewById(rootView, id);
      if (basicRepsWheel == null) {
        break missingId;
      }

      id = R.id.basic_rest_wheel;
      NumberPicker basicRestWheel = ViewBindings.findChildViewById(rootView, id);
      if (basicRestWheel == null) {
        break missingId;
      }

      id = R.id.basic_select;
      StyledButton basicSelect = ViewBindings.findChildViewById(rootView, id);
      if (basicSelect == null) {
        break missingId;
      }

      id = R.id.basic_squeeze_wheel;
      NumberPicker basicSqueezeWheel = ViewBindings.findChildViewById(rootView, id);
      if (basicSqueezeWheel == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the constructor stores the
      // references without further checks.
      return new FragmentBasicBinding((LinearLayout) rootView, basicRepsWheel, basicRestWheel,
          basicSelect, basicSqueezeWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name. For example,
    // when basic_reps_wheel is present and basic_rest_wheel is absent, the message is "Missing
    // required view with ID: " followed by the full name of basic_rest_wheel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
