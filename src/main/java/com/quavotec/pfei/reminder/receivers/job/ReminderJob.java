/*
 * Handles the user's configured reminders inside a WorkManager worker. It covers two actions:
 * rescheduling every alarm after boot or an exact-alarm permission change, and showing the
 * reminder whose alarm has just fired. For a fired alarm, the reminder is found by uuid among
 * ReminderManager's reminders. It is shown only if today is one of its selected weekdays, and the
 * next alarm is then scheduled. Users with full access can get their custom message, with the
 * length of the next session appended once the workout data, the session and the workout have
 * loaded one after another through callbacks.
 */
package com.quavotec.pfei.reminder.receivers.job;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.work.WorkerJob;
import com.quavotec.pfei.api.work.WorkerJobApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.room.entities.Reminder;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.session.manager.SessionManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.view.calendar.CalendarUtils;

import java.util.Calendar;

public class ReminderJob extends WorkerJob {

    public static final String TAG = "reminder.job";

    public static final String KEY_UUID = "reminder.uuid.key";

    public static final String KEY_ACTION = "reminder.action.key";

    public static final String ACTION_RESCHEDULE = "com.daimajia.androidanimations.library.reminder.reschedule";

    public static final String ACTION_TRIGGERED = "com.daimajia.androidanimations.library.reminder.received";

    public ReminderJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final ReminderManager reminderManager = ReminderManager.getInstance();
        String action = getInputData().getString(KEY_ACTION);

        if (action == null) {
            return Result.success();
        }

        switch (action) {
            case ACTION_RESCHEDULE:
                // A reschedule passes 0 as the second argument, while a fired alarm passes one
                // second below.
                reminderManager.scheduleAlarms(getApplicationContext(), 0);
                break;
            case ACTION_TRIGGERED:
                // The uuid is compared case-insensitively, so any reminder whose uuid matches
                // apart from letter case gets a notification. A null uuid skips the lookup, but
                // the next alarm is still scheduled afterwards.
                String uuid = getInputData().getString(KEY_UUID);
                if (uuid != null) {
                    reminderManager.queryReminders(reminders -> {
                        for (final Reminder reminder : reminders) {
                            if (reminder.getUuid().equalsIgnoreCase(uuid)) {
                                notifyUi(reminder);
                            }
                        }
                    });
                }
                // Schedule the next alarm
                reminderManager.scheduleAlarms(getApplicationContext(), DateUtils.SECOND_IN_MILLIS);
                break;
        }
        // Every path reports success, including an unknown action, so WorkManager never retries
        // this work.
        return Result.success();
    }

    private void notifyUi(final Reminder reminder) {
        // matchDay gives Monday as 0 through Sunday as 6, which is the index used into the
        // reminder's parsed weekdays.
        final int currentWeekDay = matchDay();

        // The fallback 1 given to optInt means that a weekday with no entry in the parsed days
        // counts as selected.
        if (CalendarUtils.parseReminderDays(reminder.getWeekDays()).optInt(currentWeekDay, 1) == 1) {
            final Context context = getApplicationContext();
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.quavotec.pfei.reminder.channel");

            builder.setSmallIcon(R.drawable.ic_notification_icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setAutoCancel(true);

            if (reminder.isChime()) {
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                builder.setSound(alarmSound);
            }

            if (reminder.isVibration()) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            }

            Intent resultIntent = new Intent(context, HomeActivity.class);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(HomeActivity.class);
            stackBuilder.addNextIntent(resultIntent);

            // When AppUtils.isSApi() is true, the intent is made immutable; otherwise
            // FLAG_UPDATE_CURRENT is used. The request code is 0 in both cases.
            int pendingIntentFlags = AppUtils.isSApi() ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, pendingIntentFlags);

            builder.setContentIntent(resultPendingIntent);

            final AccessApi premiumApi = AppServices.get(AccessApi.class);
            // Without full access, the custom reminder message is ignored and the base reminder
            // string is shown.
            final boolean fullAccess = premiumApi.hasProFeaturesWithoutBilling();
            final SettingsManager settingsManager = SettingsManager.getInstance();
            String title = context.getString(R.string.baseReminder);
            String reminderText;

            if (fullAccess) {
                reminderText = settingsManager.getReminderMessage(title);
            } else {
                reminderText = title;
            }

            // The notification id is the reminder's hashCode, so a repeat of the same reminder
            // replaces its earlier notification. The null check on the manager avoids a crash when
            // the service is unavailable.
            final Runnable publishDefaultNotification = () -> {
                final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.notify(reminder.hashCode(), builder.build());
                }
            };

            // This plain-text path is the fallback both when session length is off and when no
            // workout loads.
            final Runnable updateTextAndPublish = () -> {
                builder.setContentText(reminderText);
                publishDefaultNotification.run();
            };

            Logger.i("Shape the reminder text. Full access: %s", fullAccess);
            // The session length is only shown with full access and the setting enabled. The data
            // load, session init and workout load run in that order, each inside the previous
            // one's callback, so the notification is posted from the innermost callback.
            if (fullAccess && settingsManager.isReminderSessionLengthEnabled()) {
                final DatabaseApi dbApi = AppServices.get(DatabaseApi.class);

                dbApi.loadWorkoutData(context, data -> {
                    Logger.i("Workout Data loaded for Reminder");
                    final SessionManager sessionManager = new SessionManager(context);
                    sessionManager.init(initialized -> {
                        Logger.i("Trigger workout load");
                        sessionManager.loadWorkout(workout -> {
                            if (workout != null) {
                                Logger.i("Workout loaded: %s", workout.details());
                                int countDownSeconds = announcedSeconds(sessionManager, workout, settingsManager.hasDiscreetBookMode());
                                String sessionLength = UiUtils.formatTime(countDownSeconds);

                                // With a message "Time to train" and a formatted length L, the
                                // text becomes "Time to train (L)".
                                builder.setContentText(reminderText + " (" + sessionLength + ")");
                                publishDefaultNotification.run();
                            } else {
                                updateTextAndPublish.run();
                            }
                        }, true, fullAccess);
                    });
                });
            } else {
                updateTextAndPublish.run();
            }
        } else {
            Logger.i("Skipping UI update per non-selected day.");
        }
    }

    /**
     * The workout is first passed through resolveKegelChoice with the discreet-book flag. A null
     * result gives 0 seconds; otherwise its total time is returned.
     */
    public static int announcedSeconds(final SessionManager sessionManager, Workout workout, boolean discreetBookMode) {
        workout = sessionManager.resolveKegelChoice(workout, discreetBookMode);
        return workout == null ? 0 : workout.getTotalTime();
    }

    /**
     * The uuid may be null, as for the reschedule action sent by the receiver; doWork reads it
     * only for ACTION_TRIGGERED.
     */
    public static void scheduleJob(final String action, final String uuid) {
        final Data.Builder builder = new Data.Builder();
        builder.putString(KEY_ACTION, action);
        builder.putString(KEY_UUID, uuid);
        AppServices.get(WorkerJobApi.class).schedule(TAG, ReminderJob.class, builder.build());
    }

    private int matchDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers the days Sunday=1 to Saturday=7, so Monday (2) minus 2 gives 0 and
        // Friday (6) gives 4. Sunday would give -1 under the general formula, so it is mapped to 6
        // on its own.
        if (currentDayOfWeek == Calendar.SUNDAY) {
            return 6;
        } else if (currentDayOfWeek == Calendar.SATURDAY) {
            return 5;
        } else {
            return currentDayOfWeek - 2;
        }
    }
}
