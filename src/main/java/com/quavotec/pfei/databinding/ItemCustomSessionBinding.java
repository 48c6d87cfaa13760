/*
 * Binds one custom session row, a LinearLayout root with an edit image, a name text, a time text
 * and a switch, to typed fields. Callers inflate the row or pass an existing root to bind. bind
 * fetches the four children in order and returns a holder of final references, or throws a
 * NullPointerException naming the first child it could not find.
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
import com.quavotec.pfei.view.image.ImageStyled;
import com.quavotec.pfei.view.styled.StyledSwitch;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemCustomSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageStyled customSessionEdit;

  @NonNull
  public final StyledTextView customSessionName;

  @NonNull
  public final StyledSwitch customSessionSwitch;

  @NonNull
  public final StyledTextView customSessionTime;

  private ItemCustomSessionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageStyled customSessionEdit, @NonNull StyledTextView customSessionName,
      @NonNull StyledSwitch customSessionSwitch, @NonNull StyledTextView customSessionTime) {
    this.rootView = rootView;
    this.customSessionEdit = customSessionEdit;
    this.customSessionName = customSessionName;
    this.customSessionSwitch = customSessionSwitch;
    this.customSessionTime = customSessionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut: the row is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the row root that bind expects. When
    // attachToParent is true, the row is added explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_custom_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomSessionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block doubles as the error path. Each check sets id first, so a break for a
    // missing custom_session_switch leaves id on that switch after edit and name were found.
    missingId: {
      id = R.id.custom_session_edit;
      ImageStyled customSessionEdit = ViewBindings.findChildViewById(rootView, id);
      if (customSessionEdit == null) {
        break missingId;
      }

      id = R.id.custom_session_name;
      StyledTextView customSessionName = ViewBindings.findChildViewById(rootView, id);
      if (customSessionName == null) {
        break missingId;
      }

      id = R.id.custom_session_switch;
      StyledSwitch customSessionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (customSessionSwitch == null) {
        break missingId;
      }

      id = R.id.custom_session_time;
      StyledTextView customSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (customSessionTime == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new ItemCustomSessionBinding((LinearLayout) rootView, customSessionEdit,
          customSessionName, customSessionSwitch, customSessionTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
