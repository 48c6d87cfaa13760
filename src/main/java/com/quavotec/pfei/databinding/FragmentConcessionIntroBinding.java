/*
 * Binds the concession intro layout, a ScrollView holding an apply button and a content text, to
 * typed fields. inflate inflates fragment_concession_intro and passes the root to bind. bind looks
 * up both children by id and either returns a binding holding them or throws an exception that
 * names the missing view.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.views.KegelButton;
import com.quavotec.pfei.views.KegelTextView;

public final class FragmentConcessionIntroBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ScrollView rootView;

  @androidx.annotation.NonNull
  public final KegelButton concessionApply;

  @androidx.annotation.NonNull
  public final KegelTextView concessionIntroContent;

  private FragmentConcessionIntroBinding(@androidx.annotation.NonNull ScrollView rootView,
      @androidx.annotation.NonNull KegelButton concessionApply,
      @androidx.annotation.NonNull KegelTextView concessionIntroContent) {
    this.rootView = rootView;
    this.concessionApply = concessionApply;
    this.concessionIntroContent = concessionIntroContent;
  }

  @Override
  @androidx.annotation.NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentConcessionIntroBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentConcessionIntroBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToParent false so it returns the ScrollView root. A
    // requested attach is done by hand below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_concession_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentConcessionIntroBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // If concession_apply is absent, the search stops there and concession_intro_content is never
    // checked.
    missingId: {
      id = R.id.concession_apply;
      KegelButton concessionApply = ViewBindings.findChildViewById(rootView, id);
      if (concessionApply == null) {
        break missingId;
      }

      id = R.id.concession_intro_content;
      KegelTextView concessionIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (concessionIntroContent == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout with a different root type throws a
      // ClassCastException here.
      return new FragmentConcessionIntroBinding((ScrollView) rootView, concessionApply,
          concessionIntroContent);
    }
    // Converts the missing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
