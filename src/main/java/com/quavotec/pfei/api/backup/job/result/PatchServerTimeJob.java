/*
 * Copies server-assigned times from remote result records onto matching local Result rows whose
 * server time is still zero, then writes the local list back in one update if any row changed.
 * Each remote record is matched to local rows through buildUniqueId, compared case-insensitively.
 * The scan stops at the first local match for each remote record. PushResultsJob posts this job
 * after a push transaction completes, passing the sanitized server list and the same local rows it
 * pushed.
 */
package com.quavotec.pfei.api.backup.job.result;

import androidx.annotation.NonNull;

import com.quavotec.pfei.api.backup.model.result.RemoteResult;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.utils.Logger;

import java.util.List;

public class PatchServerTimeJob extends ResultsBackupJob {

    private final List<RemoteResult> remoteResults;
    private final List<Result> localResults;

    PatchServerTimeJob(@NonNull List<RemoteResult> remoteResults, @NonNull List<Result> localResults) {
        this.remoteResults = remoteResults;
        this.localResults = localResults;
    }

    @Override
    public void run() {
        super.run();

        Logger.i("Going to patch server time to local records.");
        int matches = 0;
        int equals = 0;
        for (RemoteResult remoteResult : remoteResults) {
            if (remoteResult == null) {
                continue;
            }
            String uniqueId = buildUniqueId(remoteResult);
            for (Result result : localResults) {
                String localUniqueId = buildUniqueId(result);
                // equals counts every matched pair, while matches counts only the pairs that were
                // actually patched; the final log reports both.
                if (uniqueId.equalsIgnoreCase(localUniqueId)) {
                    equals++;
                    if (result.getServerTime() == 0) {
                        matches++;
                        // The remote value is unboxed as a Long; after a push it holds the number
                        // the server wrote in place of ServerValue.TIMESTAMP.
                        long serverTime = (Long) remoteResult.getServerTime();
                        Logger.i("Patch server time: %s", serverTime);
                        result.setServerTime(serverTime);
                    }
                    // Only the first local row with the same id is considered for each remote
                    // record.
                    break;
                }
            }
        }

        Logger.i("Patch server time calc finish: %d needs; %d equal; server: %d; local: %d", matches, equals, remoteResults.size(), localResults.size());

        // if something to update
        if (matches > 0) {
            // The whole local list is written, unchanged rows included, and only when at least one
            // row got a new server time.
            ResultsManager.getInstance().straightUpdateResults(localResults);
        }

    }

}
