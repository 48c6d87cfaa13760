/*
 * Checks the results backup push against three account states in order, all sharing one account,
 * one preference store and one result. A new unverified account is refused. A verified account is
 * still refused while the stored backup count and last sync time throttle it. Enabling force sync
 * then lets the same result through. Each step depends on the state left by the one before it.
 */
package com.quavotec.pfei.api.backup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.manager.ResultsManager;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules of the results backup: a verified account, and the sync throttle by backup size.
 */
public class BackupApiTest extends AppTest {

    @Test
    public void resultsPushNeedsAVerifiedAccountAndFollowsTheThrottle() {
        BackupApi backupApi = AppServices.get(BackupApi.class);
        Result result = ResultsManager.getInstance().generate(System.currentTimeMillis(), 1, 1, 0, 0, 5, 10, "Session");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("sync@mail.example", "secret1");
        // The account was just created and its email is not verified, so the push reports false.
        assertFalse(push(backupApi, result));

        auth.verifyEmail("sync@mail.example");
        // The reload makes the current user pick up the verification set just before.
        auth.getCurrentUser().reload();
        // 150 results backed up an hour ago: the next sync waits a day.
        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        preferenceApi.put("com.quavotec.pfei.backup.results.count.key", 150L);
        preferenceApi.put("com.quavotec.pfei.backup.last.synced.time.key", System.currentTimeMillis() - 3_600_000L);
        assertFalse(push(backupApi, result));

        // The account screen's multi-device option lifts the throttle.
        backupApi.setForceSyncEnabled(true);
        assertTrue(push(backupApi, result));
    }

    /**
     * Turns the callback-based pushResults into a boolean. The callback stores the flag, and await
     * blocks until the reference is no longer null.
     */
    private static boolean push(BackupApi backupApi, Result result) {
        AtomicReference<Boolean> pushed = new AtomicReference<>();
        backupApi.pushResults(pushed::set, result);
        await(() -> pushed.get() != null);
        return pushed.get();
    }
}
