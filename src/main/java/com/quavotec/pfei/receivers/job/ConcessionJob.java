/*
 * Shows a device notification for a concession stage. The receiver calls scheduleJob, which packs
 * the action and notification id into work Data and queues the job under TAG through the work
 * service. When it runs, doWork reads the id back, resolves it to a notification kind and posts it
 * on the reminder channel.
 */
package com.quavotec.pfei.receivers.job;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.quavotec.pfei.R;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.purchase.concession.types.ConcessionNotification;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.work.WorkerJob;
import com.quavotec.pfei.services.work.WorkerJobApi;

/**
 * Notifies device about concession related state.
 *
 */
public class ConcessionJob extends WorkerJob {

    public static final String TAG = "concession.job";

    public ConcessionJob(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Uses the fixed notification id 34, so a new concession notification replaces one still shown
     * instead of stacking.
     */
    private void notifyUi(ConcessionNotification notification) {
        Context context = getApplicationContext();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.quavotec.pfei.reminder.channel");

        // The base launcher is attached before the display fields are set.
        ReminderManager.attachBaseNotificationLauncher(context, builder);

        builder.setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentText(context.getString(notification.getTitle()))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        notificationManager.notify(34, builder.build());

    }

    /**
     * The keys written here must match those read in doWork, or the job sees a null action and
     * does nothing.
     */
    public static void scheduleJob(String action, int code) {
        Data.Builder data = new Data.Builder();
        data.putString("reminder.action.key", action);
        data.putInt("reminder.uuid.key", code);
        AppServices.get(WorkerJobApi.class).schedule(TAG, ConcessionJob.class, data.build());
    }

    @NonNull
    @Override
    public Result doWork() {
        // A null action ends the job as successful, so no retry is triggered.
        String action = getInputData().getString("reminder.action.key");
        if (action == null) {
            return Result.success();
        }

        switch (action) {
            case "com.quavotec.pfei.concession.notification.action":
                // The id goes through ConcessionNotification.parse, so an unknown or missing value
                // still posts the CONCESSIONS_PROCESSED text.
                ConcessionNotification notification = ConcessionNotification.parse(getInputData().getInt("reminder.uuid.key", 0));
                notifyUi(notification);
                break;
        }

        // Every path reports success, so work is never retried.
        return Result.success();
    }
}
