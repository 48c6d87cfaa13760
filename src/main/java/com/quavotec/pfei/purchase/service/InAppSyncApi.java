/*
 * Declares the purchase sync operations: store purchases locally, restore and verify them, check
 * whether local purchases can be restored, and clear purchase data on logout.
 */
package com.quavotec.pfei.purchase.service;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.service.model.RemotePurchase;

import java.util.List;
import java.util.Set;

public interface InAppSyncApi {

    void patch(PurchaseModel... purchase);

    void patch(List<RemotePurchase> list);

    void restore(Context context, InAppSyncImpl.RestoreCallback callback);

    void verify(Context context, InAppSyncImpl.VerifyCallback callback, boolean force);

    /**
     * skuExtra is an extra set of product ids passed through to verification; the three-argument
     * overload passes null here.
     */
    void verify(Context context, InAppSyncImpl.VerifyCallback callback, boolean report, Set<String> skuExtra);

    void shouldRestoreLocalPurchases(Context context, Observer<Boolean> callback);

    void logout();
}
