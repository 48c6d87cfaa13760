/*
 * Job that deletes one product id's rows from the purchase DAO and the purchase-sync DAO, then
 * logs how many rows remain in each. Both DAOs are resolved in the constructor, so the database
 * service must already be registered when the job is created, not only when it runs.
 */
package com.quavotec.pfei.purchase.service.job.local;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.dao.PurchaseDao;
import com.quavotec.pfei.database.room.dao.PurchaseSyncDao;
import com.quavotec.pfei.utils.Logger;

public class DeletePurchase extends Job {

    private final String productId;
    private final PurchaseDao purchaseDao;
    private final PurchaseSyncDao purchaseSyncDao;

    public DeletePurchase(String productId) {
        this.productId = productId;
        final DatabaseApi databaseService = AppServices.get(DatabaseApi.class);
        this.purchaseDao = databaseService.purchaseDao();
        this.purchaseSyncDao = databaseService.purchaseSyncDao();
    }

    @Override
    public void run() {
        super.run();
        // Any exception is logged and swallowed. If the purchase delete throws, the sync delete
        // and the count log are skipped.
        try {
            purchaseDao.delete(productId);
            purchaseSyncDao.delete(productId);
            Logger.i("Purchase records after: %d|%d", purchaseDao.count(), purchaseSyncDao.count());
        } catch (Exception e) {
            Logger.e("Error deleting purchase. Msg: %s", e.getMessage());
        }
    }
}
