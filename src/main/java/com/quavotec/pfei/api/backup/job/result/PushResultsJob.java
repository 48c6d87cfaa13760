/*
 * Pushes local results to a Firebase list node in three asynchronous steps. run converts the local
 * rows to remote records and reads the node once. onDataChange records whether the node had
 * entries and starts a transaction on the same node, in which doTransaction merges or writes the
 * list. onComplete reports true or false to the observer and, on a non-empty committed list, posts
 * a PatchServerTimeJob so the local rows receive their server times. The push and hasRemoteEntries
 * fields carry state between these callbacks.
 */
package com.quavotec.pfei.api.backup.job.result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.backup.model.result.RemoteResult;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * After reading the initial set from the server (remote) Push application results
 * If remote has no values, just push
 * If remote already has values, just add missing
 */
public class PushResultsJob extends ResultsBackupJob implements Transaction.Handler, ValueEventListener {

    private final Observer<Boolean> callback;
    private final List<Result> local;
    /**
     * Set by run and read by doTransaction, which may run several times on the same list.
     */
    private List<RemoteResult> push;
    /**
     * Set from the one-time read in onDataChange and used by doTransaction only when the
     * transaction sees no data.
     */
    private boolean hasRemoteEntries;
    private final DatabaseReference resultsOnlyReference;
    private final GenericTypeIndicator<List<RemoteResult>> listIndicator;

    public PushResultsJob(Observer<Boolean> observer, List<Result> local, DatabaseReference resultsOnlyReference) {
        this.callback = observer;
        this.local = local;
        this.resultsOnlyReference = resultsOnlyReference;
        // The anonymous subclass keeps the generic element type so Firebase can deserialize the
        // node into a list of RemoteResult.
        this.listIndicator = new GenericTypeIndicator<List<RemoteResult>>() {
        };
    }

    @Override
    public void run() {
        super.run();
        push = convertToRemote(local);
        handle();
    }

    public void handle() {
        resultsOnlyReference.addListenerForSingleValueEvent(this);
    }

    private boolean hasPush() {
        return push != null && !push.isEmpty();
    }

    @NonNull
    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        // Firebase may call this first with locally cached data, which can be null, and calls it
        // again if the server value differs; this is why empty data is logged as expected here.
        List<RemoteResult> current = mutableData.getValue(listIndicator);
        if (current != null && !current.isEmpty()) {
            // remove equals if any exist
            Logger.i("Server data not empty. Current: %1d. Push: %2d. Expected: %3d", current.size(), push.size(), current.size() + push.size());

            List<RemoteResult> finalPush = new ArrayList<>();
            for (RemoteResult remoteResult : push) {
                // Duplicates are dropped through List.contains, so RemoteResult's equals decides
                // what is already present; with 3 on the server and 2 to push, one already
                // present, 1 is added and 4 are stored.
                if (!current.contains(remoteResult)) {
                    finalPush.add(remoteResult);
                }
            }

            Logger.i("Merge complete. Push after merge: %d", finalPush.size());

            current.addAll(finalPush);

            mutableData.setValue(current);

            return Transaction.success(mutableData);
        }

        Logger.i("Data null as expected. On remote: %s", hasRemoteEntries);

        // When the earlier read found entries but the transaction sees none, nothing is written
        // and success is returned, leaving Firebase to retry with the server value.
        if (!hasRemoteEntries) {
            if (hasPush()) {
                mutableData.setValue(push);
                Logger.i("Pushed initial data. Size: %d", push.size());
            }
        }

        return Transaction.success(mutableData);
    }

    @Override
    public void onComplete(@Nullable DatabaseError databaseError, boolean committed, @Nullable DataSnapshot dataSnapshot) {
        if (databaseError != null) {
            Logger.e("Push complete failed. Error: " + databaseError.toString());
            if (callback != null) {
                callback.onChanged(false);
            }
            return;
        }

        if (dataSnapshot == null) {
            Logger.e("No data on push complete.");
            if (callback != null) {
                callback.onChanged(false);
            }
            return;
        }

        Logger.i("Finish transaction on main thread: %s", UiUtils.isMainThread());

        // The snapshot holds the committed list, including server times that replaced the
        // timestamp placeholder.
        List<RemoteResult> results = dataSnapshot.getValue(listIndicator);

        if (results == null || results.isEmpty()) {
            Logger.w("Push complete empty.");
            if (callback != null) {
                // An empty committed list still counts as success, but no server times are
                // patched.
                callback.onChanged(true);
            }
            return;
        }

        List<RemoteResult> sanitized = AppUtils.sanitize(results);

        // The same local row objects are passed, so the patch job updates exactly the rows that
        // were pushed.
        AppServices.get(JobApi.class).postJob(new PatchServerTimeJob(sanitized, local));

        Logger.i("Received complete push with final: %d", sanitized.size());

        if (callback != null) {
            callback.onChanged(true);
        }
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        List<RemoteResult> remoteResults = dataSnapshot.getValue(listIndicator);
        int count = remoteResults != null ? remoteResults.size() : 0;
        // A missing node and an empty list both count as no remote entries.
        hasRemoteEntries = count > 0;

        Logger.i("Transaction handler. Remote has: %d", count);

        // The transaction starts only after the read, so hasRemoteEntries is already set when
        // doTransaction runs.
        resultsOnlyReference.runTransaction(this);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        Logger.e("Sync results cancelled. Error: " + databaseError.toString());
        if (callback != null) {
            callback.onChanged(false);
        }
    }

}
