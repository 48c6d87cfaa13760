/*
 * Receives broadcasts and hands them to background work jobs. Reminder and reschedule actions are
 * queued as reminder jobs, and the concession action is queued as a concession job. Any other
 * action is logged and dropped.
 */
package com.quavotec.pfei.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavotec.pfei.receivers.job.ConcessionJob;
import com.quavotec.pfei.receivers.job.ReminderJob;
import com.quavotec.pfei.utils.Logger;

/**
 * Main point that handle all background and scheduler updates related to notifications.
 *
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, whatever its action.
        if (intent == null) {
            Logger.i("Empty broadcast received. Skip.");
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            Logger.i("Empty action received. Skip.");
            return;
        }

        Logger.i("Received action: %s", action);

        // Actions not listed here fall through the switch without doing anything.
        switch (action) {
            case "com.daimajia.androidanimations.library.reminder.received":
                // Only the reminder's uuid string is forwarded; the job looks the reminder up
                // again when it runs.
                ReminderJob.scheduleJob(action, intent.getStringExtra("reminder.uuid.key"));
                break;
            //setup reminders manually
            case "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED":
            // Both a change in exact-alarm permission and device boot queue a full reschedule with
            // no uuid, because alarms set before a reboot do not survive it.
            case Intent.ACTION_BOOT_COMPLETED:
                ReminderJob.scheduleJob("com.daimajia.androidanimations.library.reminder.reschedule", null);
                break;
            // The concession id is read as an int under the same key name the reminder path uses
            // for its uuid string; a missing extra gives 0.
            case "com.quavotec.pfei.concession.notification.action":
                ConcessionJob.scheduleJob(action, intent.getIntExtra("reminder.uuid.key", 0));
        }

    }
}
