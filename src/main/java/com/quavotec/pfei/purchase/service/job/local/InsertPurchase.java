/*
 * Job that inserts the given purchase records and reports the result to an optional observer. The
 * row ids returned by insertAll are used to query the rows back, so the observer gets the records
 * as read from the DAO rather than the input objects.
 */
package com.quavotec.pfei.purchase.service.job.local;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.dao.PurchaseDao;
import com.quavotec.pfei.database.room.entities.PurchaseRecord;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class InsertPurchase extends Job {

    private final Observer<List<PurchaseRecord>> observer;
    private final PurchaseRecord[] purchases;

    /**
     * The observer may be null; the records are still inserted, but nothing is reported.
     */
    public InsertPurchase(@Nullable Observer<List<PurchaseRecord>> observer,
                          @NonNull PurchaseRecord... purchases) {
        this.observer = observer;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        super.run();
        final PurchaseDao purchaseDao = AppServices.get(DatabaseApi.class).purchaseDao();
        try {
            Logger.i("Current purchase records count: %d", purchaseDao.queryAll().size());
            long[] inserts = purchaseDao.insertAll(purchases);
            // The observer gets one of three results: the queried rows when at least one id came
            // back, an empty list when insertAll returned null or no ids, or null on any
            // exception.
            if (observer != null && inserts != null && inserts.length > 0) {
                final List<PurchaseRecord> recordList = purchaseDao.query(inserts);
                Logger.i("Purchase records all: %d. after: %d", purchaseDao.queryAll().size(), recordList.size());
                observer.onChanged(recordList);
            } else if (observer != null) {
                Logger.i("No purchases inserted.");
                observer.onChanged(new ArrayList<PurchaseRecord>());
            }
        } catch (Exception e) {
            Logger.e("Error inserting purchases.");
            if (observer != null) {
                observer.onChanged(null);
            }
        }
    }
}
