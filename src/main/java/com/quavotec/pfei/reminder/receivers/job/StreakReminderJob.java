/*
 * Turns a streak broadcast into a system notification. scheduleJob stores the action and an
 * integer code as WorkManager input data and queues this worker under TAG; doWork later reads them
 * back, maps the code to a StreakNotification and posts it. Input with no action, or with any
 * action other than ACTION, ends as a success and posts nothing.
 */
package com.quavotec.pfei.reminder.receivers.job;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.streak.type.StreakNotification;
import com.quavotec.pfei.api.work.WorkerJob;
import com.quavotec.pfei.api.work.WorkerJobApi;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.utils.Logger;

public class StreakReminderJob extends WorkerJob {

    public static final String KEY_UUID = "reminder.uuid.key";
    public static final String KEY_ACTION = "reminder.action.key";
    public static final String TAG = "streak.reminder.job";
    public static final String ACTION = "com.quavotec.pfei.streak.notification.action";

    public StreakReminderJob(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String action = getInputData().getString(KEY_ACTION);

        if (action == null) {
            return Result.success();
        }

        if (ACTION.equals(action)) {
            // When the code extra is absent it reads as 0, so the notification is whatever
            // StreakNotification.parse returns for 0.
            StreakNotification notification = StreakNotification.parse(getInputData().getInt(KEY_UUID, 0));
            notifyUi(notification);
        }
        return Result.success();
    }

    private void notifyUi(final StreakNotification notification) {
        Logger.i("Notify UI with streak notification: %s", notification.name());
        final Context context = getApplicationContext();
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.quavotec.pfei.reminder.channel");

        // What happens on a tap comes from ReminderManager's shared launcher, the same one the
        // concession job uses.
        ReminderManager.attachBaseNotificationLauncher(context, builder);
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setAutoCancel(true);
        // The streak type resolves its own text from the context, whereas the concession job gets
        // back a resource id.
        builder.setContentText(notification.getTitle(context));
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        // The id comes from the streak type, so each type keeps its own notification, and a repeat
        // of the same type replaces the earlier one.
        manager.notify(notification.getId(), builder.build());
    }

    /**
     * NotificationBroadcastReceiver calls this with the broadcast's integer extra. The action is
     * stored too, so doWork can compare it with ACTION.
     */
    public static void scheduleJob(final String action, final int uuid) {
        final Data.Builder builder = new Data.Builder();
        builder.putString(KEY_ACTION, action);
        builder.putInt(KEY_UUID, uuid);
        AppServices.get(WorkerJobApi.class).schedule(TAG, StreakReminderJob.class, builder.build());
    }
}
