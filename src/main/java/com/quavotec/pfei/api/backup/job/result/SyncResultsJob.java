/*
 * Reconciles a downloaded sessions snapshot with the local results table and tells the observer
 * what remains to push. It reads the remote result list and an optional reset time, deletes local
 * rows that the server confirmed before that reset, and returns EMPTY with all remaining local
 * rows when the server has none. Otherwise it inserts remote records whose unique id is missing
 * locally, collects local rows whose id is missing remotely, and returns SUCCESS with those rows
 * and the expected remote total. Records are matched by buildUniqueId.
 */
package com.quavotec.pfei.api.backup.job.result;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.quavotec.pfei.api.backup.job.BackupSyncResponse;
import com.quavotec.pfei.api.backup.model.result.RemoteResult;
import com.quavotec.pfei.api.backup.model.result.RemoteSessions;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SyncResultsJob extends ResultsBackupJob {

    private final DataSnapshot dataSnapshot;
    private final Observer<SyncResultsResponse> observer;
    private final ResultsManager resultsManager;

    public SyncResultsJob(DataSnapshot dataSnapshot, Observer<SyncResultsResponse> observer) {
        this.dataSnapshot = dataSnapshot;
        this.observer = observer;
        this.resultsManager = ResultsManager.getInstance();
    }

    @Override
    public void run() {
        super.run();

        List<RemoteResult> remoteResults = new LinkedList<>();
        Long resetTime = null;
        // A missing node gives null here, leaving the remote list empty and no reset time.
        if (dataSnapshot.getValue() != null) {
            // parsed remote results
            RemoteSessions remoteSessions = dataSnapshot.getValue(RemoteSessions.class);
            if (remoteSessions != null && remoteSessions.getRemoteResults() != null) {
                remoteResults.addAll(remoteSessions.getRemoteResults());
            }
            if (remoteSessions != null) {
                resetTime = (Long) remoteSessions.getResetTime();
            }
        }

        List<Result> local = resultsManager.straightQueryResults();

        // now check reset time. If reset is found, remove from push queue those which are before reset time
        List<Result> remove = new ArrayList<>();
        if (resetTime != null) {
            Logger.i("Last reset time: %s", AppUtils.printTime(resetTime));
            for (Result result : local) {
                long serverTime = result.getServerTime();
                // Zero means the server never confirmed the row, so it is kept however old it is;
                // with reset at 1000, a row at 500 is deleted and rows at 0 or 1500 stay.
                if (serverTime < resetTime && serverTime != 0) {
                    // if was sent before reset, remove from local
                    remove.add(result);
                }
            }
        }

        if (!remove.isEmpty()) {
            Logger.i("Going to delete: %d", remove.size());
            resultsManager.straightDeleteResults(remove);
            // Deleted rows also leave the in-memory list, so they are neither pushed nor used for
            // matching below.
            local.removeAll(remove);
        }

        Logger.i("Received server results: %d items.", remoteResults.size());

        if (remoteResults.isEmpty()) {
            Logger.i("Remote is empty. Going to push: %d items", local.size());
            // remote is empty, return status push all local
            if (observer != null) {
                // The expected remote count is 0 in this case, even though every local row is
                // offered for push.
                observer.onChanged(new SyncResultsResponse(BackupSyncResponse.EMPTY, local, 0));
            }

            return;
        }

        // filter, remove from remote those that already are on device
        Set<String> localIds = new HashSet<>();
        for (Result result : local) {
            localIds.add(buildUniqueId(result));
        }

        List<RemoteResult> filtered = new ArrayList<>();
        for (RemoteResult remoteResult : remoteResults) {
            if (remoteResult == null) {
                continue;
            }
            String uniqueId = buildUniqueId(remoteResult);
            if (!localIds.contains(uniqueId)) {
                filtered.add(remoteResult);
            }
        }

        // Only remote records absent locally are converted and inserted, so a second sync of the
        // same data inserts nothing.
        List<Result> results = convertToLocal(filtered);
        if (!results.isEmpty()) {
            Logger.i("Inserting results after pull: %d size", results.size());
            resultsManager.straightInsertResults(results);
            // Called only when something was inserted.
            resultsManager.updateLastCompleted();
        } else {
            Logger.i("No remote results for insertion. Insert: %d", results.size());
        }

        List<Result> push = new ArrayList<>();

        // now check what to push to remote
        List<RemoteResult> sanitizedRemote = AppUtils.sanitize(remoteResults);
        Set<String> remoteIds = new HashSet<>();
        for (RemoteResult result : sanitizedRemote) {
            remoteIds.add(buildUniqueId(result));
        }

        // The local list was read before the insertion above, so rows just pulled from the server
        // are never offered for push back.
        for (Result result : local) {
            if (!remoteIds.contains(buildUniqueId(result))) {
                push.add(result);
            }
        }

        Logger.i("Remote is awaiting: %d items", push.size());

        if (observer != null) {
            // The expected total is the sanitized remote count plus the push count; 10 remote
            // records and 3 pending rows give 13.
            observer.onChanged(new SyncResultsResponse(BackupSyncResponse.SUCCESS, push, sanitizedRemote.size() + push.size()));
        }
    }

}
