/*
 * Background work that shows a reminder notification whose text is chosen by an integer id.
 * scheduleJob packs an action string and the id into the input data and hands the job to the app's
 * scheduler under a fixed tag. doWork later reads them back and, for the concession action only,
 * parses the id into a ConcessionNotification and posts it. The input keys used in scheduleJob and
 * doWork must stay identical.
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

public class ConcessionJob extends WorkerJob {

    public static final String TAG = "concession.job";

    public ConcessionJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private void notifyUi(@NonNull ConcessionNotification notification) {
        Context context = getApplicationContext();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.quavotec.pfei.reminder.channel");
        ReminderManager.attachBaseNotificationLauncher(context, builder);
        builder
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentText(context.getString(notification.getTitle()))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        // Posting under one fixed id means a newer concession notification replaces any still
        // shown rather than stacking beside it.
        notificationManager.notify(Constants.CONCESSION_NOTIFICATION_ID, builder.build());
    }

    /**
     * Any action string can be scheduled, but doWork shows a notification only for the concession
     * action and finishes the others silently.
     */
    public static void scheduleJob(String action, int id) {
        Data.Builder data = new Data.Builder();
        data.putString("reminder.action.key", action);
        data.putInt("reminder.uuid.key", id);

        AppServices.get(WorkerJobApi.class).schedule(TAG, ConcessionJob.class, data.build());
    }

    @NonNull
    @Override
    public Result doWork() {

        String action = getInputData().getString("reminder.action.key");

        // Missing input, like any other action, still returns success, so the job is not retried.
        if (action == null) {
            return Result.success();
        }

        if ("com.quavotec.pfei.concession.notification.action".equals(action)) {
            // An absent id is read as 0 before parsing.
            ConcessionNotification notification = ConcessionNotification.parse(getInputData().getInt("reminder.uuid.key", 0));
            notifyUi(notification);
        }

        return Result.success();
    }
}
