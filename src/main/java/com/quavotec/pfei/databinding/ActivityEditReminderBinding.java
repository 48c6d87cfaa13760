/*
 * Connects the reminder-editing screen to typed fields: hour and minute pickers, several styled
 * switches, a weekday card, custom layouts and a title, all under a CoordinatorLayout root.
 * inflate builds the tree from the layout resource and passes the root to bind, which searches for
 * ten child ids one by one in a fixed order. The private constructor runs only when every id is
 * found; the first miss throws a NullPointerException with that id's resource name.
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
import com.quavotec.pfei.view.styled.StyledSwitch;
import com.quavotec.pfei.view.styled.StyledTextView;
import com.shawnlin.numberpicker.NumberPicker;

public final class ActivityEditReminderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout reminderCustomLayout;

  @NonNull
  public final LinearLayout reminderCustomView;

  /**
   * This NumberPicker comes from the com.shawnlin.numberpicker library, not
   * android.widget.NumberPicker, so its API is that library's.
   */
  @NonNull
  public final NumberPicker reminderHour;

  @NonNull
  public final NumberPicker reminderMinute;

  @NonNull
  public final StyledSwitch reminderToggle;

  @NonNull
  public final StyledSwitch reminderToggleChime;

  @NonNull
  public final StyledSwitch reminderToggleVibro;

  @NonNull
  public final CardView reminderWeekdaysCard;

  @NonNull
  public final StyledTextView setWeekTitle;

  @NonNull
  public final StyledSwitch streakReminder;

  /**
   * Takes ten child views plus the root; the argument order here must match both the field list
   * and the call at the end of bind.
   */
  private ActivityEditReminderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout reminderCustomLayout, @NonNull LinearLayout reminderCustomView,
      @NonNull NumberPicker reminderHour, @NonNull NumberPicker reminderMinute,
      @NonNull StyledSwitch reminderToggle, @NonNull StyledSwitch reminderToggleChime,
      @NonNull StyledSwitch reminderToggleVibro, @NonNull CardView reminderWeekdaysCard,
      @NonNull StyledTextView setWeekTitle, @NonNull StyledSwitch streakReminder) {
    this.rootView = rootView;
    this.reminderCustomLayout = reminderCustomLayout;
    this.reminderCustomView = reminderCustomView;
    this.reminderHour = reminderHour;
    this.reminderMinute = reminderMinute;
    this.reminderToggle = reminderToggle;
    this.reminderToggleChime = reminderToggleChime;
    this.reminderToggleVibro = reminderToggleVibro;
    this.reminderWeekdaysCard = reminderWeekdaysCard;
    this.setWeekTitle = setWeekTitle;
    this.streakReminder = streakReminder;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params taken from parent;
    // the addView below attaches it only on request.
    View root = inflater.inflate(R.layout.activity_edit_reminder, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when parent is null and attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditReminderBinding bind(@NonNull View rootView) {
    int id;
    // Ten checks share one labeled block, and each break jumps straight to the throw. For example,
    // a layout lacking reminder_toggle_chime passes the first five checks, breaks at the sixth
    // with id set to reminder_toggle_chime, and never searches the last four ids.
    missingId: {
      id = R.id.reminder_custom_layout;
      LinearLayout reminderCustomLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderCustomLayout == null) {
        break missingId;
      }

      id = R.id.reminder_custom_view;
      LinearLayout reminderCustomView = ViewBindings.findChildViewById(rootView, id);
      if (reminderCustomView == null) {
        break missingId;
      }

      id = R.id.reminder_hour;
      NumberPicker reminderHour = ViewBindings.findChildViewById(rootView, id);
      if (reminderHour == null) {
        break missingId;
      }

      id = R.id.reminder_minute;
      NumberPicker reminderMinute = ViewBindings.findChildViewById(rootView, id);
      if (reminderMinute == null) {
        break missingId;
      }

      id = R.id.reminder_toggle;
      StyledSwitch reminderToggle = ViewBindings.findChildViewById(rootView, id);
      if (reminderToggle == null) {
        break missingId;
      }

      id = R.id.reminder_toggle_chime;
      StyledSwitch reminderToggleChime = ViewBindings.findChildViewById(rootView, id);
      if (reminderToggleChime == null) {
        break missingId;
      }

      id = R.id.reminder_toggle_vibro;
      StyledSwitch reminderToggleVibro = ViewBindings.findChildViewById(rootView, id);
      if (reminderToggleVibro == null) {
        break missingId;
      }

      id = R.id.reminder_weekdays_card;
      CardView reminderWeekdaysCard = ViewBindings.findChildViewById(rootView, id);
      if (reminderWeekdaysCard == null) {
        break missingId;
      }

      id = R.id.set_week_title;
      StyledTextView setWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (setWeekTitle == null) {
        break missingId;
      }

      id = R.id.streak_reminder;
      StyledSwitch streakReminder = ViewBindings.findChildViewById(rootView, id);
      if (streakReminder == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. The root is cast here, so a root of
      // another type throws ClassCastException only once every child has been found.
      return new ActivityEditReminderBinding((CoordinatorLayout) rootView, reminderCustomLayout,
          reminderCustomView, reminderHour, reminderMinute, reminderToggle, reminderToggleChime,
          reminderToggleVibro, reminderWeekdaysCard, setWeekTitle, streakReminder);
    }
    // The message joins a fixed prefix with the full resource name from getResources, so the id of
    // the first missing view can be read in the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
