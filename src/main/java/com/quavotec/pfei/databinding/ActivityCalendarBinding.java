/*
 * Binds R.layout.activity_calendar: inflate builds the tree, and bind looks up the two legend rows
 * and the calendar view in turn. bind stops at the first one missing and reports its resource
 * name. The fields are final and public, so the activity reaches the views directly through the
 * binding.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.calendar.MaterialCalendarView;

/**
 * Typed handles to the views of R.layout.activity_calendar: the calendar and the two legend rows
 * whose children the activity colours and labels.
 */
public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout calendarOneLevel;

  @NonNull
  public final LinearLayout calendarSecondLevel;

  @NonNull
  public final MaterialCalendarView calendarView;

  private ActivityCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout calendarOneLevel, @NonNull LinearLayout calendarSecondLevel,
      @NonNull MaterialCalendarView calendarView) {
    this.rootView = rootView;
    this.calendarOneLevel = calendarOneLevel;
    this.calendarSecondLevel = calendarSecondLevel;
    this.calendarView = calendarView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The root joins it below only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break from this block skips the constructor and falls through to the throw, with id still
    // naming the lookup that failed. If calendar_one_level and calendarView are both missing, only
    // calendar_one_level is reported.
    missingId: {
      id = R.id.calendar_one_level;
      LinearLayout calendarOneLevel = ViewBindings.findChildViewById(rootView, id);
      if (calendarOneLevel == null) {
        break missingId;
      }

      id = R.id.calendar_second_level;
      LinearLayout calendarSecondLevel = ViewBindings.findChildViewById(rootView, id);
      if (calendarSecondLevel == null) {
        break missingId;
      }

      id = R.id.calendarView;
      // calendarView is found by its camel-case id, unlike the two snake_case legend ids, so
      // renaming it in the layout changes R.id and this lookup.
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // A root other than CoordinatorLayout throws ClassCastException.
      return new ActivityCalendarBinding((CoordinatorLayout) rootView, calendarOneLevel,
          calendarSecondLevel, calendarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
