package com.quavotec.pfei.reminder.receivers;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavotec.pfei.reminder.receivers.job.ConcessionReminderJob;
import com.quavotec.pfei.reminder.receivers.job.ReminderJob;
import com.quavotec.pfei.reminder.receivers.job.StreakReminderJob;
import com.quavotec.pfei.utils.Logger;

/**
 * Respond to {@link AlarmManager} and system broadcasts and pass control to:
 * <br>
 * - {@link ReminderJob}
 * <br>
 * - {@link StreakReminderJob}
 * <br>
 * - {@link ConcessionReminderJob}
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent broadcast) {
        // A system broadcast such as the exact-alarm permission change comes without extras, so
        // only a missing intent is dropped.
        if (broadcast == null) {
            Logger.i("Empty broadcast received. Skip.");
            return;
        }

        final String action = broadcast.getAction();
        if (action == null) {
            Logger.i("Empty action received. Skip.");
            return;
        }

        Logger.i("Received action: %s", action);
        switch (action) {

            // AlarmManager alarms are cleared on reboot, and exact alarms can become usable after
            // the permission change. Both cases rebuild the whole schedule, with no uuid.
            case Intent.ACTION_BOOT_COMPLETED:
            case AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED:
                ReminderJob.scheduleJob(ReminderJob.ACTION_RESCHEDULE, null);
                break;

            case ReminderJob.ACTION_TRIGGERED:
                ReminderJob.scheduleJob(action, broadcast.getStringExtra(ReminderJob.KEY_UUID));
                break;

            case StreakReminderJob.ACTION:
                // A missing id arrives as 0 and is still handed to the job.
                StreakReminderJob.scheduleJob(action, broadcast.getIntExtra(StreakReminderJob.KEY_UUID, 0));
                break;

            case ConcessionReminderJob.ACTION:
                ConcessionReminderJob.scheduleJob(action, broadcast.getIntExtra(ConcessionReminderJob.KEY_UUID, 0));
                break;

            default:
                break;
        }
    }
}
