/*
 * Job that applies purchase data from a backup snapshot. An iOS receipt string found under
 * IOS_IN_APP_RECEIPT_DATA is stored in preferences, then a non-empty Android purchase list is
 * passed to InAppSyncApi.patch. The handler is told true when Android purchases were applied and
 * false otherwise.
 */
package com.quavotec.pfei.api.backup.job.purchase;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.GenericTypeIndicator;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.purchase.service.InAppSyncApi;
import com.quavotec.pfei.purchase.service.model.RemotePurchase;
import com.quavotec.pfei.utils.Logger;

import java.util.List;

/**
 * Responsible for handling remote purchases
 * from backup.
 */

public class RemotePurchaseSync extends Job {
    private final DataSnapshot dataSnapshot;
    private Observer<Boolean> handler;

    public RemotePurchaseSync(DataSnapshot dataSnapshot, Observer<Boolean> handler) {
        this.dataSnapshot = dataSnapshot;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();

        //check for iOS receipt
        String iosReceipt = dataSnapshot
                .child("IOS_IN_APP_RECEIPT_DATA")
                .getValue(String.class);
        Logger.i("iOS receipt: %s",iosReceipt);
        // An absent receipt leaves any previously stored value in place.
        if (iosReceipt != null) {
            AppServices.get(PreferenceApi.class).put("com.quavotec.pfei.ios.receipt.key", iosReceipt);
        }

        GenericTypeIndicator<List<RemotePurchase>> purchaseIndicator
                = new GenericTypeIndicator<List<RemotePurchase>>() {};

        //Android
        List<RemotePurchase> androidRemotePurchases = dataSnapshot
                .child("Android")
                .getValue(purchaseIndicator);
        // getValue yields null when the Android child is missing, and that case is reported as
        // false just like an empty list.
        if (androidRemotePurchases != null &&
            !androidRemotePurchases.isEmpty()) {
            AppServices.get(InAppSyncApi.class).patch(androidRemotePurchases);
            Logger.i("Sync remote purchases occurred.");
            report(true);
            return; // we synced remote, no need to check for other data
        }

        Logger.i("No android remote purchases observed.");
        report(false);
    }

    /**
     * The handler is dropped after the first call, so each instance notifies it at most once.
     */
    private void report(boolean finalState) {
        if (handler != null) {
            handler.onChanged(finalState);
        }
        handler = null;
    }
}
