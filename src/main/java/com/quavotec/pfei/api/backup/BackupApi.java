/*
 * Declares the backup operations the app relies on: pushing purchases, reminders, email, settings
 * and results, syncing custom sessions, pulling remote data, and reading or changing sync state.
 * Many operations report back asynchronously through a lifecycle Observer rather than a return
 * value. Only the five state queries return a value directly.
 */
package com.quavotec.pfei.api.backup;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.backup.job.BackupRestriction;
import com.quavotec.pfei.api.backup.job.BackupSyncResponse;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.purchase.model.PurchaseModel;

public interface BackupApi {

    void push(final PurchaseModel... purchases);

    void pushReminder(final Observer<BackupSyncResponse> response);

    void pushAll();

    void pushEmail(final String email);

    void pushSettings(final Observer<Boolean> callback);

    void pushResults(final Observer<Boolean> callback, final Result... results);

    void syncCustomSessions(boolean push, final Observer<BackupSyncResponse> response);

    void deleteAllResults();

    void updateConcessionStatus(final String uuid, final Observer<Boolean> callback);

    void fetchConcessionStatus(final Observer<String> callback);

    void updateFreeTrialUsed(final Observer<Boolean> callback);

    void fetchFreeTrialUsed(final Observer<Boolean> callback);

    long getLastSyncedTime();

    boolean hasBackup();

    boolean isForceSyncEnabled();

    void setForceSyncEnabled(boolean forceSyncEnabled);

    /**
     * Returns one of three tiers, whose delay value grows from RESTRICTION_A to RESTRICTION_C.
     */
    BackupRestriction getSyncRestriction();

    void pull(final boolean backup, final Observer<BackupSyncResponse> response, final Observer<Boolean> callback);

    void pullPurchases(final Observer<Boolean> callback);

    void clearUserData(final Observer<Boolean> callback);

    boolean checkInitialPurchasesSync();

}
