package com.quavotec.pfei.purchase.concession;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.purchase.concession.types.ConcessionNotification;
import com.quavotec.pfei.purchase.concession.types.ConcessionStatus;
import com.quavotec.pfei.services.database.entities.Result;

import java.util.List;

/**
 * Stores and manipulates info about feature related to concession applications.
 *
 */
public interface ConcessionApi {

    /**
     * @return {@code true} if there is available concession application form.
     */
    boolean canShowOffer();

    /**
     * Applies concession to the given model.
     */
    void apply(ConcessionModel model, Observer<Boolean> callback);

    /**
     * Drops current concession application including free workout.
     */
    void drop(Observer<Boolean> callback);

    /**
     * Updates current concession status.
     */
    void updateStatus(ConcessionStatus status);

    /**
     * Notifies feature about completed workout sessions to check the workout streak.
     */
    void checkWorkoutStreakCompleted(List<Result> sessions);

    /**
     * Notifies feature that workout session was completed.
     */
    void updateLastCompletedCompleteTime(long time);

    /**
     * @return {@code true} if concession application was applied.
     */
    boolean shouldShowConcession();

    /**
     * Raises form where user can apply to free workout option.
     */
    void showFreeDialog(Context context);

    /**
     * Reset all alarms.
     */
    void cancelAllNotifications(Context context);

    /**
     * Sets given notification in device notification manager that will notify user
     * about notifications and concession stages.
     */
    void schedule(Context context, ConcessionNotification... options);

    /**
     * @return minimum time when offer will be shown as soon concession was entered.
     */
    long offerExpiresTime();

    /**
     * @return {@code true} is application workout streak was completed.
     */
    boolean hasWorkoutStreakCompleted();

    /**
     * @return concession related data.
     */
    ConcessionStatus getConcessionStatus();

    /**
     * Requests to sync  concession related data.
     */
    void refreshStatus(Context context, Observer<Boolean> callback);

    /**
     * @return {@code true} is free unlock is applied.
     */
    boolean isFreeUnlocked();

}
