/*
 * Shared parent of the app's WorkManager workers; it only passes the context and parameters to
 * Worker, which runs doWork on a background thread.
 */
package com.quavotec.pfei.api.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Base of the app's WorkManager jobs, scheduled through {@link WorkerJobApi}.
 */
public abstract class WorkerJob extends Worker {

    public WorkerJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
