/*
 * Connects the cancel-info layout, a LinearLayout root holding a StyledButton and an ImageView, to
 * typed fields. inflate builds the view tree and hands it to bind. bind looks up both children by
 * id before calling the private constructor, so a returned binding never has a missing view.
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

public final class ActivityCancelInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton cancelInfoBtn;

  @NonNull
  public final ImageView cancelInfoImage;

  private ActivityCancelInfoBinding(@NonNull LinearLayout rootView,
      @NonNull StyledButton cancelInfoBtn, @NonNull ImageView cancelInfoImage) {
    this.rootView = rootView;
    this.cancelInfoBtn = cancelInfoBtn;
    this.cancelInfoImage = cancelInfoImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cancel_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id still names the
    // view that was not found. The button is checked first, so it is the one reported when both
    // are missing.
    missingId: {
      id = R.id.cancel_info_btn;
      StyledButton cancelInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelInfoBtn == null) {
        break missingId;
      }

      id = R.id.cancel_info_image;
      ImageView cancelInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelInfoImage == null) {
        break missingId;
      }

      return new ActivityCancelInfoBinding((LinearLayout) rootView, cancelInfoBtn, cancelInfoImage);
    }
    // Reached only by a break; the message ends with the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
