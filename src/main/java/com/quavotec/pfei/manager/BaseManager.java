/*
 * Gives each manager a database handle, looked up once per instance, and a place() helper that
 * wraps work in a Job posted to the job service.
 */
package com.quavotec.pfei.manager;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.database.DatabaseApi;

/**
 * Base of the managers that read and write the local database: place() runs their database work
 * off the main thread, on the {@link JobApi}.
 */
public abstract class BaseManager {

    protected final DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);

    protected void place(Runnable work) {
        AppServices.get(JobApi.class).postJob(new Job() {
            @Override
            public void run() {
                // The Job's own run() goes first, then the caller's work.
                super.run();
                work.run();
            }
        });
    }
}
