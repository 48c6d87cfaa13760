/*
 * Gives typed access to the two StyledButton views of the activity_reminder_resolve layout and its
 * CoordinatorLayout root. inflate builds the tree and passes it to bind. bind looks up the
 * settings button, then the support button, and builds the holder only if both are found.
 * Otherwise it throws, naming the first missing id.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;

public final class ActivityReminderResolveBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StyledButton reminderResolveSettings;

  @NonNull
  public final StyledButton reminderResolveSupport;

  private ActivityReminderResolveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StyledButton reminderResolveSettings,
      @NonNull StyledButton reminderResolveSupport) {
    this.rootView = rootView;
    this.reminderResolveSettings = reminderResolveSettings;
    this.reminderResolveSupport = reminderResolveSupport;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderResolveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderResolveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; the inflated root itself is returned and
    // attached on the next lines when asked.
    View root = inflater.inflate(R.layout.activity_reminder_resolve, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderResolveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves the failed id in it; e.g. with
    // reminder_resolve_settings present and reminder_resolve_support absent, the message names
    // reminder_resolve_support.
    missingId: {
      id = R.id.reminder_resolve_settings;
      StyledButton reminderResolveSettings = ViewBindings.findChildViewById(rootView, id);
      if (reminderResolveSettings == null) {
        break missingId;
      }

      id = R.id.reminder_resolve_support;
      StyledButton reminderResolveSupport = ViewBindings.findChildViewById(rootView, id);
      if (reminderResolveSupport == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityReminderResolveBinding((CoordinatorLayout) rootView,
          reminderResolveSettings, reminderResolveSupport);
    }
    // Only a break reaches here; getResourceName converts the id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
