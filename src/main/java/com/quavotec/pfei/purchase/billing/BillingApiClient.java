package com.quavotec.pfei.purchase.billing;

import android.app.Activity;

import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;

import java.util.List;

/**
 * Client side of the Play billing connection; its events go to the BillingApiCallback passed to
 * connect.
 */
public interface BillingApiClient {
    boolean isConnected();

    /**
     * Open connection with google play service, reporting to the given {@link BillingApiCallback}
     *
     * @return true if connection can be established successfully
     */
    boolean connect(final BillingApiCallback callback);

    /** Refresh data from google play service */
    boolean refresh();

    List<PurchaseModel> getCachedPurchaseModels();

    void makePurchase(final Activity activity, final PurchaseType purchaseType);

    void disconnect();
}
