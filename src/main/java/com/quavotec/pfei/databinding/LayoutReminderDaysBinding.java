/*
 * Binds seven day-of-week check boxes inside a LinearLayout root. The inflate overloads create the
 * view tree and hand its root to bind. bind resolves the seven boxes by id and wraps them,
 * together with the root, in one holder. The root is reachable twice, through getRoot and through
 * reminderWeekDaysLayout, and both hold the same LinearLayout object, so a change made through one
 * is seen through the other.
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
import com.quavotec.pfei.view.styled.StyledCheckBox;

public final class LayoutReminderDaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledCheckBox reminderFriday;

  @NonNull
  public final StyledCheckBox reminderMonday;

  @NonNull
  public final StyledCheckBox reminderSaturday;

  @NonNull
  public final StyledCheckBox reminderSunday;

  @NonNull
  public final StyledCheckBox reminderThursday;

  @NonNull
  public final StyledCheckBox reminderTuesday;

  @NonNull
  public final StyledCheckBox reminderWednesday;

  /**
   * Not found by id: bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout reminderWeekDaysLayout;

  private LayoutReminderDaysBinding(@NonNull LinearLayout rootView,
      @NonNull StyledCheckBox reminderFriday, @NonNull StyledCheckBox reminderMonday,
      @NonNull StyledCheckBox reminderSaturday, @NonNull StyledCheckBox reminderSunday,
      @NonNull StyledCheckBox reminderThursday, @NonNull StyledCheckBox reminderTuesday,
      @NonNull StyledCheckBox reminderWednesday, @NonNull LinearLayout reminderWeekDaysLayout) {
    // Only bind calls this, after every check box was found, so all eight fields are non-null.
    this.rootView = rootView;
    this.reminderFriday = reminderFriday;
    this.reminderMonday = reminderMonday;
    this.reminderSaturday = reminderSaturday;
    this.reminderSunday = reminderSunday;
    this.reminderThursday = reminderThursday;
    this.reminderTuesday = reminderTuesday;
    this.reminderWednesday = reminderWednesday;
    this.reminderWeekDaysLayout = reminderWeekDaysLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReminderDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReminderDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params because attachToRoot is false. The explicit addView
    // below does the attaching, and it throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_reminder_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReminderDaysBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Days are checked in alphabetical order of their ids, Friday first and Wednesday last, not in
    // calendar order. With Monday and Sunday both absent, the message names Monday because it is
    // checked earlier.
    missingId: {
      id = R.id.reminder_friday;
      StyledCheckBox reminderFriday = ViewBindings.findChildViewById(rootView, id);
      if (reminderFriday == null) {
        break missingId;
      }

      id = R.id.reminder_monday;
      StyledCheckBox reminderMonday = ViewBindings.findChildViewById(rootView, id);
      if (reminderMonday == null) {
        break missingId;
      }

      id = R.id.reminder_saturday;
      StyledCheckBox reminderSaturday = ViewBindings.findChildViewById(rootView, id);
      if (reminderSaturday == null) {
        break missingId;
      }

      id = R.id.reminder_sunday;
      StyledCheckBox reminderSunday = ViewBindings.findChildViewById(rootView, id);
      if (reminderSunday == null) {
        break missingId;
      }

      id = R.id.reminder_thursday;
      StyledCheckBox reminderThursday = ViewBindings.findChildViewById(rootView, id);
      if (reminderThursday == null) {
        break missingId;
      }

      id = R.id.reminder_tuesday;
      StyledCheckBox reminderTuesday = ViewBindings.findChildViewById(rootView, id);
      if (reminderTuesday == null) {
        break missingId;
      }

      id = R.id.reminder_wednesday;
      StyledCheckBox reminderWednesday = ViewBindings.findChildViewById(rootView, id);
      if (reminderWednesday == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout. It only runs once
      // all seven boxes were found.
      LinearLayout reminderWeekDaysLayout = (LinearLayout) rootView;

      return new LayoutReminderDaysBinding((LinearLayout) rootView, reminderFriday, reminderMonday,
          reminderSaturday, reminderSunday, reminderThursday, reminderTuesday, reminderWednesday,
          reminderWeekDaysLayout);
    }
    // Reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
