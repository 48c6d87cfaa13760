/*
 * Gives typed access to the views of the fragment_mics layout: a LinearLayout root holding two
 * StyledButtons and a StyledTextView. Either inflate overload builds the view tree and passes it
 * to bind. bind can also be called on a tree that is already inflated. It finds every required
 * child or throws, so a returned binding never holds a null view.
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
import com.quavotec.pfei.view.styled.StyledTextView;

public final class FragmentMicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton micsLicense;

  @NonNull
  public final StyledButton micsPrivacy;

  @NonNull
  public final StyledTextView miscText;

  private FragmentMicsBinding(@NonNull LinearLayout rootView, @NonNull StyledButton micsLicense,
      @NonNull StyledButton micsPrivacy, @NonNull StyledTextView miscText) {
    this.rootView = rootView;
    this.micsLicense = micsLicense;
    this.micsPrivacy = micsPrivacy;
    this.miscText = miscText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout parameters from it, and false keeps the
    // inflater from attaching. That way the layout root, not the parent, is what bind receives. A
    // true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_mics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found. For
    // example, a tree lacking mics_privacy breaks at the second check, misc_text is never
    // searched, and the message reports mics_privacy.
    missingId: {
      id = R.id.mics_license;
      StyledButton micsLicense = ViewBindings.findChildViewById(rootView, id);
      if (micsLicense == null) {
        break missingId;
      }

      id = R.id.mics_privacy;
      StyledButton micsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (micsPrivacy == null) {
        break missingId;
      }

      id = R.id.misc_text;
      StyledTextView miscText = ViewBindings.findChildViewById(rootView, id);
      if (miscText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FragmentMicsBinding((LinearLayout) rootView, micsLicense, micsPrivacy, miscText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
