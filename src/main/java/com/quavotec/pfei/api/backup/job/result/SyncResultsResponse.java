/*
 * Immutable result of SyncResultsJob: a sync status, the local rows still to push and the number
 * of records the server is expected to hold after the push. The package-private constructor keeps
 * creation inside this package.
 */
package com.quavotec.pfei.api.backup.job.result;

import com.quavotec.pfei.api.backup.job.BackupSyncResponse;
import com.quavotec.pfei.database.room.entities.Result;

import java.util.List;

public class SyncResultsResponse {
    private final BackupSyncResponse backupSyncResponse;
    private final List<Result> push;
    /**
     * 0 for an empty remote; otherwise the sanitized remote count plus the size of push.
     */
    private final int futureRemoteCount;

    SyncResultsResponse(BackupSyncResponse backupSyncResponse, List<Result> push, int futureRemoteCount) {
        this.backupSyncResponse = backupSyncResponse;
        this.push = push;
        this.futureRemoteCount = futureRemoteCount;
    }

    public List<Result> getPush() {
        return push;
    }

    public BackupSyncResponse getBackupSyncResponse() {
        return backupSyncResponse;
    }

    public int getFutureRemoteCount() {
        return futureRemoteCount;
    }
}
