/*
 * Background work job that handles reminder actions passed in its input data. scheduleJob packs an
 * action and a reminder uuid into work data and queues the job under TAG. doWork reads them back
 * and either shows a notification for the matching reminder and re-arms the alarms, or only
 * re-arms them. Showing a notification first checks today's weekday against the reminder's
 * selected days. It then builds the notification, and for full-access users it may append the
 * session's total time after loading the database and session configurations.
 */
package com.quavotec.pfei.receivers;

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

import org.json.JSONArray;

import java.util.Calendar;

public class ReminderJob extends WorkerJob {

    public static final String TAG = "reminder.job";

    public ReminderJob(Context context, WorkerParameters wp) {
        super(context, wp);
    }

    /**
     * The keys written here are the ones doWork reads, so both sides must change together.
     */
    static void scheduleJob(String action, String uuid) {
        Data.Builder data = new Data.Builder();
        data.putString("reminder.action.key", action);
        data.putString("reminder.uuid.key", uuid);

        AppServices.get(WorkerJobApi.class).schedule(TAG, ReminderJob.class, data.build());
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @NonNull
    @Override
    public Result doWork() {
        ReminderManager reminderManager = ReminderManager.getInstance();

        final String inputAction = getInputData().getString("reminder.action.key");
        // A job queued without an action has nothing to do and reports success.
        if (inputAction == null) {
            return Result.success();
        }

        // An action matching neither case does nothing. Every path returns success, so the work
        // manager never retries this job.
        switch (inputAction) {
            case "com.daimajia.androidanimations.library.reminder.received":
                final String inputUuId = getInputData().getString("reminder.uuid.key");
                if (inputUuId != null) {
                    reminderManager.queryReminders(reminders -> {
                        for (Reminder reminder : reminders) {
                            // The uuid match ignores case, and every matching reminder is
                            // notified, not just the first.
                            if (reminder.getUuid().equalsIgnoreCase(inputUuId)) {
                                notifyUi(reminder);
                            }
                        }
                    });
                }

                // Alarms are re-armed here whether or not a uuid was supplied. The call is issued
                // after the query is started, not after its callback has finished.
                reminderManager.scheduleAlarms(getApplicationContext(), 1000);
                break;
            case "com.daimajia.androidanimations.library.reminder.reschedule":
                reminderManager.scheduleAlarms(getApplicationContext(), 0);
                break;
        }

        return Result.success();
    }

    // Maps Calendar.DAY_OF_WEEK to a Monday-based index (Monday = 0 ... Saturday = 5, Sunday = 6).
    private int matchDay() {
        // Reads the current day from the device clock in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int value = calendar.get(Calendar.DAY_OF_WEEK);

        // Calendar numbers days Sunday = 1 through Saturday = 7, so subtracting 2 alone would give
        // -1 for Sunday.
        if (value == Calendar.SUNDAY) {
            value = 6;
        } else if (value == Calendar.SATURDAY) {
            value = 5;
        } else {
            // Monday (2) becomes 0 and Friday (6) becomes 4.
            value -= 2;
        }

        return value;
    }

    private void notifyUi(Reminder reminder) {
        int currentDay = matchDay();

        JSONArray daysArray = CalendarUtils.parseReminderDays(reminder.getWeekDays());
        // An index missing from the parsed array defaults to 1, so it counts as selected. With
        // [1,0,1,1,1,1,1] on a Tuesday (index 1), the value 0 skips the notification.
        final boolean daySet = daysArray.optInt(currentDay, 1) == 1;

        if (!daySet) {
            Logger.i("Skipping UI update per non-selected day.");
            return;
        }


        final Context context = getApplicationContext();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.quavotec.pfei.reminder.channel");
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setAutoCancel(true);

        if (reminder.isChime()) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        if (reminder.isVibration()) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }

        Intent resultIntent = new Intent(context, HomeActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Android S and later get an immutable PendingIntent; older versions get
        // FLAG_UPDATE_CURRENT.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, AppUtils.isSApi() ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        boolean hasFullAccess = PurchaseManager.getInstance().hasFullAccessCached();
        String message;

        SettingsManager settingsManager = SettingsManager.getInstance();
        String defaultMessage = context.getString(R.string.baseReminder);

        message = defaultMessage;
        // Only full-access users get the stored reminder message; everyone else sees the default
        // string.
        if (hasFullAccess) {
            message = settingsManager.getReminderMessage(message);
        }
        // The lambdas below cannot capture message because it is reassigned, so it is copied to a
        // final local.
        final String baseMessage = message;

        Runnable showUIRunnable = () -> {
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotifyMgr != null) {
                // The id comes from the reminder's hashCode, so a later notify with the same id
                // replaces the shown notification.
                mNotifyMgr.notify(reminder.hashCode(), builder.build());
            }
        };

        // The session length is shown only for full-access users with the setting on. The database
        // is loaded before the session configurations, and the notification appears only in the
        // innermost callback.
        if (hasFullAccess && settingsManager.isReminderSessionLengthEnabled()) {
            AppServices.get(DatabaseApi.class).load(loaded -> {
                SessionManager sessionManager = new SessionManager(context);
                sessionManager.loadConfigurations(result -> {
                    String finalMessage = baseMessage;
                    // With base "Time to practice" and a total time of 300, the text becomes "Time
                    // to practice (300s)".
                    finalMessage += " (" + result.getSession().getTotalTime() + "s)";

                    builder.setContentText(finalMessage);
                    showUIRunnable.run();
                });
            });
        } else {
            // Without the session length, the notification shows at once with the chosen message.
            builder.setContentText(message);
            showUIRunnable.run();
        }


    }

}
