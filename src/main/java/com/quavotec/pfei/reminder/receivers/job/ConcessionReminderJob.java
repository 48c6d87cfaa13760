/*
 * Turns a concession broadcast into a system notification. scheduleJob stores the action and an
 * integer code as WorkManager input data and queues this worker under TAG; doWork later reads them
 * back, maps the code to a ConcessionNotification and posts it. Input with no action, or with any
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
import com.quavotec.pfei.api.concession.types.ConcessionNotification;
import com.quavotec.pfei.api.work.WorkerJob;
import com.quavotec.pfei.api.work.WorkerJobApi;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.utils.Constants;

public class ConcessionReminderJob extends WorkerJob {

    public static final String TAG = "concession.reminder.job";

    public static final String KEY_UUID = "reminder.uuid.key";
    public static final String KEY_ACTION = "reminder.action.key";
    public static final String ACTION = "com.quavotec.pfei.concession.notification.action";

    public ConcessionReminderJob(final Context context, final WorkerParameters workerParams) {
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
            // When the code extra is absent it reads as 0, so the text comes from whatever
            // ConcessionNotification.parse returns for 0.
            final ConcessionNotification notification = ConcessionNotification.parse(getInputData().getInt(KEY_UUID, 0));
            notifyUi(notification);
        }
        return Result.success();
    }

    private void notifyUi(final ConcessionNotification notification) {
        final Context context = getApplicationContext();
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.quavotec.pfei.reminder.channel");

        // What happens on a tap comes from ReminderManager's shared launcher, not from a
        // PendingIntent built here as ReminderJob does.
        ReminderManager.attachBaseNotificationLauncher(context, builder);
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setAutoCancel(true);
        // getTitle gives a string resource id, which is resolved here against the application
        // context.
        builder.setContentText(context.getString(notification.getTitle()));
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        // Because the id is fixed, a newer concession notification replaces one that is still
        // showing instead of adding a second one.
        manager.notify(Constants.CONCESSION_NOTIFICATION_ID, builder.build());
    }

    /**
     * NotificationBroadcastReceiver calls this with the broadcast's integer extra. The action is
     * stored as well, so doWork can compare it with ACTION.
     */
    public static void scheduleJob(final String action, final int uuid) {
        final Data.Builder builder = new Data.Builder();
        builder.putString(KEY_ACTION, action);
        builder.putInt(KEY_UUID, uuid);
        AppServices.get(WorkerJobApi.class).schedule(TAG, ConcessionReminderJob.class, builder.build());
    }
}
