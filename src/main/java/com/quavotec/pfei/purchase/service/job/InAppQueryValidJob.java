/*
 * Job that builds a display list of the user's valid purchases for one observer. Each stored valid
 * or offline sync row becomes an entry with a readable name and its online and offline flags. Web
 * access, when present, adds one more entry. The list is sent once, and then the observer is
 * released.
 */
package com.quavotec.pfei.purchase.service.job;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.entities.PurchaseSync;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.purchase.service.model.ValidPurchase;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class InAppQueryValidJob extends Job {

    private final Context context;
    private Observer<List<ValidPurchase>> observer;

    public InAppQueryValidJob(Context context, Observer<List<ValidPurchase>> observer) {
        this.context = context;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();
        Logger.i("Going to query valid purchases");
        List<PurchaseSync> valid = AppServices.get(DatabaseApi.class)
                .purchaseSyncDao()
                .queryValidAndOffline();
        Logger.i("Valid: %d.", valid.size());
        List<ValidPurchase> list = new ArrayList<>();
        for (PurchaseSync v : valid) {
            // Online here means the row has been verified; offline comes from the row's own
            // offline flag. A row can have both set.
            boolean online = v.isVerified();
            boolean offline = v.isOffline();
            String name = patchPurchaseName(context, v.getProductId());
            list.add(new ValidPurchase(name, online, offline));
        }
        PurchaseManager pm = PurchaseManager.getInstance();
        if (pm.hasWebAccess()) {
            String webNameRes = context.getString(R.string.valid_purchase_web);
            // The web entry is always added last, shown as online and not offline.
            list.add(new ValidPurchase(webNameRes, true, false));
        }
        if (observer != null) {
            observer.onChanged(list);
        }
        // The reference is cleared after one delivery, so a second run reports nothing.
        observer = null;
    }

    /**
     * Returns the title of the first PurchaseType whose product list contains the id. A null id or
     * an id not found in any type falls back to the id itself, so the result is null only when
     * productId is null.
     */
    private String patchPurchaseName(Context context, String productId) {
        for (PurchaseType type : PurchaseType.values()) {
            if (productId != null && type.getProductsList().contains(productId)) {
                return type.getTitle(context);
            }
        }
        return productId;
    }
}
