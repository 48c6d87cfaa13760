/*
 * Turns stored workout results into display data: achievement flags, labels for one result, and
 * counts of days with one, two or three sessions.
 */
package com.quavotec.pfei.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.repository.entities.DailyTotalsData;
import com.quavotec.pfei.repository.entities.ResultAchieve;
import com.quavotec.pfei.repository.entities.ResultMetadata;
import com.quavotec.pfei.repository.type.DailyTotalsType;

import java.util.List;

public interface ResultsRepository {

    /**
     * A null list is allowed in place of a list of results.
     */
    List<ResultAchieve> prepareAchievements(@Nullable List<Result> results);

    ResultMetadata prepare(@Nullable Result result);

    DailyTotalsData prepareDailyTotals(@Nullable List<Result> results, @NonNull DailyTotalsType totalsType);
}
