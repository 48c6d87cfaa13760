/*
 * Exercises BackupApi, taken from the service locator, on two paths: pushing one result and
 * syncing custom sessions up and back down. Each asynchronous call is made blocking by a helper
 * that stores the callback's value in an AtomicReference and runs the main looper through
 * AppTest.await until it is set. Room work runs on a separate thread that is joined before the
 * test goes on, so an insert or delete has finished before the next sync starts. The account,
 * preferences and purchase set here are dropped when AppTest clears process state after each test.
 */
package com.quavotec.pfei.api.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.backup.job.BackupSyncResponse;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.room.entities.CustomSession;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.session.manager.CustomSessionManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules of the backup: a verified account, the results sync throttle by backup size, and the
 * custom sessions pulled with the backup as master.
 */
public class BackupApiTest extends AppTest {

    @Test
    public void resultsPushNeedsAVerifiedAccountAndFollowsTheThrottle() {
        BackupApi backupApi = AppServices.get(BackupApi.class);
        Result result = ResultsManager.getInstance().generate(System.currentTimeMillis(), 1, 1, 0, 0, 5, 10, "Session");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The account exists but is not yet verified, so the push below is expected to report
        // false.
        auth.createUserWithEmailAndPassword("sync@mail.example", "secret1");
        assertFalse(push(backupApi, result));

        auth.verifyEmail("sync@mail.example");
        // The reload makes the current user pick up the verified flag; without it the push would
        // still see an unverified account.
        auth.getCurrentUser().reload();
        // 150 results backed up an hour ago: the next sync waits a day.
        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        preferenceApi.put("com.quavotec.pfei.backup.results.count.key", 150L);
        preferenceApi.put("com.quavotec.pfei.backup.last.synced.time.key", System.currentTimeMillis() - 3_600_000L);
        // The account is verified by now, so this false comes from the throttle preferences alone.
        assertFalse(push(backupApi, result));

        // The account screen's multi-device option lifts the throttle.
        backupApi.setForceSyncEnabled(true);
        // The throttle preferences are still in place, so true here shows that the flag alone
        // bypasses the wait.
        assertTrue(push(backupApi, result));
    }

    @Test
    public void pullAddsTheSetsThatOnlyTheBackupHolds() throws Exception {
        signIn("sets@mail.example");
        // The custom session sync runs with an active annual subscription, recorded through
        // PurchaseManager as a Purchase whose JSON names the plan's active product, a token, the
        // current time and auto-renewal.
        PurchaseManager.getInstance().update(PurchaseModel.as(new Purchase("{\"productId\":\""
                + PurchaseType.ANNUAL_SUBSCRIPTION.getActiveProduct() + "\",\"purchaseToken\":\"sets-1\",\"purchaseTime\":"
                + System.currentTimeMillis() + ",\"autoRenewing\":true}", "")));
        CustomSessionManager manager = CustomSessionManager.getInstance();
        CustomSession session = new CustomSession();
        // Two sets, both parented to the session's UUID, so the backup holds two rows for this
        // session after the push.
        session.setSets(new LinkedList<>(Arrays.asList(set(session), set(session))));
        onWorker(() -> manager.straightInsertCustomSessions(Collections.singletonList(session)));
        BackupApi backupApi = AppServices.get(BackupApi.class);
        // true selects the push direction: the local session and both sets are uploaded.
        assertEquals(BackupSyncResponse.SUCCESS, sync(backupApi, true));

        // The second set is gone here, but the backup, master on a pull, still holds it.
        onWorker(() -> manager.straightDeleteCustomSet(session.getSets().get(1)));
        assertEquals(BackupSyncResponse.SUCCESS, sync(backupApi, false));
        AtomicReference<List<CustomSet>> sets = new AtomicReference<>();
        // The query also runs off the main thread, and its list is handed out through the
        // AtomicReference.
        onWorker(() -> sets.set(manager.straightQueryCustomSets(session.getUuid())));
        // Two rows means the pull restored the locally deleted set from the backup.
        assertEquals(2, sets.get().size());
    }

    /**
     * Builds a set of 3 reps with two phases, Squeeze and Rest, of duration 5 each, under the
     * given session.
     */
    private static CustomSet set(CustomSession session) {
        CustomSet set = new CustomSet();
        set.setParent(session.getUuid());
        set.setReps(3);
        List<Phase> phases = new LinkedList<>();
        for (String name : Arrays.asList("Squeeze", "Rest")) {
            Phase phase = new Phase();
            phase.setName(name);
            phase.setDuration(5);
            phases.add(phase);
        }
        set.setPhases(phases);
        return set;
    }

    /**
     * Blocks until syncCustomSessions reports a response; push true uploads, false pulls.
     */
    private static BackupSyncResponse sync(BackupApi backupApi, boolean push) {
        AtomicReference<BackupSyncResponse> response = new AtomicReference<>();
        backupApi.syncCustomSessions(push, response::set);
        await(() -> response.get() != null);
        return response.get();
    }

    /** Room refuses the main thread. */
    private static void onWorker(Runnable work) {
        Thread thread = new Thread(work);
        thread.start();
        try {
            // Joining makes the Room work complete before the caller's next step.
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Blocks until pushResults reports whether the result was sent.
     */
    private static boolean push(BackupApi backupApi, Result result) {
        AtomicReference<Boolean> pushed = new AtomicReference<>();
        backupApi.pushResults(pushed::set, result);
        await(() -> pushed.get() != null);
        return pushed.get();
    }
}
