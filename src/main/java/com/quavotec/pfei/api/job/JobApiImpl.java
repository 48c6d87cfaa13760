/*
 * Wraps a fixed pool of four threads; afterExecute routes what a job throws back to that job's
 * onThrow.
 */
package com.quavotec.pfei.api.job;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the posted jobs on a pool of background threads, in the order they were posted.
 */
public class JobApiImpl implements JobApi {

    private static final int CORE_SIZE = 4;

    /**
     * Core and maximum sizes match and the queue is unbounded, so a fifth job waits instead of
     * being rejected; the 30-second keep-alive never ends a core thread here.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            CORE_SIZE, CORE_SIZE, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
        @Override
        protected void afterExecute(Runnable runnable, Throwable throwable) {
            super.afterExecute(runnable, throwable);
            // Only exceptions reach onThrow; the cast holds because postJob submits only Jobs.
            if (throwable instanceof Exception) {
                ((Job) runnable).onThrow((Exception) throwable);
            }
        }
    };

    @Override
    public void postJob(Job job) {
        executor.execute(job);
    }

    /**
     * Drops the job if it has not started yet.
     */
    @Override
    public void cancel(Job job) {
        executor.remove(job);
    }

    @Override
    public int coreSize() {
        return executor.getCorePoolSize();
    }
}
