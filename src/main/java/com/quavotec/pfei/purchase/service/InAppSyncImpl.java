/*
 * Entry point for purchase sync that turns each request into a job. Most calls hand the job to the
 * job queue, but the list form of patch runs its job on the caller's thread. Restore, verify and
 * the local-restore check each read network state first. The job then does the database work.
 * Callbacks report progress back to the caller.
 */
package com.quavotec.pfei.purchase.service;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.service.job.InAppCheckLocal;
import com.quavotec.pfei.purchase.service.job.InAppLogoutJob;
import com.quavotec.pfei.purchase.service.job.InAppPatchJob;
import com.quavotec.pfei.purchase.service.job.InAppRestoreJob;
import com.quavotec.pfei.purchase.service.job.InAppVerifyJob;
import com.quavotec.pfei.purchase.service.model.RemotePurchase;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.List;
import java.util.Set;

public class InAppSyncImpl implements InAppSyncApi {

    private final JobApi jobApi;
    private final AccountApi accountApi;
    private final BackupApi backupApi;

    public InAppSyncImpl(JobApi jobApi, AccountApi accountApi, BackupApi backupApi) {
        this.jobApi = jobApi;
        this.accountApi = accountApi;
        this.backupApi = backupApi;
    }

    @Override
    public void patch(PurchaseModel... purchase) {
        // Posted to the queue, so the caller returns before the rows are stored.
        jobApi.postJob(new InAppPatchJob(purchase));
    }

    @Override
    public void patch(List<RemotePurchase> list) {
        // Runs at once on the calling thread, so the rows are written before this method returns.
        InAppPatchJob job = new InAppPatchJob(list);
        job.run();
    }

    @Override
    public void restore(Context context, RestoreCallback callback) {
        boolean isNetworkConnected = AppUtils.isNetworkConnected(context);
        // Offline restore ends here with only onRestoreNetwork; onRestoreStart is never sent in
        // that case.
        if (!isNetworkConnected) {
            if (callback != null) {
                callback.onRestoreNetwork();
            }
            return;
        }
        if (callback != null) {
            callback.onRestoreStart();
        }
        Logger.i("Going to pull remote purchases. Patch job involved.");
        // The restore job is posted whether or not the pull succeeded; the result is only logged.
        // The job then works on whatever rows are stored locally.
        backupApi.pullPurchases(success -> {
            Logger.i("Pull remote. Success: %s", success);
            jobApi.postJob(new InAppRestoreJob(callback));
        });
    }

    @Override
    public void verify(Context context, VerifyCallback callback, boolean force) {
        verify(context, callback, force, null);
    }

    @Override
    public void verify(Context context, VerifyCallback callback, boolean force, Set<String> sku) {
        boolean isNetworkConnected = AppUtils.isNetworkConnected(context);
        // Network state is read here, on the caller's thread, and passed into the job rather than
        // checked when the job runs.
        jobApi.postJob(new InAppVerifyJob(callback, isNetworkConnected, force, sku));
    }

    @Override
    public void shouldRestoreLocalPurchases(Context context, Observer<Boolean> callback) {
        boolean isNetworkConnected = AppUtils.isNetworkConnected(context);
        if (!isNetworkConnected) {
            Logger.i("Network is not reachable to restore local purchase.");
            // The callback is called directly in both early exits, so callers must pass a non-null
            // observer.
            callback.onChanged(false);
            return;
        }
        // Only signed-out users are offered a local restore; otherwise the answer is false without
        // touching the database.
        if (accountApi.isSingedIn()) {
            Logger.i("Restore local purchase is not available since user is signed.");
            callback.onChanged(false);
            return;
        }
        jobApi.postJob(new InAppCheckLocal(callback));
    }

    @Override
    public void logout() {
        jobApi.postJob(new InAppLogoutJob());
    }

    /**
     * Restore outcomes: onRestoreNetwork when offline, then onRestoreStart followed by either
     * onRestoreEmpty or onRestoreDone from the job.
     */
    public interface RestoreCallback {

        void onRestoreStart();

        void onRestoreEmpty();

        void onRestoreNetwork();

        void onRestoreDone();
    }

    public interface VerifyCallback {

        void onVerifyStart();

        void onVerifyEmpty();

        void onVerifyEnd();
    }
}
