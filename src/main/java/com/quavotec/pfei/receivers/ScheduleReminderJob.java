/*
 * Background job from the android-job library that has Preference schedule the app's alarms each
 * time it runs; scheduleJob queues one run to start right away.
 */
package com.quavotec.pfei.receivers;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.quavotec.pfei.utils.Preference;

public class ScheduleReminderJob extends Job {

    public static final String TAG = "schedule.reminder.job";

    static void scheduleJob() {
        new JobRequest.Builder(ScheduleReminderJob.TAG)
                .startNow()
                .build()
                .scheduleAsync();
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        // SUCCESS is returned once scheduleAlarms returns, so this run is not rescheduled.
        Preference.scheduleAlarms(getContext());
        return Result.SUCCESS;
    }
}
