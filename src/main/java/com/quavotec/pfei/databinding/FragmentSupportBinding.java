/*
 * Binds the support layout's two buttons and its text view, under a LinearLayout root, to final
 * fields. The inflate overloads build the tree from the layout resource and pass it to bind. bind
 * finds supportButton, supportCancel and supportText in that order and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton supportButton;

  @NonNull
  public final StyledButton supportCancel;

  @NonNull
  public final StyledTextView supportText;

  private FragmentSupportBinding(@NonNull LinearLayout rootView,
      @NonNull StyledButton supportButton, @NonNull StyledButton supportCancel,
      @NonNull StyledTextView supportText) {
    this.rootView = rootView;
    this.supportButton = supportButton;
    this.supportCancel = supportCancel;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false: the view is created detached
    // and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes layout params; attaching is
    // left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A break out of this block means one of the three lookups returned null, and id then holds
    // that lookup's id.
    missingId: {
      id = R.id.support_button;
      StyledButton supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.support_cancel;
      StyledButton supportCancel = ViewBindings.findChildViewById(rootView, id);
      if (supportCancel == null) {
        break missingId;
      }

      id = R.id.support_text;
      StyledTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentSupportBinding((LinearLayout) rootView, supportButton, supportCancel,
          supportText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
