package com.quavotec.pfei.api.backup.job;

/**
 * Outcome passed to sync observers. EMPTY means neither side had data.
 */
public enum BackupSyncResponse {
    EMPTY,  // No data to backup
    SUCCESS, // Success result
    FAILED, // Failed result
    TIMEOUT, // Failed per timeout.
    REJECTED
}
