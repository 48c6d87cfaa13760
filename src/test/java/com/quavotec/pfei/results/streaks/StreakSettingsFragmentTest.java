/*
 * Tests the streak settings panel inside the streaks screen; openSettings taps through from Home
 * and waits until the panel's views exist. One test stores results at chosen hours around the
 * daily reset and checks how moving the reset regroups them. The other switches on the streak
 * reminder, checks the single alarm it schedules, fires it and reads the notification it posts.
 */
package com.quavotec.pfei.results.streaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.results.SeededTest;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;

/**
 * The streak settings opened from the streaks screen, and the streak-protection
 * notification that its reminder switch schedules.
 */
public class StreakSettingsFragmentTest extends SeededTest {

    private static StreaksActivity openSettings() {
        StreaksActivity activity = Robolectric.buildActivity(StreaksActivity.class, clickHomeCard(R.string.current_streaks_)).setup().get();
        // The repair view turning visible marks the screen as loaded.
        await(() -> activity.findViewById(R.id.streak_repair_view).getVisibility() == View.VISIBLE);
        tap(activity.findViewById(R.id.streak_settings));
        // The reset editor exists only once the settings panel is shown.
        await(() -> activity.findViewById(R.id.streak_reset_edit) != null);
        return activity;
    }

    private static String text(StreaksActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Today at the given hour, local time, with minutes, seconds and milliseconds zeroed.
     */
    private static long today(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void laterResetTimeMovesEarlySessionsToThePreviousDay() {
        // Yesterday at noon and today at 03:00: with the reset at midnight these are two days in a
        // row, with one session each.
        store(today(12) - DAY, 1);
        store(today(3), 1);
        StreaksActivity activity = openSettings();
        assertEquals("1 session a day: 2 days", text(activity, R.id.current_streak_1));

        // The first tap opens the hour picker and the second saves its value.
        tap(activity.findViewById(R.id.streak_reset_edit));
        ((NumberPicker) activity.findViewById(R.id.streak_reset_hour)).setValue(5);
        tap(activity.findViewById(R.id.streak_reset_edit));

        // With the reset at 05:00, today's 03:00 result counts for yesterday, which then has two
        // sessions. That makes one day of two a day, and the one-a-day streak shrinks to one day.
        await(() -> text(activity, R.id.current_streak_2).equals("2 sessions a day: 1 day"));
        assertEquals("1 session a day: 1 day", text(activity, R.id.current_streak_1));
        assertEquals("05:00", text(activity, R.id.streak_reset_time));
    }

    @Test
    public void reminderSwitchSchedulesTheStreakNotification() {
        // A 3-day streak of one session a day that today already continues.
        seed(1, 1, 1);
        StreaksActivity activity = openSettings();
        tap(activity.findViewById(R.id.streak_reminder));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm: the streak notification is the only one scheduled at this point.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // Three hours before the end of tomorrow.
        assertEquals(today(0) + 2 * DAY - 3 * 3_600_000L, alarm.getTriggerAtMs());

        // The shadow alarm manager delivers the alarm's PendingIntent as the system would at its
        // time.
        alarms.fireAlarm(alarm);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted off the test's thread, hence the wait.
        await(() -> shadowOf(manager).getNotification(146) != null);
        Notification notification = shadowOf(manager).getNotification(146);
        assertEquals("com.quavotec.pfei.reminder.channel", notification.getChannelId());
        // The text may be any entry of streak_1_day_titles, and each one is accepted.
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.streak_1_day_titles))
                .contains(shadowOf(notification).getContentText().toString()));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
    }
}
