/*
 * Contract for the concession and free-offer flow: status reads and writes, the workout-streak
 * check, sending an application, offer timing, notification scheduling, one-shot review and
 * reapply flags, and the stored email. ConcessionApiImpl keeps the status in a preference cache
 * that mirrors a remote store.
 */
package com.quavotec.pfei.api.concession;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.concession.types.ConcessionNotification;
import com.quavotec.pfei.api.concession.types.ConcessionStatus;
import com.quavotec.pfei.database.room.entities.Result;

import java.util.List;

public interface ConcessionApi {

    boolean shouldShowConcession();

    boolean hasWorkoutStreakCompleted();

    boolean isFreeUnlocked();

    long offerExpiresTime();

    void checkWorkoutStreakCompleted(List<Result> results);

    void apply(ConcessionModel concessionModel, @Nullable Observer<Boolean> observer);

    boolean canShowOffer();

    ConcessionStatus getConcessionStatus();

    void updateStatus(ConcessionStatus status);

    void refreshStatus(Context context, @Nullable Observer<Boolean> statusFetched);

    void updateLastCompletedCompleteTime(long lastCompletedCompleteTime);

    void schedule(Context context, @NonNull ConcessionNotification... notifications);

    void cancelAllNotifications(Context context);

    void setShowReview();

    boolean shouldShowReview();

    boolean isReapply();

    /**
     * In ConcessionApiImpl this returns true at most once each time reapply is armed, and it
     * resets the concession when it does.
     */
    boolean consumeReapply();

    String getConcessionEmail();

    void setConcessionEmail(String email);

    void resetConcession();

}
