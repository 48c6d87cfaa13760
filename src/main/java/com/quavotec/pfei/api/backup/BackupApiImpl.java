/*
 * Backs up a signed-in, email-verified user's data to Firebase Realtime Database under
 * UserData/<userId>/<label> and pulls it back. Most remote operations check availability, read
 * their node once with a single-value listener, then post a job through jobApi that receives the
 * snapshot or decoded value and reports through an Observer. Reads are raced against a 15 second
 * timeout, either a main-looper Handler with an AtomicBoolean or the Deadline wrapper, so a caller
 * still gets an answer when Firebase stays silent. Results sync is throttled by a restriction
 * derived from the stored remote result count and last sync time, unless force sync is enabled.
 * pull chains its steps: settings first, then custom sessions, reminders and results inside the
 * settings callback.
 */
package com.quavotec.pfei.api.backup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.backup.job.BackupRestriction;
import com.quavotec.pfei.api.backup.job.BackupSyncResponse;
import com.quavotec.pfei.api.backup.job.custom.SyncCustomJob;
import com.quavotec.pfei.api.backup.job.purchase.PurchaseTransaction;
import com.quavotec.pfei.api.backup.job.purchase.RemotePurchaseSync;
import com.quavotec.pfei.api.backup.job.reminder.PullRemindersJob;
import com.quavotec.pfei.api.backup.job.reminder.PushRemindersJob;
import com.quavotec.pfei.api.backup.job.result.PushResultsJob;
import com.quavotec.pfei.api.backup.job.result.SyncResultsJob;
import com.quavotec.pfei.api.backup.job.settings.PullSettingsJob;
import com.quavotec.pfei.api.backup.job.settings.PushSettingsJob;
import com.quavotec.pfei.api.backup.model.custom.RemoteCustomSession;
import com.quavotec.pfei.api.backup.model.reminder.RemoteReminder;
import com.quavotec.pfei.api.backup.model.result.RemoteSessions;
import com.quavotec.pfei.api.backup.model.settings.SettingsKeys;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.purchase.service.model.RemotePurchase;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Deadline;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BackupApiImpl implements BackupApi {

    /**
     * Child names below UserData/<userId>; getReference joins them into the path, so renaming one
     * points reads and writes at a different remote node.
     */
    private static final String REMOTE_USER_DATA = "UserData";
    private static final String REMOTE_EMAIL = "Email";
    private static final String REMOTE_RESULTS = "Results";
    private static final String REMOTE_CUSTOM_SESSIONS = "CustomSessions";
    private static final String REMOTE_KEYS = "Keys";
    private static final String REMOTE_REMINDERS = "Reminders";
    private static final String REMOTE_PURCHASES = "Purchases";
    /**
     * Public names and version are shared with other code; SYNC_PURCHASE_VERSION is compared with
     * the stored preference in checkInitialPurchasesSync.
     */
    public static final String REMOTE_IOS_RECEIPT = "IOS_IN_APP_RECEIPT_DATA";
    public static final String REMOTE_ANDROID_PURCHASES = "Android";
    public static final int SYNC_PURCHASE_VERSION = 2;

    private static final String FREE_TRIAL_USED_KEY = "FreeTrialUsed";
    private static final String CONCESSION_KEY = "Concession";

    /**
     * Local preference keys. Results count and last synced time drive isAllowed; resetAllowSync
     * zeroes those two and clears the force-sync flag, leaving the purchase version untouched.
     */
    private static final String PREF_SYNC_PURCHASE_VERSION_KEY = "com.quavotec.pfei.sync.purchase.version.key";
    private static final String PREF_RESULTS_COUNT_KEY = "com.quavotec.pfei.backup.results.count.key";
    private static final String PREF_LAST_SYNCED_TIME_KEY = "com.quavotec.pfei.backup.last.synced.time.key";
    private static final String PREF_FORCE_SYNC_KEY = "com.quavotec.pfei.backup.force.sync.key";

    /**
     * Applies only to withinFetchTimeout; the 15 second literals in pullSettings, pushSettings,
     * fetchConcessionStatus and fetchFreeTrialUsed are separate values and do not follow this
     * constant.
     */
    private static final long FIREBASE_FETCH_TIMEOUT_SEC = 15L;

    private final Context context;
    private final AccountApi accountApi;
    private final PreferenceApi preferenceApi;
    private final JobApi jobApi;

    private static final String REMOTE_SESSIONS = "Sessions";

    /**
     * Set when a settings read ends, by data or cancellation, so the delayed timeout runnable does
     * nothing. These flags belong to the instance, not to a single call, and each call resets its
     * flag to false at its start.
     */
    private final AtomicBoolean settingsObtained = new AtomicBoolean();
    private final AtomicBoolean settingsPushed = new AtomicBoolean();
    /**
     * Guards the single registration of the .info/connected listener; firebaseConnected stays null
     * until that listener first fires and is volatile because the listener writes it while timeout
     * runnables and logs read it.
     */
    private final AtomicBoolean watchingConnection = new AtomicBoolean();
    private volatile Boolean firebaseConnected;

    public BackupApiImpl(final Context context, final AccountApi accountApi,
                         final PreferenceApi preferenceApi, final JobApi jobApi) {
        this.context = context;
        this.accountApi = accountApi;
        this.preferenceApi = preferenceApi;
        this.jobApi = jobApi;
    }

    @Override
    public boolean hasBackup() {
        // Unlike isAvailable this ignores network connectivity, so it can report true while
        // offline.
        return accountApi != null && accountApi.isSingedIn() && accountApi.isEmailVerified();
    }

    @Override
    public void pull(final boolean force, final Observer<BackupSyncResponse> observer,
                     final Observer<Boolean> hasReminders) {
        Logger.i("Initiate backup pull. Direct Force: %s", force);
        // force only skips the throttle; pullSettings still checks availability. On rejection the
        // observer gets REJECTED, nothing else runs and hasReminders is never called.
        if (!force && disallowSync()) {
            Logger.i("Sync was rejected.");
            if (observer != null)
                observer.onChanged(BackupSyncResponse.REJECTED);
            return;
        }
        // Every later step starts inside this callback, so custom sessions, reminders and results
        // wait until settings answer with any status, including TIMEOUT, EMPTY or FAILED. The
        // outer observer receives only the settings status; the other steps just log.
        pullSettings(settingsResponse -> {
            Logger.i("Pull settings. Status: %s", settingsResponse);
            if (observer != null)
                observer.onChanged(settingsResponse);
            // push is false here; the same SyncCustomJob is given true by pushAll.
            syncCustomSessions(false, csSyncResponse ->
                    Logger.i("Pull of custom sessions occurred. Status: %s", csSyncResponse));
            pullReminders(remindersResponse -> {
                Logger.i("Pull of reminders occurred. Status: %s", remindersResponse);
                // hasReminders is true only for SUCCESS; EMPTY, TIMEOUT and FAILED all give false.
                if (hasReminders != null)
                    hasReminders.onChanged(remindersResponse == BackupSyncResponse.SUCCESS);
                // Alarms are rescheduled after every reminders outcome, not only after a
                // successful pull.
                ReminderManager.getInstance().scheduleAlarms(context, 0L);
            });
            // force false means a follow-up results push from this sync still passes through the
            // throttle in pushResults.
            syncResults(false);
        });
    }

    @Override
    public void pushAll() {
        // Only the initial availability check is here; each step below repeats its own checks.
        if (!isAvailable()) {
            Logger.i("Push all: no account to push to.");
            return;
        }
        Logger.i("Push all: settings, results, custom sessions, reminders, purchases.");
        pushEmail(accountApi.getEmail());
        push(PurchaseManager.getInstance().purchasesArray());
        pushSettings(null);
        pushReminder(response -> Logger.i("Push all. Reminders: %s", response));
        syncCustomSessions(true, response -> {
            Logger.i("Push all. Custom sessions: %s", response);
        });
        // force true lets the follow-up results push bypass the throttle that a plain pull would
        // apply.
        syncResults(true);
    }

    private void pullSettings(final Observer<BackupSyncResponse> observer) {
        if (!isAvailable()) {
            if (observer != null)
                observer.onChanged(BackupSyncResponse.FAILED);
            return;
        }

        // The delay is counted from the posting at the end of this method, after the listener is
        // registered.
        final int waitTime = 15;
        Logger.i("Start settings pull. (Timeout %d sec)", waitTime);
        settingsObtained.set(false);
        // The once wrapper lets at most one of TIMEOUT, EMPTY, FAILED or the job's response reach
        // the observer. For example, when data arrives after 16 s the job still runs, but its
        // report is dropped because TIMEOUT already answered.
        final AtomicBoolean responded = new AtomicBoolean();
        final Observer<BackupSyncResponse> once = response -> {
            if (responded.compareAndSet(false, true) && observer != null)
                observer.onChanged(response);
        };
        // The handler uses the main looper, so the timeout runnable always runs on the main
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable runnable = () -> {
            // Runs about 15 s after this call; if this call's read already ended it stays silent.
            if (settingsObtained.get())
                return;
            Logger.i("Fetch settings %d sec manual timeout reached. Proceed. Firebase: %s",
                    waitTime, connectionState());
            // The collected logs are flushed before TIMEOUT is reported, so the timeout log entry
            // with the connection state is included.
            com.quavotec.pfei.api.log.LogCollector.getInstance().flush();
            once.onChanged(BackupSyncResponse.TIMEOUT);
        };

        // Starts the connection watcher so the timeout log can name the connection state.
        watchConnection();
        getReference(REMOTE_KEYS).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                settingsObtained.set(true);
                dataSnapshot.getRef().removeEventListener(this);
                Logger.i("Pull settings occurred at key: " + dataSnapshot.getRef().getKey());
                final SettingsKeys remoteSettings = dataSnapshot.getValue(SettingsKeys.class);
                // A missing Keys node decodes to null. Local settings are pushed to seed the
                // remote side, and the observer gets EMPTY instead of a pull result.
                if (remoteSettings == null) {
                    Logger.i("Pull settings: remote side is empty. Going to push settings snapshot.");
                    pushSettings(null);
                    once.onChanged(BackupSyncResponse.EMPTY);
                    return;
                }
                // The job receives the once wrapper, so whatever it reports still passes through
                // the single-answer guard.
                jobApi.postJob(new PullSettingsJob(remoteSettings, once));
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError databaseError) {
                Logger.e("Pull settings cancelled. Error: " + databaseError);
                settingsObtained.set(true);
                once.onChanged(BackupSyncResponse.FAILED);
            }
        });
        handler.postDelayed(runnable, waitTime * 1000L);
    }

    @Override
    public void pushSettings(final Observer<Boolean> callback) {
        if (!isAvailable()) {
            if (callback != null)
                callback.onChanged(false);
            return;
        }

        final int waitTime = 15;
        Logger.i("Start settings push. (Timeout %d sec)", waitTime);
        settingsPushed.set(false);
        final Handler handler = new Handler(Looper.getMainLooper());
        // Reports false when the read has not ended within 15 s.
        final Runnable runnable = () -> {
            if (settingsPushed.get())
                return;
            Logger.i("Push settings %d sec manual timeout reached. Proceed.", waitTime);
            if (callback != null)
                callback.onChanged(false);
        };

        // Reads the current remote Keys first, so PushSettingsJob gets the remote state, which is
        // null when the node is empty, together with a fresh reference to write to.
        getReference(REMOTE_KEYS).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                settingsPushed.set(true);
                dataSnapshot.getRef().removeEventListener(this);
                Logger.i("Pull before push. Key: " + dataSnapshot.getRef().getKey());
                final SettingsKeys remoteSettings = dataSnapshot.getValue(SettingsKeys.class);
                jobApi.postJob(new PushSettingsJob(context,
                        getReference(REMOTE_KEYS),
                        remoteSettings));
                // true means the push job was posted, not that the write has finished.
                if (callback != null)
                    callback.onChanged(true);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError databaseError) {
                Logger.e("Push settings cancelled. Error: " + databaseError);
                settingsPushed.set(true);
                if (callback != null)
                    callback.onChanged(false);
            }
        });
        handler.postDelayed(runnable, waitTime * 1000L);
    }

    @Override
    public void syncCustomSessions(final boolean push, final Observer<BackupSyncResponse> observer) {
        // The premium check comes before the availability check, so a non-premium user gets FAILED
        // even while signed in and online.
        if (!PurchaseManager.getInstance().isPremium()) {
            Logger.w("Backup custom sessions is not available for non-purchased users.");
            if (observer != null)
                observer.onChanged(BackupSyncResponse.FAILED);
            return;
        }

        if (!isAvailable()) {
            if (observer != null)
                observer.onChanged(BackupSyncResponse.FAILED);
            return;
        }

        // If neither the data nor a cancellation arrives within FIREBASE_FETCH_TIMEOUT_SEC, the
        // observer gets TIMEOUT through the Deadline wrapper.
        final Observer<BackupSyncResponse> once = withinFetchTimeout("Sync custom sessions", observer,
                BackupSyncResponse.TIMEOUT);
        final DatabaseReference databaseReference = getReference(REMOTE_CUSTOM_SESSIONS);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                dataSnapshot.getRef().removeEventListener(this);
                Logger.i("Sync CS. Query occurred. Key: " + dataSnapshot.getRef().getKey());
                // The anonymous GenericTypeIndicator subclass keeps the generic element type that
                // erasure would otherwise drop, so Firebase can decode a list of
                // RemoteCustomSession.
                final GenericTypeIndicator<LinkedList<RemoteCustomSession>> indicator =
                        new GenericTypeIndicator<LinkedList<RemoteCustomSession>>() {
                };
                List<RemoteCustomSession> remoteCustomSessions = dataSnapshot.getValue(indicator);
                // A null or empty remote list is only logged; the job still runs and is handed
                // that null or empty list.
                if (remoteCustomSessions == null || remoteCustomSessions.isEmpty())
                    Logger.i("Sync CS. Remote is empty. Move forward.");

                // push and the shared reference let the job write back to the same CustomSessions
                // node it read.
                jobApi.postJob(new SyncCustomJob(context, push,
                        databaseReference,
                        remoteCustomSessions,
                        once));
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError databaseError) {
                Logger.e("Sync CS cancelled. Error: " + databaseError);
                once.onChanged(BackupSyncResponse.FAILED);
            }
        });
    }

    private void pullReminders(final Observer<BackupSyncResponse> observer) {
        if (!isAvailable()) {
            if (observer != null)
                observer.onChanged(BackupSyncResponse.FAILED);
            return;
        }

        // Same timeout rule as custom sessions: TIMEOUT after FIREBASE_FETCH_TIMEOUT_SEC if
        // Firebase stays silent.
        final Observer<BackupSyncResponse> once = withinFetchTimeout("Pull reminders", observer,
                BackupSyncResponse.TIMEOUT);

        final DatabaseReference databaseReference = getReference(REMOTE_REMINDERS);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                dataSnapshot.getRef().removeEventListener(this);
                Logger.i("Sync reminders. Query occurred. Key: " + dataSnapshot.getRef().getKey());
                final GenericTypeIndicator<List<RemoteReminder>> indicator =
                        new GenericTypeIndicator<List<RemoteReminder>>() {
                };
                // Decoded through a GenericTypeIndicator for the same erasure reason; null when
                // the Reminders node is missing.
                final List<RemoteReminder> remoteReminders = dataSnapshot.getValue(indicator);
                if (remoteReminders == null || remoteReminders.isEmpty())
                    Logger.i("Sync reminders. Remote is empty. Move forward.");
                // Runs even when the remote list is null or empty, handing the job whatever was
                // decoded plus the reference for write-back.
                jobApi.postJob(new PullRemindersJob(context, databaseReference, remoteReminders, once));
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError databaseError) {
                Logger.e("Sync reminders cancelled. Error: " + databaseError);
                once.onChanged(BackupSyncResponse.FAILED);
            }
        });
    }

    @Override
    public void pushReminder(final Observer<BackupSyncResponse> observer) {
        // Checks the account but not network connectivity, does no read first and sets no timeout,
        // so the observer's answer comes only from PushRemindersJob.
        if (accountApi == null || !accountApi.isSingedIn() || !accountApi.isEmailVerified()) {
            Logger.w("Reminder sync is not available per lack of account info.");
            if (observer != null)
                observer.onChanged(BackupSyncResponse.FAILED);
            return;
        }
        final DatabaseReference databaseReference = getReference(REMOTE_REMINDERS);
        jobApi.postJob(new PushRemindersJob(databaseReference, observer));
    }

    private void syncResults(final boolean force) {
        // No observer exists here, so unavailability ends the sync silently.
        if (!isAvailable()) {
            return;
        }
        final DatabaseReference databaseReference = getReference(REMOTE_SESSIONS);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                dataSnapshot.getRef().removeEventListener(this);
                Logger.i("Query results occurred. Key: %s", dataSnapshot.getRef().getKey());
                // The job compares the snapshot with local results and reports a status, the
                // results to push and the expected remote count.
                final SyncResultsJob job = new SyncResultsJob(dataSnapshot, response -> {
                    final BackupSyncResponse syncResponse = response.getBackupSyncResponse();
                    // Only SUCCESS or EMPTY continue; any other status stops here without touching
                    // the stored count or sync time.
                    if (syncResponse != BackupSyncResponse.SUCCESS && syncResponse != BackupSyncResponse.EMPTY) {
                        Logger.i("Results sync failed. Status: %s", syncResponse);
                        return;
                    }
                    if (!response.getPush().isEmpty()) {
                        // Local results missing from the remote side are pushed using the force
                        // flag given to syncResults.
                        pushResults(force, null, response.getPush().toArray(new Result[0]));
                    } else {
                        Logger.i("No item to push after sync.");
                    }
                    // Count and time are stored as soon as the push is posted, before it finishes;
                    // they feed isAllowed for the next throttle check.
                    updateResultsCount(response.getFutureRemoteCount());
                    updateLastSyncTime();
                });
                jobApi.postJob(job);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError databaseError) {
                Logger.e("Sync results cancelled. Error: " + databaseError);
            }
        });
    }

    @Override
    public void pushResults(final Observer<Boolean> callback, final Result... newResults) {
        // Public entry always uses force false, so these pushes are subject to the sync throttle.
        pushResults(false, callback, newResults);
    }

    /**
     * Outcomes: false when unavailable or throttled; true at once with nothing to push; otherwise
     * PushResultsJob receives the callback and answers itself.
     */
    private void pushResults(final boolean force, final Observer<Boolean> callback, final Result... newResults) {
        if (!isAvailable()) {
            if (callback != null)
                callback.onChanged(false);
        } else if (!force && disallowSync()) {
            Logger.i("Push of results was rejected.");
            if (callback != null)
                callback.onChanged(false);
        } else {
            final boolean hasItems = newResults != null && newResults.length > 0;
            Logger.i("Has items to push: %s.", hasItems);
            if (hasItems) {
                Logger.i("Going to push: %d items", newResults.length);
                // Results are written below Sessions/Results, the same Sessions node that
                // syncResults reads.
                jobApi.postJob(new PushResultsJob(callback,
                        Arrays.asList(newResults),
                        getReference(REMOTE_SESSIONS).child(REMOTE_RESULTS)));
            } else {
                Logger.i("Nothing to push.");
                if (callback != null)
                    callback.onChanged(true);
            }
        }
    }

    @Override
    public void deleteAllResults() {
        // Needs a signed-in, verified account but does not check connectivity, so the write may be
        // queued while offline.
        if (accountApi == null || !accountApi.isSingedIn() || !accountApi.isEmailVerified()) {
            Logger.w("Delete is not available per lack of account info.");
            return;
        }
        final DatabaseReference databaseReference = getReference(REMOTE_SESSIONS);
        final RemoteSessions remoteSessions = new RemoteSessions();
        // setValue replaces the whole Sessions node: the results become null and a server-side
        // reset timestamp is stored in their place.
        remoteSessions.setResetTime(ServerValue.TIMESTAMP);
        remoteSessions.setRemoteResults(null);
        databaseReference.setValue(remoteSessions);
        // Runs without waiting for the write. lastSyncedTime becomes 0, so the next isAllowed
        // returns true and force sync is switched off.
        resetAllowSync();
        Logger.i("Delete pass through.");
    }

    @Override
    public void pushEmail(final String email) {
        // addOnCompleteListener fires on success and on failure alike, so this log does not prove
        // the email was stored.
        getReference(REMOTE_EMAIL).setValue(email)
                .addOnCompleteListener(task -> Logger.i("Email has been pushed to the database."));
    }

    @Override
    public void pullPurchases(final Observer<Boolean> observer) {
        if (!isAvailable()) {
            if (observer != null)
                observer.onChanged(false);
            return;
        }

        // A timeout or cancellation answers false through the same once wrapper.
        final Observer<Boolean> once = withinFetchTimeout("Pull purchases", observer, false);
        final DatabaseReference databaseReference = getReference(REMOTE_PURCHASES);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                dataSnapshot.getRef().removeEventListener(this);
                Logger.i("Query purchases occurred. Key: " + dataSnapshot.getRef().getKey());
                // RemotePurchaseSync gets the raw snapshot and the once wrapper and does the
                // decoding and reporting itself.
                final RemotePurchaseSync job = new RemotePurchaseSync(dataSnapshot, once);
                jobApi.postJob(job);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError databaseError) {
                Logger.e("Sync purchases cancelled. Error: " + databaseError);
                once.onChanged(false);
            }
        });
    }

    @Override
    public void push(final PurchaseModel... purchases) {
        if (!isAvailable()) return;

        final List<RemotePurchase> toUpdate = new ArrayList<>();
        // Only models reporting isPurchased are converted. Three models with one purchased give
        // one RemotePurchase; none purchased ends the method at the empty check.
        for (final PurchaseModel purchase : purchases) {
            if (purchase.isPurchased()) {
                final RemotePurchase remotePurchase = new RemotePurchase();
                // ServerValue.TIMESTAMP is a placeholder that the Firebase server replaces with
                // its own time when it stores the value.
                remotePurchase.setServerTime(ServerValue.TIMESTAMP);
                remotePurchase.setToken(purchase.getToken());
                remotePurchase.setProductId(purchase.getProductId());
                // The stored product type is derived from the product id, not read from the model.
                remotePurchase.setProductType(PurchaseType.defineType(purchase.getProductId()));
                toUpdate.add(remotePurchase);
            }
        }
        if (toUpdate.isEmpty()) {
            Logger.i("There are no valid purchases to push.");
            return;
        }
        final DatabaseReference databaseReference =
                getReference(REMOTE_PURCHASES).child(REMOTE_ANDROID_PURCHASES);
        // Android purchases are written below Purchases/Android through PurchaseTransaction.
        new PurchaseTransaction(toUpdate, databaseReference).handle();
        Logger.i(">> UPDATE: $2");
    }

    @Override
    public boolean checkInitialPurchasesSync() {
        final boolean available = isAvailable();
        // Stored version 0 or 1 with availability gives true; version 2 or higher gives false.
        // This method only reads that preference.
        final int lastVersion = preferenceApi.get(PREF_SYNC_PURCHASE_VERSION_KEY, 0);
        final boolean feedback = available && lastVersion < SYNC_PURCHASE_VERSION;
        Logger.i("Check purchase push. Version: %d. Available: %s. Feedback: %s",
                lastVersion, available, feedback);
        return feedback;
    }

    @NonNull
    @Override
    public BackupRestriction getSyncRestriction() {
        // Uses the count stored after the last results sync; 0 when results have never synced or
        // were reset by deleteAllResults.
        final long count = preferenceApi.get(PREF_RESULTS_COUNT_KEY, 0L);
        return BackupRestriction.parse(count);
    }

    @Override
    public long getLastSyncedTime() {
        return preferenceApi.get(PREF_LAST_SYNCED_TIME_KEY, 0L);
    }

    @Override
    public boolean isForceSyncEnabled() {
        return preferenceApi.get(PREF_FORCE_SYNC_KEY, false);
    }

    @Override
    public void setForceSyncEnabled(final boolean enabled) {
        preferenceApi.put(PREF_FORCE_SYNC_KEY, enabled);
    }

    @Override
    public void fetchConcessionStatus(final Observer<String> callback) {
        // No account or connectivity check here. answered is shared by the timeout runnable and
        // both listener paths, so the callback receives either the stored value or null.
        final int waitTime = 15; /* Seconds */
        final AtomicBoolean answered = new AtomicBoolean();
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable runnable = () -> {
            // compareAndSet lets only the first of timeout, data or cancellation deliver an
            // answer; the later ones return early.
            if (!answered.compareAndSet(false, true)) return;
            Logger.i("Fetch concession %d sec manual timeout reached. Proceed. Firebase: %s",
                    waitTime, connectionState());
            com.quavotec.pfei.api.log.LogCollector.getInstance().flush();
            if (callback != null)
                callback.onChanged(null);
        };

        watchConnection();
        Logger.i("Enter fetchConcessionStatus. Waiting for the result...");
        final DatabaseReference databaseReference = getReference(CONCESSION_KEY);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                dataSnapshot.getRef().removeEventListener(this);
                if (!answered.compareAndSet(false, true)) {
                    Logger.w("Concession value came after the timeout. Ignored.");
                    return;
                }
                // A missing node gives null; a stored value must be a string because a non-null
                // value is cast straight to String.
                final String result = dataSnapshot.getValue() != null ?
                        (String) dataSnapshot.getValue() : null;
                Logger.i("Fetch Concession value: %s", result);
                // Cancels the pending timeout once the real answer has been taken.
                handler.removeCallbacks(runnable);
                if (callback != null)
                    callback.onChanged(result);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError databaseError) {
                if (!answered.compareAndSet(false, true)) return;
                Logger.e("Fetch concession cancelled. Error: " + databaseError);
                handler.removeCallbacks(runnable);
                if (callback != null)
                    callback.onChanged(null);
            }
        });
        handler.postDelayed(runnable, waitTime * 1000L);
    }

    @Override
    public void fetchFreeTrialUsed(final Observer<Boolean> callback) {
        // Needs only a signed-in account, not a verified email or a network connection.
        if (!hasAccount()) {
            Logger.i("No account to ask about the free trial.");
            if (callback != null)
                callback.onChanged(false);
            return;
        }
        final int waitTime = 15; /* Seconds */
        final AtomicBoolean answered = new AtomicBoolean();
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable runnable = () -> {
            if (!answered.compareAndSet(false, true)) return;
            Logger.i("Fetch FreeTrialUsed %d sec manual timeout reached. Proceed. Firebase: %s",
                    waitTime, connectionState());
            // Timeout and cancellation both report false, so a caller cannot tell "not used" apart
            // from "could not read".
            com.quavotec.pfei.api.log.LogCollector.getInstance().flush();
            if (callback != null)
                callback.onChanged(false);
        };

        watchConnection();
        getReference(FREE_TRIAL_USED_KEY).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                dataSnapshot.getRef().removeEventListener(this);
                if (!answered.compareAndSet(false, true)) {
                    Logger.w("FreeTrialUsed value came after the timeout. Ignored.");
                    return;
                }
                handler.removeCallbacks(runnable);
                final Object result = dataSnapshot.getValue();
                // Boolean true gives true; the string "true" in any letter case gives true; "yes",
                // a number or null all give false.
                final boolean isSet = result instanceof Boolean ? (Boolean) result :
                        result != null && Boolean.parseBoolean(result.toString());
                Logger.i("Fetch FreeTrialUsed value: %s", isSet);
                if (callback != null)
                    callback.onChanged(isSet);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError databaseError) {
                if (!answered.compareAndSet(false, true)) return;
                handler.removeCallbacks(runnable);
                Logger.e("Fetch FreeTrialUsed cancelled. Error: " + databaseError);
                if (callback != null)
                    callback.onChanged(false);
            }
        });
        handler.postDelayed(runnable, waitTime * 1000L);
    }

    @Override
    public void updateFreeTrialUsed(final Observer<Boolean> callback) {
        if (!hasAccount()) {
            Logger.i("No account to record the free trial against.");
            if (callback != null)
                callback.onChanged(false);
            return;
        }
        // If the write takes longer than FIREBASE_FETCH_TIMEOUT_SEC, false is reported and the
        // later success is dropped by the once wrapper.
        final Observer<Boolean> once = withinFetchTimeout("Record FreeTrialUsed", callback, false);
        getReference(FREE_TRIAL_USED_KEY).setValue(true)
                .addOnSuccessListener(unused -> {
                    Logger.i("FreeTrialUsed recorded on the account.");
                    once.onChanged(true);
                })
                .addOnFailureListener(error -> {
                    Logger.e("Failed to record FreeTrialUsed: %s", error.getMessage());
                    once.onChanged(false);
                });
    }

    @Override
    public void updateConcessionStatus(final String status, final Observer<Boolean> callback) {
        // No account check or timeout; the callback fires only when the write succeeds or fails.
        getReference(CONCESSION_KEY).setValue(status)
                .addOnSuccessListener(unused -> {
                    if (callback != null)
                        callback.onChanged(true);
                })
                .addOnFailureListener(error -> {
                    Logger.e("Failed to update the status: %s", error.getMessage());
                    if (callback != null)
                        callback.onChanged(false);
                });
    }

    @Override
    public void clearUserData(final Observer<Boolean> complete) {
        // complete is called directly on this path with no null check.
        if (!isAvailable()) {
            complete.onChanged(false);
            return;
        }
        final Observer<Boolean> once = withinFetchTimeout("Clear user data", complete, false);
        // Removes the whole UserData/<userId> subtree: results, settings, reminders, custom
        // sessions, purchases, email and flags together.
        FirebaseDatabase.getInstance().getReference()
                .child(REMOTE_USER_DATA)
                .child(accountApi.getUserId())
                .removeValue()
                .addOnSuccessListener(unused -> {
                    Logger.i("Remote user data has been removed.");
                    once.onChanged(true);
                })
                .addOnFailureListener(error -> {
                    Logger.e("Remote user data has not been removed. Error: %s", error.getMessage());
                    once.onChanged(false);
                });
    }

    // One-shot connection watcher. Purely diagnostic: it only records the connection state
    // so a timeout log carries it; the fetches themselves decide the outcome.
    private void watchConnection() {
        // Only the first caller registers. addValueEventListener keeps the listener attached, so
        // every later connection change updates firebaseConnected.
        if (!watchingConnection.compareAndSet(false, true)) return;
        final long since = System.currentTimeMillis();
        FirebaseDatabase.getInstance().getReference(".info/connected")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull final DataSnapshot snapshot) {
                        // Boolean.TRUE.equals maps a null or missing value to false instead of
                        // throwing.
                        firebaseConnected = Boolean.TRUE.equals(snapshot.getValue(Boolean.class));
                        Logger.i("Firebase %s. %d ms after the first read.",
                                firebaseConnected ? "connected" : "not connected",
                                System.currentTimeMillis() - since);
                    }

                    @Override
                    public void onCancelled(@NonNull final DatabaseError error) {
                        Logger.e("Firebase connection state unavailable. Error: " + error);
                    }
                });
    }

    /**
     * Wraps a fetch callback in a {@value FIREBASE_FETCH_TIMEOUT_SEC}s deadline
     * that delivers {@code timeoutValue} via {@link Deadline}.
     */
    private <T> Observer<T> withinFetchTimeout(final String operation,
                                               final Observer<T> callback,
                                               final T timeoutValue) {
        // The supplier builds the state text when the deadline fires, so the log shows the latest
        // known connection state.
        watchConnection();
        return Deadline.within(FIREBASE_FETCH_TIMEOUT_SEC, operation, callback, timeoutValue,
                () -> "Firebase: " + connectionState());
    }

    private String connectionState() {
        // Three results: unknown before the watcher's first event, then connected or not
        // connected.
        return firebaseConnected == null ? "state unknown"
                : (firebaseConnected ? "connected" : "not connected");
    }

    /**
     * Path is UserData/<userId>/<remoteLabel>; accountApi must be present, because getUserId is
     * called here without a check.
     */
    private DatabaseReference getReference(final String remoteLabel) {
        return FirebaseDatabase.getInstance().getReference()
                .child(REMOTE_USER_DATA)
                .child(accountApi.getUserId())
                .child(remoteLabel);
    }

    private boolean hasAccount() {
        // Looser than isAvailable: no email verification and no network check.
        return accountApi != null && accountApi.isSingedIn();
    }

    private boolean isAvailable() {
        // All four conditions must hold; a warning is logged each time one fails.
        final boolean available = accountApi != null && accountApi.isSingedIn()
                && accountApi.isEmailVerified() && isConnected();
        if (!available) Logger.w("Backup is not available.");
        return available;
    }

    private boolean isConnected() {
        return AppUtils.isNetworkConnected(context);
    }

    private void updateResultsCount(final long count) {
        // Stored value is later parsed into the BackupRestriction that sets the throttle delay.
        preferenceApi.put(PREF_RESULTS_COUNT_KEY, count);
        Logger.i("Update results count to: %d", count);
    }

    private void updateLastSyncTime() {
        // Stores device wall-clock time; isAllowed subtracts it from the current time.
        final long time = System.currentTimeMillis();
        preferenceApi.put(PREF_LAST_SYNCED_TIME_KEY, time);
        Logger.i("Update last sync time at: %s", AppUtils.toDate(time));
    }

    private boolean disallowSync() {
        // Force sync overrides the stored restriction and the elapsed time.
        if (isForceSyncEnabled()) {
            Logger.i("Sync was force allowed. Disallow: false");
            return false;
        }
        return !isAllowed();
    }

    public boolean isAllowed() {
        // Sync is allowed when the restriction is RESTRICTION_A or no sync time is stored.
        // Otherwise, with a delay of 3600000 ms, passing 1800000 ms gives false and passing
        // 3600001 ms gives true.
        final long recordCount = preferenceApi.get(PREF_RESULTS_COUNT_KEY, 0L);
        final long lastSyncedTime = getLastSyncedTime();
        final long passedMs = System.currentTimeMillis() - lastSyncedTime;
        final BackupRestriction sync = BackupRestriction.parse(recordCount);

        Logger.i("Check sync allowed state. Count: %d. Type: %s. Last: %s. Passed: %s",
                recordCount,
                sync.name(),
                lastSyncedTime == 0 ? 0 : AppUtils.toDate(lastSyncedTime),
                AppUtils.msAsTime(passedMs));

        // lastSyncedTime 0 means a results sync never completed or deleteAllResults reset it.
        if (sync == BackupRestriction.RESTRICTION_A || lastSyncedTime == 0) {
            Logger.i("User records count %d. Last synced time: 0. Sync allowed.", recordCount);
            return true;
        }

        return checkSyncRestrictions(sync.name(),
                lastSyncedTime,
                sync.getDelaySyncTime(),
                passedMs);
    }

    private boolean checkSyncRestrictions(final String name,
                                          final long lastSyncedTime,
                                          final long timeRequired,
                                          final long passedMs) {
        // Strictly greater: passedMs equal to timeRequired is still not allowed.
        final boolean allowed = passedMs > timeRequired;
        if (allowed) {
            // The logged next sync time is counted from now, not from the last sync.
            Logger.i("%s Allowed. Last synced at: %s. Next sync: %s",
                    name,
                    AppUtils.toDate(lastSyncedTime),
                    AppUtils.toDate(System.currentTimeMillis() + timeRequired));
        } else {
            Logger.i("%s Not Allowed. Time required: %d ms. Passed: %d ms",
                    name,
                    timeRequired,
                    passedMs);
        }
        return allowed;
    }

    private void resetAllowSync() {
        // Zeroing time and count makes isAllowed return true on the next check.
        preferenceApi.put(PREF_LAST_SYNCED_TIME_KEY, 0L);
        preferenceApi.put(PREF_RESULTS_COUNT_KEY, 0L);
        preferenceApi.put(PREF_FORCE_SYNC_KEY, false);
    }

}
