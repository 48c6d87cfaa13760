/*
 * Handles the reminder work queued by the broadcast receiver. For a fired reminder, doWork looks
 * the reminder up by uuid, posts a notification if today is one of its selected weekdays, and then
 * reschedules the alarms. For a reschedule action it only resets the alarms. Notification text can
 * include the configured session length, which is loaded from the database and session
 * configuration before the notification is posted.
 */
package com.quavotec.pfei.receivers.job;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.home.HomeActivity;
import com.quavotec.pfei.calendar.material.CalendarUtils;
import com.quavotec.pfei.manager.session.SessionLoadInfo;
import com.quavotec.pfei.manager.session.SessionManager;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.database.DatabaseApi;
import com.quavotec.pfei.services.database.entities.Reminder;
import com.quavotec.pfei.services.work.WorkerJob;
import com.quavotec.pfei.services.work.WorkerJobApi;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.Calendar;

/**
 * Plays reminder notification sound and pushes appropriate notification to device UI.
 *
 */
public class ReminderJob extends WorkerJob {

    public static final String TAG = "reminder.job";

    public ReminderJob(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    //match step day of week with notification
    private int matchDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, and this remaps it to Monday as 0
        // through Sunday as 6; for example, Wednesday is 4 and becomes 2, Saturday becomes 5 and
        // Sunday becomes 6.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (day == 1) {
            day = 6;
        } else if (day == 7) {
            day = 5;
        } else {
            day = day - 2; //first day is Monday
        }
        return day;
    }

    //show push to user
    private void notifyUi(Reminder reminder) {
        int day = matchDay();
        // The fallback of 1 passed to optInt means a day with no stored entry counts as selected,
        // so only an explicit non-1 value suppresses the notification.
        boolean canNotify = CalendarUtils.parseReminderDays(reminder.getWeekDays()).optInt(day, 1) == 1;
        if (!canNotify) {
            Logger.i("Skipping UI update per non-selected day.");
            return;
        }

        Context context = getApplicationContext();

        // The notification is posted on the same channel id that the concession job uses.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.quavotec.pfei.reminder.channel");

        builder.setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(true);

        if (reminder.isChime()) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        if (reminder.isVibration()) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }

        // Builds a back stack with HomeActivity's parents, so tapping the notification opens the
        // home screen with normal back navigation.
        Intent resultIntent = new Intent(context, HomeActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // On S-level APIs the intent is made immutable; on older ones FLAG_UPDATE_CURRENT
        // refreshes any existing pending intent with request code 0.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, AppUtils.isSApi() ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        boolean hasFullAccess = PurchaseManager.getInstance().hasFullAccessCached();
        SettingsManager settingsManager = SettingsManager.getInstance();
        String baseMessage = context.getString(R.string.baseReminder);
        // A personalised reminder message is used only when full access is cached; otherwise the
        // base string resource is shown.
        String message = hasFullAccess ? settingsManager.getReminderMessage(baseMessage) : baseMessage;

        // Posting is wrapped in a runnable so both branches below can set the content text first;
        // the notification id is the reminder's hashCode, so each reminder replaces only its own
        // earlier notification.
        Runnable build = () -> {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(reminder.hashCode(), builder.build());
            }
        };

        // Here the notification is posted from inside the database and session-load callbacks; for
        // example, a session total of 300 gives the text message followed by (300s).
        if (hasFullAccess && settingsManager.isReminderSessionLengthEnabled()) {
            AppServices.get(DatabaseApi.class).load(aVoid -> {
                SessionManager manager = new SessionManager(context);
                        manager.loadConfigurations(info -> {
                            SessionLoadInfo sessionInfo = info;

                            builder.setContentText(message + " (" + sessionInfo.getSession().getTotalTime() + "s)");
                            build.run();
                        });
                    }
            );
        } else {
            builder.setContentText(message);
            build.run();
        }

    }

    /**
     * For the reschedule action the uuid is null, and it is stored as a null string in the work
     * data.
     */
    public static void scheduleJob(String action, String uuid) {
        Data.Builder data = new Data.Builder();
        data.putString("reminder.action.key", action);
        data.putString("reminder.uuid.key", uuid);
        AppServices.get(WorkerJobApi.class).schedule(TAG, ReminderJob.class, data.build());
    }

    @NonNull
    @Override
    public Result doWork() {
        ReminderManager reminderManager = ReminderManager.getInstance();
        String action = getInputData().getString("reminder.action.key");
        if (action == null) {
            return Result.success();
        }
        switch (action) {
            case "com.daimajia.androidanimations.library.reminder.received":
                String uuid = getInputData().getString("reminder.uuid.key");
                if (uuid != null) {
                    // The uuid is compared case-insensitively, and every reminder that matches is
                    // notified.
                    reminderManager.queryReminders(items -> {
                        for (Reminder reminder : items) {
                            if (reminder.getUuid().equalsIgnoreCase(uuid)) {
                                notifyUi(reminder);
                            }
                        }
                    });
                }
                // Alarms are rescheduled after every received reminder, even when the uuid is
                // missing, with an argument of 1000 rather than the 0 used by the reschedule
                // action.
                reminderManager.scheduleAlarms(getApplicationContext(), 1000);
                break;

            case "com.daimajia.androidanimations.library.reminder.reschedule":
                //reset reminder alarms
                reminderManager.scheduleAlarms(getApplicationContext(), 0);
                break;
        }

        // Unknown actions and all handled paths report success, so the work is not retried.
        return Result.success();
    }
}
