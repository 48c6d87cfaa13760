/*
 * Job that writes purchases into the sync table. Each constructor turns one kind of input into
 * PurchaseSync rows. Remote purchases and store purchases are filtered differently. run inserts
 * the rows. It then marks as active every row whose token came from a billing-local store
 * purchase.
 */
package com.quavotec.pfei.purchase.service.job;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.dao.PurchaseSyncDao;
import com.quavotec.pfei.database.room.entities.PurchaseSync;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.purchase.service.model.RemotePurchase;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class InAppPatchJob extends Job {

    /**
     * Filled only by the constructors; run reads these lists and never changes them.
     */
    private final List<PurchaseSync> purchaseSyncList = new ArrayList<>();
    /**
     * Tokens of billing-local purchases, used after the insert to activate the matching rows.
     */
    private final List<String> playTokens = new ArrayList<>();

    public InAppPatchJob(List<RemotePurchase> list) {
        for (RemotePurchase r : list) {
            PurchaseSync purchaseSync = new PurchaseSync();
            // If any setter throws, that remote purchase is skipped entirely rather than stored
            // half-filled.
            try {
                purchaseSync.setToken(r.getToken());
                purchaseSync.setProductId(r.getProductId());
                purchaseSync.setProductType(r.getProductType());
            } catch (Exception e) {
                Logger.e("Purchase not valid: %s", e.getMessage());
                continue;
            }
            // iOS product ids are rejected here even when the row is otherwise valid, so only
            // non-iOS purchases reach the table.
            boolean isValid = purchaseSync.isValid() && !PurchaseType.isIOS(purchaseSync.getProductId());
            if (isValid) {
                purchaseSyncList.add(purchaseSync);
            } else {
                Logger.w("Remote purchase is not valid: %s", r.toString());
            }
        }
    }

    public InAppPatchJob(PurchaseModel[] purchases) {
        for (PurchaseModel purchase : purchases) {
            // Only purchased items are kept; others are logged and skipped.
            if (!purchase.isPurchased()) {
                Logger.w("Skip non purchased item; %s", purchase.getProductId());
                continue;
            }
            PurchaseSync purchaseSync = new PurchaseSync();
            purchaseSync.setToken(purchase.getToken());
            purchaseSync.setProductId(purchase.getProductId());
            // The type comes from the product id, not from the store data.
            purchaseSync.setProductType(PurchaseType.defineType(purchase.getProductId()));
            purchaseSync.setBillingLocal(purchase.isBillingLocal());
            // Billing-local purchases start active, and their tokens are also queued for the
            // activate step.
            if (purchase.isBillingLocal()) {
                purchaseSync.setActive(true);
                playTokens.add(purchase.getToken());
            }
            purchaseSyncList.add(purchaseSync);
        }
    }

    @Override
    public void run() {
        super.run();
        Logger.i("Going to patch: %d", purchaseSyncList.size());
        // Nothing is written when every input was filtered out.
        if (purchaseSyncList.isEmpty()) {
            Logger.i("No local items to patch.");
            return;
        }
        PurchaseSyncDao purchaseSyncDao = AppServices.get(DatabaseApi.class).purchaseSyncDao();
        long[] rows = purchaseSyncDao.insert(purchaseSyncList.toArray(new PurchaseSync[0]));
        if (!playTokens.isEmpty()) {
            // Runs after the insert, so the update also covers rows that were just inserted with
            // these tokens.
            int updated = purchaseSyncDao.activate(playTokens);
            if (updated > 0) {
                Logger.i("Local patch. Queued %d stored purchases for the server.", updated);
            }
        }
        // rows.length is the number of ids the insert returned, while the second count is the
        // whole table afterwards.
        Logger.i("Local patch. Inserted: %d. All: %d", rows.length, purchaseSyncDao.queryAll().size());
    }
}
