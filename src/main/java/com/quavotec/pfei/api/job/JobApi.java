/*
 * Contract for posting and cancelling Job objects and for reporting an integer core size.
 */
package com.quavotec.pfei.api.job;

public interface JobApi {
    void postJob(Job job);
    void cancel(Job job);
    int coreSize();
}
