/*
 * Job that clears purchase state on logout. It deletes sync rows and the stored iOS receipt. It
 * then tells the purchase manager which products are left, re-evaluates pro access and asks the
 * home screen to refresh.
 */
package com.quavotec.pfei.purchase.service.job;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.dao.PurchaseSyncDao;
import com.quavotec.pfei.database.room.entities.PurchaseSync;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.utils.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class InAppLogoutJob extends Job {

    @Override
    public void run() {
        super.run();

        Logger.i("Going to delete non-local & ios purchases on logout");
        PurchaseSyncDao purchaseSyncDao = AppServices.get(DatabaseApi.class).purchaseSyncDao();
        purchaseSyncDao.deleteOnLogout();
        purchaseSyncDao.deleteAllIOS();

        AppServices.get(PreferenceApi.class).clear("com.quavotec.pfei.ios.receipt.key");

        // Read after the deletes, so only rows that survived logout supply product ids. The set
        // drops duplicate product ids.
        List<PurchaseSync> purchases = purchaseSyncDao.queryAll();
        Set<String> skuExtra = new HashSet<>();
        for (PurchaseSync purchase : purchases) {
            skuExtra.add(purchase.getProductId());
        }
        Logger.i("Done. Billing purchase sync: %d.", purchases.size());
        PurchaseManager.getInstance().logout(skuExtra);
        AccessApi accessApi = AppServices.get(AccessApi.class);
        // Entitlement is marked verified before the release check, and pro state is released only
        // when the access service reports it should be.
        accessApi.onEntitlementVerified();
        if (accessApi.shouldReleaseProState()) {
            accessApi.releaseProState();
        }
        // Posted last, so the refresh sees the cleaned data and the updated access state.
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
    }
}
