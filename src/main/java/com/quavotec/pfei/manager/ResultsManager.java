/*
 * Singleton that builds, reads, stores and deletes Result rows through the databaseApi inherited
 * from BaseManager. Most operations come in two forms: the plain form wraps a straight* call in a
 * task handed to place and then reports to an optional Observer, while the straight* form does the
 * work directly on the calling thread. Reads drop rows whose time is not positive.
 * updateLastCompleted reads those filtered rows and passes the newest time to ConcessionApi.
 */
package com.quavotec.pfei.manager;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.backup.job.BackupJob;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.utils.Logger;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ResultsManager extends BaseManager {

    private ResultsManager() {}

    /**
     * The holder class is initialised only on first use of getInstance, and JVM class
     * initialisation creates INSTANCE exactly once.
     */
    private static final class InstanceHolder {
        private static final ResultsManager INSTANCE = new ResultsManager();
    }

    public static ResultsManager getInstance() {
        return ResultsManager.InstanceHolder.INSTANCE;
    }

    public Result generate(long time, int masterId, int variantId, int level, int session,
                           int squeezeDuration, int squeezeReps, String name) {
        Result result = new Result();
        result.setTime(time);
        // Date(long) takes epoch milliseconds, so time is formatted with the shared BackupJob
        // pattern and the stored string follows that remote format; the id is left unset until
        // insertion.
        result.setDateTime(BackupJob.REMOTE_RESULT_DATE_FORMAT.format(new Date(time)));
        result.setName(name);
        result.setMasterId(masterId);
        result.setVariantId(variantId);
        result.setLevel(level);
        result.setSession(session);
        result.setSqueezeDuration(squeezeDuration);
        result.setSqueezeReps(squeezeReps);
        return result;
    }

    public void queryResults(Observer<List<Result>> complete) {
        place(() -> {
            if (complete != null) {
                // The Observer gets the filtered list even when it is empty, and a null Observer
                // means the query is skipped entirely.
                complete.onChanged(straightQueryResults());
            }
        });
    }

    public List<Result> straightQueryResults() {
        // Rows with time <= 0 are removed here, so this size can be smaller than
        // straightResultsCount.
        List<Result> results = filterData(databaseApi.query(Result.class));
        Logger.i("Query results. Size: %s", results.size());
        return results;
    }

    public void insertResult(long time, int masterId, int variantId, int level, int session,
                             int squeezeDuration, int squeezeReps, String name,
                             Observer<Result> complete) {
        place(() -> {
            Result result = generate(time, masterId, variantId, level, session, squeezeDuration,
                    squeezeReps, name);

            // A negative id is treated as a failed insert; the id is still written onto the
            // result, but the Observer below receives null instead.
            long insertedId = databaseApi.insert(result);
            result.setId(insertedId);

            Logger.i("Results inserted. ID: %d. UUID: %s", result.getId(), result.getUuid());

            if (complete != null) {
                complete.onChanged(insertedId < 0 ? null : result);
            }
        });
    }

    public void insertResults(List<Result> results, Observer<List<Result>> callback) {
        place(() -> {
            straightInsertResults(results);

            if (callback != null) {
                // The Observer gets the same list that was passed in, whatever insertAll reported,
                // so it does not confirm success.
                callback.onChanged(results);
            }
        });
    }

    public void straightInsertResults(List<Result> results) {
        // The insertAll status is only logged, never returned.
        boolean status = databaseApi.insertAll(Result.class,
                results.toArray(new Result[0]));

        Logger.i("Results inserted. Size: %d, Status: %s", results.size(), status);
    }

    public void straightUpdateResults(List<Result> results) {
        databaseApi.update(Result.class, results.toArray(new Result[0]));
        Logger.i("Local results updated. Count: %d", results.size());
    }

    public void deleteAllResults(Observer<Boolean> complete) {
        place(() -> {
            straightDeleteAllResults();

            if (complete != null) {
                // Reports true unconditionally once the delete call returns.
                complete.onChanged(true);
            }
        });
    }

    public void straightDeleteAllResults() {
        databaseApi.delete(Result.class);
        Logger.i("All results where deleted.");
    }

    public void straightDeleteResults(List<Result> results) {
        databaseApi.delete(Result.class, results.toArray(new Result[0]));

        Logger.i("Deleted: %d results", results.size());
    }

    public void updateLastCompleted() {
        List<Result> results = straightQueryResults();

        // Starting from 0 means that when no results remain after filtering, 0 is passed on.
        // Example: times 1000 and 5000 give 5000.
        long latest = 0L;

        for (Result result: results) {
            latest = Math.max(latest, result.getTime());
        }

        AppServices.get(ConcessionApi.class).updateLastCompletedCompleteTime(latest);
    }

    public int straightResultsCount() {
        // Counts every stored row, including those with time <= 0 that the query methods filter
        // out.
        return databaseApi.count(Result.class);
    }

    private List<Result> filterData(List<Result> results) {
        List<Result> filtered = new LinkedList<>();

        for (Result result: results) {
            // A time of 0 or -1 is excluded; only strictly positive times are kept.
            if (result.getTime() > 0) {
                filtered.add(result);
            }
        }

        return filtered;
    }
}
