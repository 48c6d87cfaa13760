/*
 * Schedules one-time WorkManager jobs under a string tag and cancels them by tag. Scheduling first
 * cancels any work already carrying that tag, so each call replaces the earlier job for the same
 * tag. The WorkerJob class and its input Data are passed through to the request unchanged.
 */
package com.quavotec.pfei.api.work;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class WorkerJobApiImpl implements WorkerJobApi {

    private final Context context;

    public WorkerJobApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public void schedule(String tag, Class<? extends WorkerJob> tClass, Data data) {
        cancel(tag);

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(tClass)
                .setInputData(data)
                .addTag(tag)
                .build();

        WorkManager.getInstance(context).enqueue(request);
    }

    @Override
    public void cancel(String tag) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag);
    }
}
