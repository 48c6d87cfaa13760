/*
 * Runs a discount "concession" flow and a free-offer flow whose status is cached in preferences
 * and mirrored remotely through BackupApi. apply sends an empty POST to one of two URLs with the
 * model's body appended. On HTTP 200, submitConcessionRemote writes the new status remotely and,
 * only if that succeeds, caches it and stamps an apply time. refreshStatus fetches the remote
 * status and reconciles it with the cached one, driving three timers: the seven-day offer window,
 * the free auto-apply delay and the free-offer expiry. setStatus writes the preference and the
 * concessionStatus field together, and canShowOffer and isFreeUnlocked read that field.
 */
package com.quavotec.pfei.api.concession;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.api.concession.types.ConcessionNotification;
import com.quavotec.pfei.api.concession.types.ConcessionStatus;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConcessionApiImpl implements ConcessionApi {

    /**
     * Count of distinct days with results that checkWorkoutStreakCompleted needs before it sets
     * the streak flag.
     */
    public static final int CONCESSION_WORKOUTS_REQUIRED = 7;
    /**
     * One second, in ms. canShowOffer uses it as the minimum age of the apply time, and the
     * CONCESSION_REPEAT case backdates the apply time by it.
     */
    public static final long CONCESSION_APPLY_OFFER_DELAY = 1000;
    public static final int FREE_OFFER_EXPIRATION_DAYS = 45;
    /**
     * Used by getFreeOfferAutoApplyDelay: 46 h is 165,600,000 ms.
     */
    public static final int FREE_AUTO_APPLY_HRS = 46;
    public static final int FREE_COMPLETE_SHOW_TO_USER_DAYS = 30;
    /**
     * apply appends the string from the model's getBody straight onto one of these, with no
     * separator added.
     */
    static String CONCESSION_URL = "https://discounts.example/discount/concession";
    static String FREE_URL = "https://discounts.example/discount/free";

    private static final Object REQUEST_TAG = "TAG";
    /**
     * While true, canShowOffer also returns true once the apply time is older than
     * CONCESSION_APPLY_OFFER_DELAY, even with no offer time set.
     */
    private static final boolean DISABLE_APPLY_TIME = true;

    private final ConfigApi configApi;
    private final PreferenceApi preferenceApi;
    private final AccountApi accountApi;
    private final BackupApi backupApi;
    private final OkHttpClient okHttpClient;
    /**
     * Held only in memory, so it does not survive a new instance. refreshStatus arms it when a
     * free offer lapses, and consumeReapply clears it atomically.
     */
    private final AtomicBoolean reapplyActive;

    /**
     * In-memory copy of the cached status, read by canShowOffer and isFreeUnlocked.
     */
    private ConcessionStatus concessionStatus;

    public ConcessionApiImpl(PreferenceApi preferenceApi,
                             AccountApi accountApi,
                             ConfigApi configApi,
                             BackupApi backupApi) {
        reapplyActive = new AtomicBoolean();
        reapplyActive.set(false);
        this.preferenceApi = preferenceApi;
        this.accountApi = accountApi;
        this.configApi = configApi;
        this.backupApi = backupApi;
        okHttpClient = new OkHttpClient();
        configureFirstTimeOpen();
        // Loads the cached status, so the offer checks work before the first refresh. NONE is used
        // when nothing is cached.
        concessionStatus = getConcessionStatus();
    }

    @Override
    public boolean shouldShowConcession() {
        // Set true on first open and by resetConcession; disableConcession clears it.
        boolean value = preferenceApi.get("com.quavotec.pfei.concession.option.allowed.key", false);
        Logger.i("Should show concession: %s", value);
        return value;
    }

    @Override
    public boolean hasWorkoutStreakCompleted() {
        return preferenceApi.get("com.quavotec.pfei.debug.concession.streak.completed", false);
    }

    @Override
    public void checkWorkoutStreakCompleted(List<Result> results) {
        // A set of day strings, so several results on one day count once. The seven days need not
        // be consecutive or in order. Fewer days leaves the flag untouched; it is never cleared
        // here.
        Set<String> duplicator = new HashSet<>();
        for (Result item : results) {
            String date = AppUtils.toDay(item.getTime());
            // Results whose time AppUtils.toDay cannot map to a day are skipped.
            if (date == null) continue;

            duplicator.add(date);
            if (duplicator.size() == CONCESSION_WORKOUTS_REQUIRED) {
                preferenceApi.put("com.quavotec.pfei.debug.concession.streak.completed", true);
                Logger.i("Concession: 7 Days Workout completed.");
                return;
            }
        }
        Logger.i("Concession: 7 Days Workout not yet completed.");
    }

    @Override
    public void apply(ConcessionModel model, @Nullable Observer<Boolean> callback) {
        String body = model.getBody(accountApi);

        // A null body reports false at once and sends no request.
        if (body == null) {
            if (callback != null)
                callback.onChanged(false);
            return;
        }

        String requestUrl = (model.isFree() ? FREE_URL : CONCESSION_URL) + body;
        Logger.i("Send concession with body: %s", requestUrl);

        // Empty POST body; everything the server receives is in the URL.
        RequestBody globalBody = RequestBody.create(null, new byte[0]);
        Request request = new Request.Builder()
                .url(requestUrl)
                .tag(REQUEST_TAG)
                .post(globalBody)
                .build();

        // Fixed before the async call, so the callback submits FREE_APPLY for a free model and
        // CONCESSION_APPLIED otherwise.
        final ConcessionStatus concessionStatus = model.isFree() ? ConcessionStatus.FREE_APPLY : ConcessionStatus.CONCESSION_APPLIED;

        // enqueue returns at once, and OkHttp runs these callbacks on its own worker thread, so
        // the observer is called off the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Logger.e("Send Application failed: %s", e.getMessage());
                if (callback != null) callback.onChanged(false);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // Only 200 counts as success. The observer then gets its value only after the
                // remote status write in submitConcessionRemote completes.
                if (response.code() == 200) {
                    Logger.i("Completed. Message: %s", responseBody.string());
                    submitConcessionRemote(concessionStatus, callback);
                } else {
                    Logger.e("Send Application failed. Code: %d. Message: %s", response.code(), responseBody.string());
                    if (callback != null)
                        callback.onChanged(false);
                }
                responseBody.close();
            }
        });
    }

    @Override
    public boolean canShowOffer() {

        // Wipes both timestamps, so a later offer starts its timers fresh.
        final Runnable clearCallback = () -> {
            preferenceApi.clear("com.quavotec.pfei.concession.apply.time");
            preferenceApi.clear("com.quavotec.pfei.concession.offer.time");
        };

        // Only CONCESSION_APPLIED and CONCESSION_OFFER can show the offer. Any other status clears
        // the timers and returns false.
        if (concessionStatus != ConcessionStatus.CONCESSION_APPLIED
                && concessionStatus != ConcessionStatus.CONCESSION_OFFER) {
            clearCallback.run();
            Logger.i("Offer won't be shown. Status: '%s' (empty means none)", concessionStatus.getValue());
            return false;
        }

        long applyTime = preferenceApi.get("com.quavotec.pfei.concession.apply.time", (long) 0);
        long offerTime = preferenceApi.get("com.quavotec.pfei.concession.offer.time", (long) 0);

        // A stored 0 means unset, and its diff is forced to 0, so an unset timestamp never counts
        // as elapsed time.
        long applyTimeDiff = applyTime != 0 ? System.currentTimeMillis() - applyTime : 0;
        long offerTimeDiff = offerTime != 0 ? System.currentTimeMillis() - offerTime : 0;

        // 604,800,000 ms is seven days after the offer time was stamped. The NOT_TAKEN status and
        // the cleared timers are applied locally only inside the callback, whatever its success
        // flag.
        if (offerTimeDiff > 604800000L) {
            Logger.i("7 days concession overdue.");
            final ConcessionStatus status = ConcessionStatus.CONCESSION_NOT_TAKEN;
            backupApi.updateConcessionStatus(status.getValue(), (success) -> {
                clearCallback.run();
                setStatus(status);
            });
            return false;
        }

        // True while the offer time is set and still inside the seven-day window.
        boolean seven = offerTimeDiff > 0 && offerTimeDiff < 604800000L;
        if (DISABLE_APPLY_TIME)
            seven = applyTimeDiff > CONCESSION_APPLY_OFFER_DELAY || seven;

        Logger.i("Apply time: %s. Diff: %d", AppUtils.toDate(applyTime), applyTimeDiff);
        Logger.i("Seen time: %s. Diff: %d", AppUtils.toDate(offerTime), offerTimeDiff);

        // Turn an applied concession into an offer once it may be shown
        if (seven && concessionStatus == ConcessionStatus.CONCESSION_APPLIED) {
            Logger.i("Concession Applied status was consumed and turned into Offer.");
            final ConcessionStatus status = ConcessionStatus.CONCESSION_OFFER;
            // Local state changes only when the remote callback runs, whatever its success flag.
            // The offer time it stamps starts the seven-day window checked above.
            backupApi.updateConcessionStatus(status.getValue(), (success) -> {
                preferenceApi.put("com.quavotec.pfei.concession.offer.time", System.currentTimeMillis());
                setStatus(status);
            });
        }

        // Only logged. When applyTime is 0 the value is negative, and 0 is printed.
        long applyTimeLeft = (applyTime + CONCESSION_APPLY_OFFER_DELAY) - System.currentTimeMillis();
        Logger.i("Can show offer: %s. Status: %s. Before Show Left: %s. Already Seen: %s", seven, concessionStatus, applyTimeLeft > 0 ? AppUtils.dumpTimeLeftPeriod(applyTimeLeft) : 0, AppUtils.dumpTimeLeftPeriod(offerTimeDiff));

        return seven;
    }

    @Override
    public ConcessionStatus getConcessionStatus() {
        // Reads the cache, with NONE as the default when nothing is stored.
        String status = preferenceApi.get("com.quavotec.pfei.concession.status.cache", ConcessionStatus.NONE.getValue());
        return ConcessionStatus.parse(status);
    }

    @Override
    public void updateStatus(ConcessionStatus status) {
        Logger.i("Update remote status with: %s", status);
        // The remote write goes first. A failed write drops the local status to NONE instead of
        // keeping the previous one.
        backupApi.updateConcessionStatus(status.getValue(), success -> {
            if (success)
                setStatus(status);
            else {
                Logger.e("Failed to update concession status. Drop status at NONE.");
                setStatus(ConcessionStatus.NONE);
            }
        });
    }

    @Override
    public void refreshStatus(Context context, @Nullable Observer<Boolean> onRefreshed) {
        // Every exit of this method, including the skips, reports true to onRefreshed.
        if (!AppUtils.isNetworkConnected(context)) {
            Logger.i("Skip concession sync. Out of network.");
            if (onRefreshed != null) onRefreshed.onChanged(true);
            return;
        }

        // Requires sign-in and a verified email. Otherwise only the local cache is reset to NONE;
        // nothing is written remotely.
        if (!isAvailable()) {
            Logger.w("Denied concession fetch per user is not signed in.");
            setStatus(ConcessionStatus.NONE);
            if (onRefreshed != null) onRefreshed.onChanged(true);
            return;
        }

        ConcessionStatus concessionStatus = getConcessionStatus();

        // For these cached statuses the concession UI is hidden, notifications are cancelled and
        // no remote fetch is made.
        if (concessionStatus == ConcessionStatus.CONCESSION_SUB_EXP || concessionStatus == ConcessionStatus.REJECT) {
            disableConcession();
            cancelAllNotifications(context);

            // Syncs the field without rewriting the preference, since the value was just read from
            // it.
            this.concessionStatus = concessionStatus;
            Logger.w("Denied concession fetch per status. Status: %s", concessionStatus);
            if (onRefreshed != null) onRefreshed.onChanged(true);
            return;
        }

        Logger.i("Attempt to fetch remote concession status.");
        backupApi.fetchConcessionStatus(value -> {
            ConcessionStatus newStatus = ConcessionStatus.parse(value);
            // Read inside the callback, so it reflects any status cached while the fetch was in
            // flight.
            ConcessionStatus lastStatus = getConcessionStatus();

            // Any remote status other than NONE hides the concession option.
            if (newStatus != ConcessionStatus.NONE)
                disableConcession();

            // Remote cancel or reject becomes local NONE only; no remote write is made.
            if (newStatus == ConcessionStatus.FREE_CANCEL || newStatus == ConcessionStatus.REJECT) {
                Logger.w("Cancel | Reject: Concession free");
                setStatus(ConcessionStatus.NONE);
                cancelAllNotifications(context);
                if (onRefreshed != null) onRefreshed.onChanged(true);
            } else if (newStatus == ConcessionStatus.FREE_OVERRIDE) {
                Logger.w("Override: Concession free");
                setStatus(ConcessionStatus.FREE_OFFER);
                resetLasCompletedTime();
                if (onRefreshed != null) onRefreshed.onChanged(true);
            } else if (newStatus == ConcessionStatus.CONCESSION_REPEAT) {
                // Backdating by the delay makes canShowOffer's apply-age check pass at once, and
                // the new offer time opens a fresh seven-day window. Example: now 10,000,000 gives
                // an apply time of 9,999,000.
                long time = System.currentTimeMillis() - CONCESSION_APPLY_OFFER_DELAY;
                preferenceApi.put("com.quavotec.pfei.concession.apply.time", time);
                preferenceApi.put("com.quavotec.pfei.concession.offer.time", System.currentTimeMillis());
                updateStatus(ConcessionStatus.CONCESSION_OFFER);
                if (onRefreshed != null) onRefreshed.onChanged(true);
            } else {
                // Returning to CONCESSION_OFFER after NOT_TAKEN or SUB_EXP restarts the seven-day
                // window.
                if ((lastStatus == ConcessionStatus.CONCESSION_NOT_TAKEN || lastStatus == ConcessionStatus.CONCESSION_SUB_EXP) && newStatus == ConcessionStatus.CONCESSION_OFFER) {
                    preferenceApi.put("com.quavotec.pfei.concession.offer.time", System.currentTimeMillis());
                    Logger.i("Drop 7 days counter.");
                }

                // Free applied more than 46 h ago (1 min in debug) while remote still says
                // FREE_APPLY. setStatus runs first, so FREE_OFFER shows at once. If the remote
                // write fails, updateStatus then drops it to NONE.
                if (lastStatus == ConcessionStatus.FREE_APPLY && newStatus == ConcessionStatus.FREE_APPLY && matchFreeAutoApplyTimePassed()) {
                    setStatus(ConcessionStatus.FREE_OFFER);
                    updateStatus(ConcessionStatus.FREE_OFFER);
                    resetLasCompletedTime();
                    applyConcessionFree();
                    if (onRefreshed != null) onRefreshed.onChanged(true);
                    Logger.i("Concession free auto-apply passed %d hrs delay. Set to free offer.", FREE_AUTO_APPLY_HRS);
                    return;
                }

                // First sighting of FREE_OFFER. It restarts the completed clock, so the
                // requirement check below passes on this pass.
                if (lastStatus != ConcessionStatus.FREE_OFFER && newStatus == ConcessionStatus.FREE_OFFER) {
                    resetLasCompletedTime();
                    cancelAllNotifications(context);
                    applyConcessionFree();
                    Logger.i("Concession free offer first time applied");
                }

                boolean freeRequirementMatched = matchFreeRequirement();
                // The free offer lapses when no session has completed within the expiry. Reapply
                // is armed only while the persisted reapply flag is false, and consumeReapply sets
                // that flag.
                if (lastStatus == ConcessionStatus.FREE_OFFER && newStatus == ConcessionStatus.FREE_OFFER && !freeRequirementMatched) {
                    Logger.w("Concession free complete requirement broken! Drop to %s", ConcessionStatus.FREE_END);
                    setStatus(ConcessionStatus.FREE_END);
                    updateStatus(ConcessionStatus.FREE_END);

                    if (!isReapply()) {
                        reapplyActive.set(true);
                        Logger.i("Concession reapply activated.");
                    }

                    if (onRefreshed != null) onRefreshed.onChanged(true);
                    return;
                }

                // Remote NONE never overwrites a cached status. Example: cached FREE_APPLY and
                // remote NONE keeps FREE_APPLY.
                if (newStatus == ConcessionStatus.NONE && lastStatus != ConcessionStatus.NONE)
                    Logger.w("Remote status is NONE but local is %s. Skip overwrite...", lastStatus);
                else {
                    Logger.i("Concession status obtained and updated: %s", newStatus);
                    setStatus(newStatus);
                }
                if (onRefreshed != null) onRefreshed.onChanged(true);
            }
        });
    }

    @Override
    public void updateLastCompletedCompleteTime(long lastCompletedCompleteTime) {
        long lastCompleted = preferenceApi.get("com.quavotec.pfei.concession.last.completed.time", (long) 0);
        // Only a strictly later time is stored, so the clock never moves backward.
        if (lastCompletedCompleteTime > lastCompleted) {
            preferenceApi.put("com.quavotec.pfei.concession.last.completed.time", lastCompletedCompleteTime);
            Logger.i("Last completed time updated to: %s", AppUtils.toDate(lastCompletedCompleteTime));
        }
    }

    @Override
    public boolean isFreeUnlocked() {
        return concessionStatus == ConcessionStatus.FREE_OFFER;
    }

    @Override
    public long offerExpiresTime() {
        // Returns the ms left in the seven-day window. An unset offer time gives the full
        // 604,800,000, and the result goes negative once the window has passed. Example: offer
        // stamped 2 days ago leaves 432,000,000.
        long time = preferenceApi.get("com.quavotec.pfei.concession.offer.time", 0L);
        long seen = time != 0 ? System.currentTimeMillis() - time : 0;
        return 604800000L - seen;
    }

    @Override
    public void schedule(Context context, @NonNull ConcessionNotification... notifications) {
        // Cancelling first means a new call replaces earlier schedules. Each fire time is an
        // offset from now, set as an inexact alarm.
        cancelAllNotifications(context);
        ReminderManager manager = ReminderManager.getInstance();

        for (ConcessionNotification notification : notifications) {
            // The intent is keyed by action and notification id. cancelAllNotifications builds the
            // same pair to match it.
            PendingIntent intent = manager.createIntent(context, "com.quavotec.pfei.concession.notification.action", notification.getId());
            long fireTime = System.currentTimeMillis() + notification.getTimeOffset();
            manager.subscribeInexact(context, fireTime, intent);
            Logger.i("Concession notification {%s} scheduled at: %s", notification.name(), AppUtils.toDate(fireTime));
        }
    }

    @Override
    public void cancelAllNotifications(Context context) {
        ReminderManager manager = ReminderManager.getInstance();
        for (ConcessionNotification notification : ConcessionNotification.values())
            manager.cancel(context, manager.createIntent(context, "com.quavotec.pfei.concession.notification.action", notification.getId()));
    }

    @Override
    public void setShowReview() {
        preferenceApi.put("com.quavotec.pfei.concession.show.review", true);
    }

    @Override
    public boolean shouldShowReview() {
        // One-shot flag: reading true resets it, so later calls return false until setShowReview
        // runs again.
        boolean show = preferenceApi.get("com.quavotec.pfei.concession.show.review", false);
        if (show)
            preferenceApi.put("com.quavotec.pfei.concession.show.review", false);
        return show;
    }

    @Override
    public boolean consumeReapply() {
        // getAndSet lets only one caller see true per arming. The persisted reapply flag then
        // stops refreshStatus from arming it again.
        boolean reapply = reapplyActive.getAndSet(false);
        if (reapply) {
            resetConcession();
            preferenceApi.put("com.quavotec.pfei.concession.reapply", true);
            Logger.i("Reapply has been processed. Concession is available again.");
        }
        return reapply;
    }

    @Override
    public boolean isReapply() {
        return preferenceApi.get("com.quavotec.pfei.concession.reapply", false);
    }

    @Override
    public String getConcessionEmail() {
        String email = preferenceApi.get("com.quavotec.pfei.concession.email", "");
        // A missing or empty stored email is returned as null.
        return email.isEmpty() ? null : email;
    }

    @Override
    public void setConcessionEmail(String email) {
        preferenceApi.put("com.quavotec.pfei.concession.email", email);
        Logger.i("Concession email has been stored: %s", email);
    }

    @Override
    public void resetConcession() {
        // Local status ends at NONE whether the remote write succeeds or fails. The persisted
        // reapply flag is left as it is.
        updateStatus(ConcessionStatus.NONE);
        preferenceApi.clear("com.quavotec.pfei.concession.apply.time");
        preferenceApi.clear("com.quavotec.pfei.concession.offer.time");
        preferenceApi.clear("com.quavotec.pfei.free.apply.time");
        preferenceApi.clear("com.quavotec.pfei.concession.email");
        resetLasCompletedTime();
        preferenceApi.put("com.quavotec.pfei.concession.option.allowed.key", true);
    }

    private void applyConcessionFree() {
        preferenceApi.put("com.quavotec.pfei.concession.first.free.offer.key", true);
    }

    private boolean matchFreeRequirement() {
        long lastCompletedTime = preferenceApi.get("com.quavotec.pfei.concession.last.completed.time", 0L);
        // An unset time of 0 gives a huge diff, so the result is false. Example: a session
        // completed 50 days ago exceeds the 45-day limit.
        long lastCompletedDiff = System.currentTimeMillis() - lastCompletedTime;
        Logger.i("Last completed session time: %s. Days: %d", AppUtils.toDate(lastCompletedTime), lastCompletedDiff / 86400000L);
        return lastCompletedDiff < getFreeOfferExpiration();
    }

    private boolean matchFreeAutoApplyTimePassed() {
        long freeOfferTime = preferenceApi.get("com.quavotec.pfei.free.apply.time", 0L);

        // With no free apply time stored, auto-apply never triggers.
        if (freeOfferTime == 0)
            return false;

        long freeOfferSeenDiff = System.currentTimeMillis() - freeOfferTime;
        Logger.i("Free applied on: %s. Days passed: %d", AppUtils.toDate(freeOfferTime), freeOfferSeenDiff / 86400000L);

        return freeOfferSeenDiff > getFreeOfferAutoApplyDelay();
    }

    private void resetLasCompletedTime() {
        updateLastCompletedCompleteTime(System.currentTimeMillis());
    }

    private void setStatus(ConcessionStatus status) {
        // Writes the cache first and then the field, keeping the two in step.
        preferenceApi.put("com.quavotec.pfei.concession.status.cache", status.getValue());
        this.concessionStatus = status;
        Logger.i("Concession status has been updated to %s", status);
    }

    private void configureFirstTimeOpen() {
        // On first open the concession option flag is turned on.
        if (configApi.isFirstTimeOpen()) {
            preferenceApi.put("com.quavotec.pfei.concession.option.allowed.key", true);
            Logger.i("Concession has been disabled per aging.");
        }
    }

    private void submitConcessionRemote(ConcessionStatus submitStatus, @Nullable Observer<Boolean> callback) {
        // On success the status is cached, the option is hidden and an apply time is stamped.
        // CONCESSION_APPLIED fills the key canShowOffer reads, and FREE_APPLY fills the key
        // matchFreeAutoApplyTimePassed reads. On failure nothing local changes, and the observer
        // gets the remote result.
        backupApi.updateConcessionStatus(submitStatus.getValue(), success -> {
            if (success) {
                setStatus(submitStatus);
                disableConcession();
                long applyTime = System.currentTimeMillis();

                if (submitStatus == ConcessionStatus.CONCESSION_APPLIED)
                    preferenceApi.put("com.quavotec.pfei.concession.apply.time", applyTime);
                else if (submitStatus == ConcessionStatus.FREE_APPLY)
                    preferenceApi.put("com.quavotec.pfei.free.apply.time", applyTime);

                Logger.i("Concession|Free logic has started. Remote value updated to: %s at %s", submitStatus, AppUtils.toDate(applyTime));
            }
            if (callback != null) callback.onChanged(success);
        });
    }

    private void disableConcession() {
        preferenceApi.put("com.quavotec.pfei.concession.option.allowed.key", false);
        Logger.i("Concession UI has been disabled.");
    }

    private boolean isAvailable() {
        return accountApi.isSingedIn() && accountApi.isEmailVerified();
    }

    private long getFreeOfferAutoApplyDelay() {
        // The debug reapply preference shortens the delay to 60,000 ms. Otherwise it is 3,600,000
        // × 46 = 165,600,000 ms.
        if (preferenceApi.get(".debug.concession.reapply", false))
            return 60000L;
        else
            return 3600000L * FREE_AUTO_APPLY_HRS;
    }

    private long getFreeOfferExpiration() {
        // The debug reapply preference gives one day (86,400,000 ms). Otherwise it is 86,400,000 ×
        // 45 = 3,888,000,000 ms.
        if (preferenceApi.get(".debug.concession.reapply", false))
            return 86400000L;
        else
            return 86400000L * FREE_OFFER_EXPIRATION_DAYS;
    }

}
