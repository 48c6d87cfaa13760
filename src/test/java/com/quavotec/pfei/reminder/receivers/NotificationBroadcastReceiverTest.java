/*
 * Drives the reminder alarm path end to end. ReminderManager sets a stored reminder's alarm, and
 * the test delivers that alarm's PendingIntent itself. It then checks the posted notification and
 * the next alarm in the shadow managers. fire is the shared step; the boot test instead sends
 * ACTION_BOOT_COMPLETED and only waits for the alarm to appear.
 */
package com.quavotec.pfei.reminder.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quavotec.pfei.R;
import com.quavotec.pfei.database.room.entities.Reminder;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.reminder.ReminderAppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

/**
 * A reminder's alarm posts the notification and sets the next alarm; the boot broadcast
 * sets the alarms again.
 */
public class NotificationBroadcastReceiverTest extends ReminderAppTest {

    @Test
    public void theAlarmPostsTheNotificationAndSetsTheNextOne() throws Exception {
        // Due this minute, on every day.
        Calendar due = Calendar.getInstance();
        // %tH and %tM each take one argument, so due is passed twice; only the hour and minute of
        // now go after the fixed date part.
        Reminder reminder = store(true, String.format("2026-01-01 %tH:%tM:00+0000", due, due), "[1,1,1,1,1,1,1]");

        fire(reminder);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is found by the reminder's hashCode, used as its id.
        await(() -> shadowOf(notificationManager).getNotification(reminder.hashCode()) != null);
        Notification notification = shadowOf(notificationManager).getNotification(reminder.hashCode());
        assertEquals(context.getString(R.string.baseReminder), shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());

        // fire cancelled the old alarm, so a match here is the alarm set after delivery.
        await(() -> alarmOf(reminder) != null);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        // Every day is flagged and this minute has begun, so the next time comes tomorrow. At
        // 14:37:22 today, for example, the trigger is 14:37:00.000 tomorrow.
        due.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(due.getTimeInMillis(), alarmOf(reminder).getTriggerAtMs());
    }

    @Test
    public void onADayLeftOutOnlyTheNextAlarmIsSet() throws Exception {
        // Monday-first flags with today's left out.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        StringBuilder days = new StringBuilder("[1,1,1,1,1,1,1]");
        // Flag i sits at char 1 + 2i, so on a Sunday char 13 is cleared.
        days.setCharAt(1 + 2 * today, '0');
        Reminder reminder = store(true, "2026-01-01 08:15:00+0000", days.toString());

        fire(reminder);

        // Waiting for the next alarm first means the delivery has been handled before the missing
        // notification is asserted.
        await(() -> alarmOf(reminder) != null);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notificationManager).getNotification(reminder.hashCode()));
    }

    @Test
    public void theBootBroadcastSetsTheAlarmsAgain() {
        Reminder reminder = store(true, "2026-01-01 08:15:00+0000", null);

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        // Passes once an alarm carrying this reminder's uuid is in the shadow alarm manager.
        await(() -> alarmOf(reminder) != null);
    }

    /** Sets the reminder's alarm and delivers it, as the system does at its time. */
    private void fire(Reminder reminder) throws Exception {
        ReminderManager.getInstance().scheduleAlarms(context, 0L);
        await(() -> alarmOf(reminder) != null);
        ScheduledAlarm alarm = alarmOf(reminder);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        // send runs the PendingIntent at once, as if it were due; it can throw
        // PendingIntent.CanceledException, hence the throws clause.
        alarm.operation.send();
    }
}
