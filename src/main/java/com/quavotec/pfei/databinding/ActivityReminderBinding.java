/*
 * Gives typed access to the nine views of the activity_reminder layout and to its
 * CoordinatorLayout root. The views are two cards, a switch, a button, a name field, three
 * CircleFillView dots and a LinearLayout. inflate builds the tree and hands it to bind, and bind
 * resolves every view by id in a fixed order. The holder is built only if all nine lookups
 * succeed; otherwise bind throws, naming the first id that was not found. Fields are final and set
 * once in the private constructor, so they refer to the views present when bind ran.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.circle.CircleFillView;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledEditText;
import com.quavotec.pfei.view.styled.StyledSwitch;

public final class ActivityReminderBinding implements ViewBinding {
  /**
   * Top of the inflated tree, handed out through getRoot; set by casting the view given to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView addReminder;

  @NonNull
  public final StyledSwitch includeSessionLengthSwitch;

  @NonNull
  public final StyledButton notificationsBatteryAllowBtn;

  @NonNull
  public final CardView notificationsBatteryLimitsView;

  @NonNull
  public final CircleFillView reminderAddDot;

  @NonNull
  public final CircleFillView reminderLengthDot;

  @NonNull
  public final StyledEditText reminderNameEdit;

  @NonNull
  public final CircleFillView reminderTextDot;

  @NonNull
  public final LinearLayout remindersLayout;

  private ActivityReminderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView addReminder, @NonNull StyledSwitch includeSessionLengthSwitch,
      @NonNull StyledButton notificationsBatteryAllowBtn,
      @NonNull CardView notificationsBatteryLimitsView, @NonNull CircleFillView reminderAddDot,
      @NonNull CircleFillView reminderLengthDot, @NonNull StyledEditText reminderNameEdit,
      @NonNull CircleFillView reminderTextDot, @NonNull LinearLayout remindersLayout) {
    this.rootView = rootView;
    this.addReminder = addReminder;
    this.includeSessionLengthSwitch = includeSessionLengthSwitch;
    this.notificationsBatteryAllowBtn = notificationsBatteryAllowBtn;
    this.notificationsBatteryLimitsView = notificationsBatteryLimitsView;
    this.reminderAddDot = reminderAddDot;
    this.reminderLengthDot = reminderLengthDot;
    this.reminderNameEdit = reminderNameEdit;
    this.reminderTextDot = reminderTextDot;
    this.remindersLayout = remindersLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the inflated root itself is
    // returned for bind; attaching is done on the next lines.
    View root = inflater.inflate(R.layout.activity_reminder, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every step assigns id before its lookup, so after a break id names the failed view; e.g. if
    // the first four views are found and reminder_add_dot is not, the fifth break fires and the
    // message below names reminder_add_dot.
    missingId: {
      // The lookup order here is the order in which failures are reported; when several views are
      // missing, only the first in this sequence appears in the message.
      id = R.id.add_reminder;
      CardView addReminder = ViewBindings.findChildViewById(rootView, id);
      if (addReminder == null) {
        break missingId;
      }

      id = R.id.include_session_length_switch;
      StyledSwitch includeSessionLengthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (includeSessionLengthSwitch == null) {
        break missingId;
      }

      id = R.id.notifications_battery_allow_btn;
      StyledButton notificationsBatteryAllowBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBatteryAllowBtn == null) {
        break missingId;
      }

      id = R.id.notifications_battery_limits_view;
      CardView notificationsBatteryLimitsView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBatteryLimitsView == null) {
        break missingId;
      }

      id = R.id.reminder_add_dot;
      CircleFillView reminderAddDot = ViewBindings.findChildViewById(rootView, id);
      if (reminderAddDot == null) {
        break missingId;
      }

      id = R.id.reminder_length_dot;
      CircleFillView reminderLengthDot = ViewBindings.findChildViewById(rootView, id);
      if (reminderLengthDot == null) {
        break missingId;
      }

      id = R.id.reminder_name_edit;
      StyledEditText reminderNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (reminderNameEdit == null) {
        break missingId;
      }

      id = R.id.reminder_text_dot;
      CircleFillView reminderTextDot = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextDot == null) {
        break missingId;
      }

      id = R.id.reminders_layout;
      LinearLayout remindersLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindersLayout == null) {
        break missingId;
      }

      // The layout's root must be a CoordinatorLayout; any other root type ends in
      // ClassCastException here, even after all nine lookups succeeded.
      return new ActivityReminderBinding((CoordinatorLayout) rootView, addReminder,
          includeSessionLengthSwitch, notificationsBatteryAllowBtn, notificationsBatteryLimitsView,
          reminderAddDot, reminderLengthDot, reminderNameEdit, reminderTextDot, remindersLayout);
    }
    // Only a break reaches this line; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
