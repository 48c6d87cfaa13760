/*
 * Gives typed access to the fragment_partner layout: a NestedScrollView root with a StyledTextView
 * body and an ImageView. Either inflate overload builds the tree and calls bind. bind finds both
 * children, and a binding is returned only when both exist.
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
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentPartnerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StyledTextView partnerBody;

  @NonNull
  public final ImageView partnerImage;

  private FragmentPartnerBinding(@NonNull NestedScrollView rootView,
      @NonNull StyledTextView partnerBody, @NonNull ImageView partnerImage) {
    this.rootView = rootView;
    this.partnerBody = partnerBody;
    this.partnerImage = partnerImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes the returned view the layout root. A true attachToParent needs
    // parent to be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The body is checked before the image, and id keeps the id of whichever lookup failed. A tree
    // missing both reports partner_body, because the image is never searched.
    missingId: {
      id = R.id.partner_body;
      StyledTextView partnerBody = ViewBindings.findChildViewById(rootView, id);
      if (partnerBody == null) {
        break missingId;
      }

      id = R.id.partner_image;
      ImageView partnerImage = ViewBindings.findChildViewById(rootView, id);
      if (partnerImage == null) {
        break missingId;
      }

      // The root must itself be a NestedScrollView, or this cast throws.
      return new FragmentPartnerBinding((NestedScrollView) rootView, partnerBody, partnerImage);
    }
    // The failing id is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
