/*
 * Tracks a user's discount offer, which is either a paid concession or a free period, by keeping a
 * status in local preferences and in memory and syncing it with a remote backup service. apply
 * posts an application over HTTP and, on success, records the new status remotely and then locally
 * through submitConcessionRemote. refreshStatus pulls the remote status and maps it to local state
 * and timestamps. canShowOffer and offerExpiresTime read those timestamps to run the seven-day
 * offer window. Notification scheduling, the one-time free dialog and the workout-streak check
 * share the same preference keys.
 */
package com.quavotec.pfei.purchase.concession;

import android.app.PendingIntent;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.R;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.purchase.concession.types.ConcessionNotification;
import com.quavotec.pfei.purchase.concession.types.ConcessionStatus;
import com.quavotec.pfei.services.accout.AccountApi;
import com.quavotec.pfei.services.backup.BackupApi;
import com.quavotec.pfei.services.database.entities.Result;
import com.quavotec.pfei.services.pref.PreferenceApi;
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

/**
 * Keeps local state in two places: the status cache in preferences, read by getConcessionStatus,
 * and the concessionStatus field, read by canShowOffer and isFreeUnlocked. setStatus writes both
 * so they stay in step, but the early return for a terminated status in refreshStatus writes only
 * the field.
 */
public class ConcessionApiImpl implements ConcessionApi {

    static String CONCESSION_URL = "https://service.example/discount/concession";
    static String FREE_URL = "https://service.example/discount/free";

    /**
     * Number of distinct calendar days with a workout that checkWorkoutStreakCompleted needs
     * before it marks the streak as done.
     */
    public final static int CONCESSION_WORKOUTS_REQUIRED = 7;
    /**
     * Days a FREE_APPLY status must age before refreshStatus promotes it to FREE_OFFER;
     * matchFreeApplyTimePassed multiplies it by 86400000 ms.
     */
    public static final int FREE_APPLY_DAYS = 6;
    /**
     * Longest gap allowed since the last completed session while the free offer is active; past
     * it, refreshStatus drops the status to FREE_END.
     */
    public static final int FREE_COMPLETE_DAYS = 45;
    /**
     * Day count shown in the free dialog text only; the enforced limit is FREE_COMPLETE_DAYS.
     */
    public static final int FREE_COMPLETE_SHOW_TO_USER_DAYS = 30;

    private static final Object REQUEST_TAG = "TAG";

    private static final boolean DISABLE_APPLY_TIME = true;
    /**
     * Delay after the concession has been applied before the offer can be shown.
     */
    public static final long CONCESSION_APPLY_OFFER_DELAY = 1000L;

    private final PreferenceApi preferenceApi;
    private final AccountApi accountApi;
    private final BackupApi backupApi;
    private final OkHttpClient okHttpClient;

    /**
     * In-memory copy of the status, loaded from the preference cache in the constructor and kept
     * current by setStatus.
     */
    private ConcessionStatus concessionStatus;

    public ConcessionApiImpl(PreferenceApi preferenceApi, AccountApi accountApi, BackupApi backupApi) {
        this.preferenceApi = preferenceApi;
        this.accountApi = accountApi;
        this.backupApi = backupApi;
        this.okHttpClient = new OkHttpClient();

        // Runs before the status is loaded, so on a first launch the offer option is stored as
        // allowed before anything reads it.
        configureFirstTimeOpen();
        this.concessionStatus = getConcessionStatus();
    }

    private void configureFirstTimeOpen() {
        if (AppUtils.isFirstTimeOpen()) {
            preferenceApi.put("com.quavotec.pfei.concession.option.allowed.key", true);
            Logger.i("Concession has been disabled per aging.");
        }
    }

    private void disableConcession() {
        preferenceApi.put("com.quavotec.pfei.concession.option.allowed.key", false);
        Logger.i("Concession UI has been disabled.");
    }

    /**
     * Concession requires: Signed In and Email Verification
     *
     * @return true if concession is available
     */
    private boolean isAvailable() {
        // Both checks must pass; refreshStatus resets the status to NONE when either fails.
        return accountApi.isSingedIn() && accountApi.isEmailVerified();
    }

