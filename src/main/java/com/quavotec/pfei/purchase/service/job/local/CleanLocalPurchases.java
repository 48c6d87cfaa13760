/*
 * Background job that calls the purchase DAO's cleanType for the "subs" type and then for the
 * "inapp" type. The DAO comes from the AppServices registry when the job runs.
 */
package com.quavotec.pfei.purchase.service.job.local;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.dao.PurchaseDao;

public class CleanLocalPurchases extends Job {

    @Override
    public void run() {
        super.run();
        final PurchaseDao purchaseDao = AppServices.get(DatabaseApi.class).purchaseDao();
        purchaseDao.cleanType("subs");
        purchaseDao.cleanType("inapp");
    }
}
