/*
 * Binds the streak settings layout, whose root is a NestedScrollView, to typed references for two
 * switches, two text views, an hour picker, a minute picker and a linear layout. Both inflate
 * overloads end in bind, which can also be handed a root inflated elsewhere. bind looks up each
 * child id in a fixed order and builds the final holder only once all seven are found. If any
 * child is missing, it throws a NullPointerException naming that resource rather than returning a
 * partly filled binding.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledSwitch;
import com.quavotec.pfei.view.styled.StyledTextView;
import com.shawnlin.numberpicker.NumberPicker;

public final class FragmentStreakSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StyledSwitch streakApplyAllData;

  @NonNull
  public final StyledSwitch streakReminder;

  @NonNull
  public final StyledTextView streakResetEdit;

  @NonNull
  public final NumberPicker streakResetHour;

  @NonNull
  public final NumberPicker streakResetMinute;

  @NonNull
  public final StyledTextView streakResetTime;

  @NonNull
  public final LinearLayout streakResetWheel;

  private FragmentStreakSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull StyledSwitch streakApplyAllData, @NonNull StyledSwitch streakReminder,
      @NonNull StyledTextView streakResetEdit, @NonNull NumberPicker streakResetHour,
      @NonNull NumberPicker streakResetMinute, @NonNull StyledTextView streakResetTime,
      @NonNull LinearLayout streakResetWheel) {
    this.rootView = rootView;
    this.streakApplyAllData = streakApplyAllData;
    this.streakReminder = streakReminder;
    this.streakResetEdit = streakResetEdit;
    this.streakResetHour = streakResetHour;
    this.streakResetMinute = streakResetMinute;
    this.streakResetTime = streakResetTime;
    this.streakResetWheel = streakResetWheel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView subtype, so callers can use its scroll methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentStreakSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreakSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // from it, while the returned view stays the layout's own root, which bind needs. Attaching
    // then happens by hand, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_streak_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreakSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the first absent view in
    // check order. For example, if the hour picker is missing, the first three lookups pass and
    // the error names streak_reset_hour.
    missingId: {
      id = R.id.streak_apply_all_data;
      StyledSwitch streakApplyAllData = ViewBindings.findChildViewById(rootView, id);
      if (streakApplyAllData == null) {
        break missingId;
      }

      id = R.id.streak_reminder;
      StyledSwitch streakReminder = ViewBindings.findChildViewById(rootView, id);
      if (streakReminder == null) {
        break missingId;
      }

      id = R.id.streak_reset_edit;
      StyledTextView streakResetEdit = ViewBindings.findChildViewById(rootView, id);
      if (streakResetEdit == null) {
        break missingId;
      }

      id = R.id.streak_reset_hour;
      NumberPicker streakResetHour = ViewBindings.findChildViewById(rootView, id);
      if (streakResetHour == null) {
        break missingId;
      }

      id = R.id.streak_reset_minute;
      NumberPicker streakResetMinute = ViewBindings.findChildViewById(rootView, id);
      if (streakResetMinute == null) {
        break missingId;
      }

      id = R.id.streak_reset_time;
      StyledTextView streakResetTime = ViewBindings.findChildViewById(rootView, id);
      if (streakResetTime == null) {
        break missingId;
      }

      id = R.id.streak_reset_wheel;
      LinearLayout streakResetWheel = ViewBindings.findChildViewById(rootView, id);
      if (streakResetWheel == null) {
        break missingId;
      }

      // The cast holds only if the layout root is a NestedScrollView; otherwise this throws
      // ClassCastException even though every child was found.
      return new FragmentStreakSettingsBinding((NestedScrollView) rootView, streakApplyAllData,
          streakReminder, streakResetEdit, streakResetHour, streakResetMinute, streakResetTime,
          streakResetWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
