/*
 * Binds the views of the fragment_advanced layout to typed fields. The inflate overloads create
 * the layout, bind looks up four required children by id, and the private constructor stores them.
 * Every field is final and set once. getRoot returns the LinearLayout at the top of the layout,
 * and callers either use an inflate method or pass an already inflated view to bind.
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
import com.quavotec.pfei.view.styled.StyledSwitch;

public final class FragmentAdvancedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addSession;

  @NonNull
  public final StyledSwitch advancedLink;

  @NonNull
  public final StyledButton advancedSelect;

  @NonNull
  public final LinearLayout customSessionsLayout;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private FragmentAdvancedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addSession, @NonNull StyledSwitch advancedLink,
      @NonNull StyledButton advancedSelect, @NonNull LinearLayout customSessionsLayout) {
    this.rootView = rootView;
    this.addSession = addSession;
    this.advancedLink = advancedLink;
    this.advancedSelect = advancedSelect;
    this.customSessionsLayout = customSessionsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for parent without
    // adding the view. Attaching is done separately below, so bind always receives the layout's
    // own root rather than parent.
    View root = inflater.inflate(R.layout.fragment_advanced, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.add_session;
      LinearLayout addSession = ViewBindings.findChildViewById(rootView, id);
      if (addSession == null) {
        break missingId;
      }

      id = R.id.advanced_link;
      StyledSwitch advancedLink = ViewBindings.findChildViewById(rootView, id);
      if (advancedLink == null) {
        break missingId;
      }

      id = R.id.advanced_select;
      StyledButton advancedSelect = ViewBindings.findChildViewById(rootView, id);
      if (advancedSelect == null) {
        break missingId;
      }

      id = R.id.custom_sessions_layout;
      LinearLayout customSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (customSessionsLayout == null) {
        break missingId;
      }

      return new FragmentAdvancedBinding((LinearLayout) rootView, addSession, advancedLink,
          advancedSelect, customSessionsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