    /**
     * Check if 6 days passed after 'Free Apply'.
     * If so - we should move to the next logic.
     *
     * @return flag passed
     */
    private boolean matchFreeApplyTimePassed() {
        long freeApplyTime = preferenceApi.get("com.quavotec.pfei.free.apply.time", 0L);
        // Zero means no free application time was ever recorded, so the delay can't have passed.
        if (freeApplyTime == 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - freeApplyTime;

        Logger.i("Free applied on: %s. Days passed: %d", AppUtils.toDate(freeApplyTime),
                diff / 86400000L);
        // Strictly greater than 6 × 86400000 = 518400000 ms. An application made exactly six days
        // ago still returns false.
        return diff > FREE_APPLY_DAYS * 86400000L;
    }

    private boolean matchFreeRequirement() {
        // A missing value defaults to 0, so the elapsed time is the whole epoch offset and the
        // check below returns false. That counts as requirement broken.
        long lastTime = preferenceApi.get("com.quavotec.pfei.concession.last.completed.time", 0L);

        // 45 days passed?
        long diff = System.currentTimeMillis() - lastTime;

        Logger.i("Last completed session time: %s. Days: %d", AppUtils.toDate(lastTime),
                diff / 86400000L);

        // True while the last completed session falls within 45 days, which is 3888000000 ms. For
        // example, a session 46 days ago gives false.
        return diff < FREE_COMPLETE_DAYS * 86400000L;
    }

    /**
     * Goes through updateLastCompletedCompleteTime, so the stored time only moves forward. Since
     * it passes now, it always wins unless a later time is already stored.
     */
    private void resetLasCompletedTime() {
        updateLastCompletedCompleteTime(System.currentTimeMillis());
    }

    private void setStatus(ConcessionStatus status) {
        // Writes the cache first, so a later getConcessionStatus call sees the same value as the
        // field.
        preferenceApi.put("com.quavotec.pfei.concession.status.cache", status.getValue());
        concessionStatus = status;
        Logger.i("Concession status has been updated to %s", status);
    }


    private void submitConcessionRemote(ConcessionStatus status,
                                        Observer<Boolean> callback) {
        // Local state changes only after the backup service confirms the update. On false, nothing
        // is written and the callback just gets false.
        backupApi.updateConcessionStatus(status.getValue(), value -> {
            if (value) {
                setStatus(status);
                disableConcession();

                long time = System.currentTimeMillis();

                // Each applied status records its start time under its own key: canShowOffer reads
                // the concession apply time, and matchFreeApplyTimePassed reads the free apply
                // time.
                if (status == ConcessionStatus.CONCESSION_APPLIED) {
                    preferenceApi.put("com.quavotec.pfei.concession.apply.time", time);
                } else if (status == ConcessionStatus.FREE_APPLY) {
                    preferenceApi.put("com.quavotec.pfei.free.apply.time", time);
                }
                Logger.i("Concession|Free logic has started. Remote value updated to: %s " +
                        "at %s", status, AppUtils.toDate(time));
            }

            // Forwards the remote result, so the apply callback reports true only after both the
            // HTTP call and the remote status update have succeeded.
            if (callback != null) {
                callback.onChanged(value);
            }
        });
    }

    @Override
    public ConcessionStatus getConcessionStatus() {
        // If no status is cached, the NONE value is used, so the method returns whatever
        // ConcessionStatus.parse gives for it.
        String cache = preferenceApi.get("com.quavotec.pfei.concession.status.cache",
                ConcessionStatus.NONE.getValue());

        return ConcessionStatus.parse(cache);
    }

    @Override
    public boolean shouldShowConcession() {
        // Defaults to false when the key was never written. configureFirstTimeOpen sets it to true
        // on a first launch and drop sets it back to true.
        boolean shouldShow = preferenceApi.get("com.quavotec.pfei.concession.option.allowed.key", false);

        Logger.i("Should show concession: " + shouldShow);

        return shouldShow;
    }

    @Override
    public void updateStatus(ConcessionStatus status) {
        Logger.i("Update remote status with: %s", status);
        // Async. Unlike submitConcessionRemote, a failed remote update still changes local state:
        // it resets the status to NONE instead of keeping the old one.
        backupApi.updateConcessionStatus(status.getValue(), value -> {
            if (value) {
                setStatus(status);
            } else {
                Logger.e("Failed to update concession status. Drop status at NONE.");
                setStatus(ConcessionStatus.NONE);
            }
        });
    }

    @Override
    public void apply(ConcessionModel model, Observer<Boolean> callback) {
        // A null body means the model can't build a request for this account. The callback gets
        // false and no network call is made.
        String body = model.getBody(accountApi);

        if (body == null) {
            if (callback != null) {
                callback.onChanged(false);
            }
            return;
        }

        // The model's body string is appended directly to the chosen base URL, so it must already
        // be in URL form.
        String url = model.isFree() ? FREE_URL : CONCESSION_URL;
        url += body;

        Logger.i("Send concession with body: %s", url);

        // The endpoint takes its data from the URL, so the POST carries an empty body with no
        // media type.
        RequestBody requestBody = RequestBody.create(null, new byte[]{});
        Request request = new Request.Builder()
                .url(url)
                .tag(REQUEST_TAG)
                .post(requestBody)
                .build();

        // Chosen before the call is queued so the async response handler knows which status to
        // submit.
        ConcessionStatus status = model.isFree() ? ConcessionStatus.FREE_APPLY :
                ConcessionStatus.CONCESSION_APPLIED;

        // enqueue runs the call off the calling thread, so the callback and any state changes
        // happen on an OkHttp worker thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Logger.e("Send Application failed: %s", e.getMessage());
                e.printStackTrace();
                if (callback != null) {
                    callback.onChanged(false);
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ResponseBody body = response.body();

                // Only status 200 counts as success; any other code, including other 2xx codes,
                // reports false to the callback.
                if (response.code() == 200) {
                    Logger.i("Completed. Message: %s", body.string());

                    submitConcessionRemote(status, callback);
                } else {
                    Logger.e("Send Application failed. Code: %d. Message: %s", response.code(),
                            body.string());
                    if (callback != null) {
                        callback.onChanged(false);
                    }
                }
                // Runs on both branches after the body was read as a string, which frees the
                // response.
                body.close();
            }
        });
    }

    @Override
    public void refreshStatus(Context context, Observer<Boolean> onRefreshed) {
        // Offline counts as a finished refresh: the callback gets true and the cached status is
        // left as is.
        if (!AppUtils.isNetworkConnected(context)) {
            Logger.i("Skip concession sync. Out of network.");
            if (onRefreshed != null) {
                onRefreshed.onChanged(true);
            }
            return;
        }

        if (!isAvailable()) {
            Logger.w("Denied concession fetch per user is not signed in.");

            // drop concession to none
            setStatus(ConcessionStatus.NONE);

            if (onRefreshed != null) {
                onRefreshed.onChanged(true);
            }
            return;
        }

        // Reads the cached status, not the in-memory field, to decide whether the offer has
        // already ended for good.
        ConcessionStatus status = getConcessionStatus();

        // CONCESSION_SUB_EXP and REJECT are final locally. The remote service is not asked again,
        // the offer option is turned off and reminders are cancelled.
        boolean isTerminated = status == ConcessionStatus.CONCESSION_SUB_EXP
                || status == ConcessionStatus.REJECT;
        if (isTerminated) {
            disableConcession();
            cancelAllNotifications(context);

            concessionStatus = status;
            Logger.w("Denied concession fetch per status. Status: %s", status);

            if (onRefreshed != null) {
                onRefreshed.onChanged(true);
            }
            return;
        }

        Logger.i("Attempt to fetch remote concession status.");

        // Every branch inside this handler ends by calling onRefreshed with true, so the flag
        // means the refresh finished, not that the status changed.
        backupApi.fetchConcessionStatus(value -> {
            ConcessionStatus remoteStatus = ConcessionStatus.parse(value);
            ConcessionStatus currentStatus = getConcessionStatus();

            // Any non-NONE remote status hides the offer option before the branches below act on
            // it.
            if (remoteStatus != ConcessionStatus.NONE) {
                disableConcession();
            }

            // FREE_CANCEL and REJECT are not stored as such; local state is reset to NONE.
            if (remoteStatus == ConcessionStatus.FREE_CANCEL || remoteStatus == ConcessionStatus.REJECT) {
                Logger.w("Cancel | Reject: Concession free");
                setStatus(ConcessionStatus.NONE);
                cancelAllNotifications(context);

                if (onRefreshed != null) {
                    onRefreshed.onChanged(true);
                }
                return;
            } else if (remoteStatus == ConcessionStatus.FREE_OVERRIDE) {
                Logger.w("Override: Concession free");
                setStatus(ConcessionStatus.FREE_OFFER);
                resetLasCompletedTime();

                if (onRefreshed != null) {
                    onRefreshed.onChanged(true);
                }
                return;
            } else if (remoteStatus == ConcessionStatus.CONCESSION_REPEAT) {
                // Offer Repeat - repeat similar 7 days offer
                long applyTime = System.currentTimeMillis() - 1000L;
                preferenceApi.put("com.quavotec.pfei.concession.apply.time", applyTime);
                preferenceApi.put("com.quavotec.pfei.concession.offer.time", System.currentTimeMillis());

                updateStatus(ConcessionStatus.CONCESSION_OFFER);

                if (onRefreshed != null) {
                    onRefreshed.onChanged(true);
                }
                return;
            }

            // Restart the 'Offer' counter
            if ((currentStatus == ConcessionStatus.CONCESSION_NOT_TAKEN ||
                    currentStatus == ConcessionStatus.CONCESSION_SUB_EXP)
                    && remoteStatus == ConcessionStatus.CONCESSION_OFFER) {
                preferenceApi.put("com.quavotec.pfei.concession.offer.time", System.currentTimeMillis());
                Logger.i("Drop 7 days counter.");
            }

            // 'FREE_APPLY' turns into 'FREE_OFFER' after 6 days
            if (remoteStatus == ConcessionStatus.FREE_APPLY && currentStatus == ConcessionStatus.FREE_APPLY
                    && matchFreeApplyTimePassed()) {
                setStatus(ConcessionStatus.FREE_OFFER);
                updateStatus(ConcessionStatus.FREE_OFFER);
                resetLasCompletedTime();
                // Arms the one-time flag that showFreeDialog consumes.
                preferenceApi.put("com.quavotec.pfei.concession.first.free.offer.key", true);

                if (onRefreshed != null) {
                    onRefreshed.onChanged(true);
                }
                Logger.i("Concession free apply passed %d days delay. Set to free offer.",
                        FREE_APPLY_DAYS);
                return;
            } else if (currentStatus != ConcessionStatus.FREE_OFFER
                    && remoteStatus == ConcessionStatus.FREE_OFFER) {
                // Set free time
                resetLasCompletedTime();
                cancelAllNotifications(context);

                preferenceApi.put("com.quavotec.pfei.concession.first.free.offer.key", true);

                Logger.i("Concession free offer first time applied");
            }

            // Evaluated after any reset above. For example, when the local status was not yet
            // FREE_OFFER, the window was just set to now and completed is true.
            boolean completed = matchFreeRequirement();
            // Only an offer that was already active locally can be ended here. The check needs
            // remote FREE_OFFER, local FREE_OFFER and more than 45 days with no completed session.
            if (currentStatus == ConcessionStatus.FREE_OFFER
                    && remoteStatus == ConcessionStatus.FREE_OFFER
                    && !completed) {
                ConcessionStatus endStatus = ConcessionStatus.FREE_END;
                Logger.w("Concession free complete requirement broken! Drop to %s", endStatus);

                setStatus(endStatus);
                updateStatus(endStatus);

                if (onRefreshed != null) {
                    onRefreshed.onChanged(true);
                }

                return;
            }

            Logger.i("Concession status obtained via fetch: %s", remoteStatus);
            // Any remote status not handled above, including NONE, replaces the local one as is.
            setStatus(remoteStatus);

            if (onRefreshed != null) {
                onRefreshed.onChanged(true);
            }
        });
    }

    @Override
    public boolean canShowOffer() {

        // Clears both offer timestamps. Used when the status is outside the offer flow and after
        // an expired offer is recorded remotely.
        Runnable drop = () -> {
            preferenceApi.clear("com.quavotec.pfei.concession.apply.time");
            preferenceApi.clear("com.quavotec.pfei.concession.offer.time");
        };

        // Reads the in-memory field, so the result follows the last setStatus call or the status
        // loaded at construction.
        if (concessionStatus != ConcessionStatus.CONCESSION_APPLIED &&
                concessionStatus != ConcessionStatus.CONCESSION_OFFER) {

            drop.run();

            Logger.i("Offer won't be shown. Status: '%s' (empty means none)",
                    concessionStatus.getValue());
            return false;
        }

        long applyTime = preferenceApi.get("com.quavotec.pfei.concession.apply.time", 0L);
        long seenTime = preferenceApi.get("com.quavotec.pfei.concession.offer.time", 0L);

        // A missing timestamp gives 0 elapsed, so an unset apply time can't satisfy the
        // apply-delay test below.
        long applyElapsed = applyTime != 0 ? System.currentTimeMillis() - applyTime : 0L;
        long seenElapsed = seenTime != 0 ? System.currentTimeMillis() - seenTime : 0L;

        // 7 day offer expired!
        // We have to switch to non-taken state.
        boolean isExpired = seenElapsed > 7 * 86400000L;
        if (isExpired) {
            Logger.i("7 days concession overdue.");
            ConcessionStatus status = ConcessionStatus.CONCESSION_NOT_TAKEN;

            // The handler ignores the remote result; timestamps are cleared and the status is set
            // whether or not the update succeeded.
            backupApi.updateConcessionStatus(status.getValue(), msg -> {
                drop.run();
                setStatus(status);
            });

            return false;
        }

        // True when more than 1000 ms have passed since the apply time, or when the offer was seen
        // within the last seven days. For example, applied 5000 ms ago and not yet seen: 5000 >
        // 1000, so true.
        boolean canShow = applyElapsed > CONCESSION_APPLY_OFFER_DELAY
                || seenElapsed > 0 && seenElapsed < 7 * 86400000L;

        // If user offer has been viewed, but status is still apply - update
        if (canShow && concessionStatus == ConcessionStatus.CONCESSION_APPLIED) {
            Logger.i("Concession Applied status was consumed and turned into Offer.");
            ConcessionStatus status = ConcessionStatus.CONCESSION_OFFER;

            backupApi.updateConcessionStatus(status.getValue(), msg -> {
                preferenceApi.put("com.quavotec.pfei.concession.offer.time", System.currentTimeMillis());
                setStatus(status);
            });
        }

        // Negative once the delay has passed; the log below then prints 0 instead of a period.
        long timeLeftBeforeShow = applyTime + CONCESSION_APPLY_OFFER_DELAY -
                System.currentTimeMillis();

        Logger.i("Can show offer: %s. Status: %s. Before Show Left: %s. Already Seen: %s",
                canShow, concessionStatus, timeLeftBeforeShow > 0 ?
                        AppUtils.dumpTimeLeftPeriod(timeLeftBeforeShow) : 0,
                AppUtils.dumpTimeLeftPeriod(seenElapsed));

        return canShow;
    }

    @Override
    public void cancelAllNotifications(Context context) {
        ReminderManager reminderManager = ReminderManager.getInstance();

        for (ConcessionNotification key : ConcessionNotification.values()) {
            // Rebuilds each reminder intent with the same action and id that schedule uses, so
            // cancel matches the intent registered earlier.
            PendingIntent pendingIntent = reminderManager.createIntent(context,
                    "com.quavotec.pfei.concession.notification.action", key.getId());
            reminderManager.cancel(context, pendingIntent);
        }
    }

    @Override
    public void schedule(Context context, ConcessionNotification... notifications) {
        // Clears every concession reminder first, so afterwards only the notifications passed in
        // this call are pending.
        cancelAllNotifications(context);

        ReminderManager reminderManager = ReminderManager.getInstance();
        for (ConcessionNotification key : notifications) {
            PendingIntent intent = reminderManager.createIntent(context,
                    "com.quavotec.pfei.concession.notification.action", key.getId());

            // Each offset is measured from the time of this call, not from any stored timestamp.
            long time = System.currentTimeMillis() + key.getTimeOffset();
            reminderManager.subscribe(context, time, intent);
            Logger.i("Concession notification {%s} scheduled at: %s", key.name(), AppUtils.toDate(time));
        }
    }

    @Override
    public void showFreeDialog(Context context) {
        // One-shot: the flag is set by refreshStatus when a free offer starts, and cleared here
        // before the dialog is built so it appears at most once per arming.
        if (!preferenceApi.get("com.quavotec.pfei.concession.first.free.offer.key", false)) {
            return;
        }

        preferenceApi.put("com.quavotec.pfei.concession.first.free.offer.key", false);

        // Not cancelable, so the dialog is closed only through its two buttons.
        AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).create();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_concession_free, null);
        dialog.setView(view);

        TextView text = view.findViewById(R.id.concession_dialog_free_info);
        String body = context.getString(R.string.concession_free_dialog_info, FREE_COMPLETE_SHOW_TO_USER_DAYS);
        String support = context.getString(R.string.concession_free_support);

        text.setText(String.format("%s\n\n%s", body, support));

        view.findViewById(R.id.concession_dialog_free_review)
                .setOnClickListener(v -> {
                    dialog.dismiss();
                    AppUtils.openPlayStore(context, null);
                });

        view.findViewById(R.id.concession_dialog_free_skip)
                .setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    @Override
    public long offerExpiresTime() {
        long offerTime = preferenceApi.get("com.quavotec.pfei.concession.offer.time", 0L);
        // With no offer time, elapsed is 0 and the full 604800000 ms is returned. After expiry the
        // result goes negative, for example -86400000 one day past the window.
        long diff = offerTime != 0 ? System.currentTimeMillis() - offerTime : 0L;

        return 7 * 86400000L - diff;
    }

    @Override
    public boolean hasWorkoutStreakCompleted() {
        return preferenceApi.get("com.quavotec.pfei.concession.streak.completed", false);
    }

    @Override
    public boolean isFreeUnlocked() {
        return concessionStatus == ConcessionStatus.FREE_OFFER;
    }

    @Override
    public void drop(Observer<Boolean> callback) {
        // The remote reset runs asynchronously. The local clears below and the callback run at
        // once, and the callback always gets true, whatever the remote outcome. callback is used
        // without a null check, so it must not be null.
        updateStatus(ConcessionStatus.NONE);
        preferenceApi.clear("com.quavotec.pfei.concession.apply.time");
        preferenceApi.clear("com.quavotec.pfei.concession.offer.time");
        preferenceApi.put("com.quavotec.pfei.concession.option.allowed.key", true);
        preferenceApi.put("com.quavotec.pfei.concession.streak.completed", false);
        callback.onChanged(true);
    }

    @Override
    public void updateLastCompletedCompleteTime(long time) {
        long lastTime = preferenceApi.get("com.quavotec.pfei.concession.last.completed.time", 0L);

        // Keeps the latest time only. For example, with 2000 stored, a call with 1500 changes
        // nothing.
        if (time > lastTime) {
            preferenceApi.put("com.quavotec.pfei.concession.last.completed.time", time);
            Logger.i("Last completed time updated to: %s", AppUtils.toDate(time));
        }
    }

    @Override
    public void checkWorkoutStreakCompleted(List<Result> results) {
        // Streak is complete once workouts fall on 7 distinct days
        Set<String> set = new HashSet<>();
        for (Result result : results) {
            // Results are grouped by calendar day, so several workouts on one day count once.
            // Results whose day can't be computed are skipped.
            String key = AppUtils.toDay(result.getTime());

            if (key == null) continue;

            set.add(key);

            // Stops at the seventh distinct day. The flag is only ever set to true here; drop is
            // what resets it to false.
            if (set.size() == CONCESSION_WORKOUTS_REQUIRED) {
                preferenceApi.put("com.quavotec.pfei.concession.streak.completed", true);
                Logger.i("Concession: 7 Days Workout completed.");
                return;
            }
        }
        Logger.i("Concession: 7 Days Workout not yet completed.");
    }
}
