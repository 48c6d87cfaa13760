/*
 * Job run after a remote pull that prepares stored Android purchases to be verified again. Valid
 * rows are reset to an active, unverified state. Broken or iOS rows are removed. Every stored iOS
 * purchase is then deleted. The callback gets either onRestoreEmpty or onRestoreDone, never both.
 */
package com.quavotec.pfei.purchase.service.job;

import android.text.TextUtils;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.dao.PurchaseSyncDao;
import com.quavotec.pfei.database.room.entities.PurchaseSync;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.purchase.service.InAppSyncImpl;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class InAppRestoreJob extends Job {

    private InAppSyncImpl.RestoreCallback callback;

    public InAppRestoreJob(InAppSyncImpl.RestoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        PurchaseSyncDao purchaseSyncDao = AppServices.get(DatabaseApi.class).purchaseSyncDao();
        List<PurchaseSync> purchases = purchaseSyncDao.query(false);
        String iosToken = AppServices.get(PreferenceApi.class).get("com.quavotec.pfei.ios.receipt.key", null);
        // The empty result needs both conditions: no rows from query(false) and no saved iOS
        // receipt. A receipt alone is enough to go on to onRestoreDone.
        if (purchases.isEmpty() && TextUtils.isEmpty(iosToken)) {
            Logger.i("Noting to restore.");
            if (callback != null) {
                callback.onRestoreEmpty();
            }
            callback = null;
            return;
        }
        List<PurchaseSync> broken = new ArrayList<>();
        for (PurchaseSync ps : purchases) {
            // Same filter as the remote patch: iOS product ids count as broken even if the row is
            // otherwise valid.
            boolean isValid = ps.isValid() && !PurchaseType.isIOS(ps.getProductId());
            if (isValid) {
                ps.setActive(true);
                ps.setVerified(false);
                ps.setOffline(false);
                // Times and the sync period are reset to 0 along with the verified and offline
                // flags, so each valid row looks as if it was never checked.
                ps.setStartTime(0L);
                ps.setExpiryTime(0L);
                ps.setNextSyncPeriod(0L);
            } else {
                broken.add(ps);
            }
        }
        if (!purchases.isEmpty()) {
            // Broken rows are in this update too; they are deleted just after, so the order does
            // not leave them stored.
            purchaseSyncDao.update(purchases.toArray(new PurchaseSync[0]));
            Logger.i("Android restore updated: %d", purchases.size());
        } else {
            Logger.i("No local android items.");
        }
        if (!broken.isEmpty()) {
            purchaseSyncDao.delete(broken.toArray(new PurchaseSync[0]));
            Logger.i("Android broken removed: %d", broken.size());
        }
        //remove any stored iOS purchase
        purchaseSyncDao.deleteAllIOS();
        Logger.i("iOS receipt is empty? > %s", TextUtils.isEmpty(iosToken));
        if (callback != null) {
            callback.onRestoreDone();
        }
        // Cleared so the callback is called at most once per job.
        callback = null;
    }
}
