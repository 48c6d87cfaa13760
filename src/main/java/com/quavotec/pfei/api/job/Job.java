/*
 * The base run() only logs the start with the subclass name, and onThrow logs the failure the same
 * way unless a subclass replaces it.
 */
package com.quavotec.pfei.api.job;

import com.quavotec.pfei.utils.Logger;

/**
 * A unit of background work posted to {@link JobApi}. Subclasses do their work in run() after
 * calling super.run(); an exception thrown by run() is handed to onThrow.
 */
public abstract class Job implements Runnable {

    @Override
    public void run() {
        Logger.i("Job started: %s", getClass().getName());
    }

    public void onThrow(Exception e) {
        Logger.logEx(e, "Job failed: %s", getClass().getName());
    }
}
