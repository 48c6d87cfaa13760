/*
 * Job that decides whether a local restore should be offered. It reads three local tables and
 * sends one boolean to the observer.
 */
package com.quavotec.pfei.purchase.service.job;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.dao.PurchaseSyncDao;
import com.quavotec.pfei.database.room.entities.PurchaseRecord;
import com.quavotec.pfei.database.room.entities.PurchaseSync;
import com.quavotec.pfei.utils.Logger;

import java.util.List;

public class InAppCheckLocal extends Job {

    private Observer<Boolean> callback;

    public InAppCheckLocal(Observer<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        Logger.i("Going to check local non-active purchases");
        PurchaseSyncDao purchaseSyncDao = AppServices.get(DatabaseApi.class).purchaseSyncDao();
        List<PurchaseSync> localNonActiveBilling = purchaseSyncDao.queryBillingLocal();
        Logger.i("Non-active billing local: %d.", localNonActiveBilling.size());
        List<PurchaseSync> localNonActive = purchaseSyncDao.queryBillingNonLocal();
        Logger.i("Non-billing local: %d.", localNonActive.size());
        List<PurchaseRecord> purchaseRecords = AppServices.get(DatabaseApi.class).purchaseDao().queryAll();
        Logger.i("Billing local: %d.", purchaseRecords.size());
        // True only when all three hold: the purchase table is empty, at least one billing-local
        // sync row exists, and no non-local sync row exists. For example, counts 0, 2, 0 give
        // true, while 0, 2, 1 give false.
        boolean status = purchaseRecords.isEmpty()
                && !localNonActiveBilling.isEmpty()
                && localNonActive.isEmpty();
        Logger.i("Status: %s", status);
        if (callback != null) {
            callback.onChanged(status);
        }
        // The observer is dropped after one delivery, so a repeated run reports nothing.
        callback = null;
    }
}
