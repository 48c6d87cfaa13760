/*
 * Copies a list of purchases into a Firebase list node, merging them with whatever is already
 * stored there. handle() starts a one-time read, and onDataChange records in hasRemoteEntries
 * whether the node held entries before running a transaction with this same object as handler.
 * doTransaction either writes the push list onto an empty node or appends the push entries not yet
 * present and drops every invalid entry. onComplete stores purchase sync version 2 in preferences
 * once the transaction ends without error.
 */
package com.quavotec.pfei.api.backup.job.purchase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.purchase.service.model.RemotePurchase;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible to make a transaction on remote child
 */

public class PurchaseTransaction implements Transaction.Handler, ValueEventListener {
    private final DatabaseReference databaseReference;
    private final List<RemotePurchase> push;
    private final GenericTypeIndicator<List<RemotePurchase>> completeListIndicator;
    private final PreferenceApi preferenceApi;
    /**
     * Written by onDataChange before the transaction starts and read inside doTransaction; false
     * until the read completes.
     */
    private boolean hasRemoteEntries;

    public PurchaseTransaction(List<RemotePurchase> push, DatabaseReference purchaseReference) {
        this.push = push;
        this.databaseReference = purchaseReference;
        preferenceApi = AppServices.get(PreferenceApi.class);
        completeListIndicator = new GenericTypeIndicator<List<RemotePurchase>>() {};
    }

    /**
     * Entry point: the read must finish first so that hasRemoteEntries is set when the transaction
     * body runs.
     */
    public void handle() {
        databaseReference.addListenerForSingleValueEvent(this);
    }

    private boolean hasPush() {
        return push != null && !push.isEmpty();
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        List<RemotePurchase> data = mutableData.getValue(completeListIndicator);
        if (data == null) {
            Logger.i("Data null as expected. On remote: %s", hasRemoteEntries); //we expect the data node still not existed
            // Firebase may call doTransaction with null when it has no cached value and then retry
            // with the server value; if the earlier read saw entries, the node is left as it is
            // here rather than overwritten with the push list.
            if (!hasRemoteEntries && hasPush()) { //check if remote has more entries if yes, do not insert
                //push current to remote
                mutableData.setValue(push); //we push purchases
                Logger.i("Pushed initial data. Size: %d", push.size());
            }

            return Transaction.success(mutableData);
        }
        Logger.i("Server data not empty. Current: %d. Push: %d. Expected: %d", data.size(), push.size(), data.size() + push.size());
        //merge new data with current
        List<RemotePurchase> pushAfterMerge = new ArrayList<>();
        // Membership uses RemotePurchase.equals, so entries already on the server are skipped:
        // with 3 on the server and 2 to push, one of them already present, one is appended and
        // data grows to 4.
        for (RemotePurchase purchase : push) {
            if (!data.contains(purchase)) {
                pushAfterMerge.add(purchase);
            }
        }
        Logger.i("Merge complete. Push after merge: %d", pushAfterMerge.size());
        data.addAll(pushAfterMerge); //we first add new entries (we populate what we need from server)

        // The validity filter covers the whole merged list, so this write also removes invalid
        // entries that were already on the server.
        List<RemotePurchase> receiptsAfterFilter = new ArrayList<>();
        for (RemotePurchase purchase : data) {
            if (!purchase.isValid()) {
                continue;
            }

            //we populate what is not broken
            receiptsAfterFilter.add(purchase);
        }
        Logger.i("Filter broken complete. Push after filter: %d", receiptsAfterFilter.size());

        mutableData.setValue(receiptsAfterFilter);
        return Transaction.success(mutableData);
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean success, DataSnapshot snapshot) {
        if (databaseError != null) {
            Logger.e("Push purchases failed. Error: %s", databaseError.getMessage());
            return;
        }

        // Stored whenever there is no error, whatever the committed flag or the snapshot holds.
        patchPurchaseSyncVersion();

        //Completed
        if (snapshot == null) {
            Logger.e("No data on push.");
            return;
        }

        List<RemotePurchase> result = snapshot.getValue(completeListIndicator);
        if (result       == null||
            result.isEmpty()) {
            Logger.e("Push complete empty.");
            return;
        }

        Logger.i("Received push with final: %d", result.size());
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        List<RemotePurchase> retrieved = snapshot.getValue(completeListIndicator);
        int size = retrieved != null ? retrieved.size() : 0;
        // An absent node reads as null, giving size 0 and false.
        hasRemoteEntries = size > 0;
        Logger.i("Remote has: %d", size);

        // The transaction is started only from here, after the read, so doTransaction sees the
        // flag this read set.
        databaseReference.runTransaction(this);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Logger.e("Sync results cancelled. Error: %s", databaseError.getMessage());
    }

    private void patchPurchaseSyncVersion() {
        preferenceApi.put("com.quavotec.pfei.sync.purchase.version.key", 2);
        Logger.i("Purchase sync version was stored: %d", 2);
    }
}
