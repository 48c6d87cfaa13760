/*
 * Contract for scheduling and cancelling tagged WorkerJob background work.
 */
package com.quavotec.pfei.api.work;

import androidx.work.Data;

public interface WorkerJobApi {
    void schedule(String tag, Class<? extends WorkerJob> tClass, Data data);
    void cancel(String tag);
}
