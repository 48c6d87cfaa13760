/*
 * Registers one paid token with PurchaseServer, then sends InAppRequestManager an unknown token
 * and the paid one, and waits for the callback. The answers come back in request order: the first
 * reports its token gone, and the second is not failed and carries the registered expiry. An error
 * callback stores an empty list, so the test fails on the size check instead of waiting forever.
 */
package com.quavotec.pfei.purchase.service.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.database.room.entities.PurchaseSync;
import com.quavotec.pfei.purchase.service.model.SyncResponse;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import servers.PurchaseServer;

/**
 * The purchase check at the purchase server (its replacement in stubs/servers): a token nobody
 * paid for is gone; a paid one comes back with its subscription.
 */
public class InAppRequestTest extends AppTest {

    @Test
    public void onlyAPaidTokenComesBackValid() throws Exception {
        // The expiry is 30 days ahead: 30 × 86,400,000 ms = 2,592,000,000 ms added to the current
        // time.
        long expiry = System.currentTimeMillis() + 30 * 86400000L;
        PurchaseServer.registerAndroid("paid-token", "kegel.pro.month", System.currentTimeMillis(), expiry);
        AtomicReference<List<SyncResponse>> answers = new AtomicReference<>();

        new InAppRequestManager(List.of(sync("unknown-token"), sync("paid-token")), new InAppRequestManager.InAppSyncCallback() {
            @Override
            public void onError(List<PurchaseSync> sync) {
                answers.set(List.of());
            }

            @Override
            public void onResponse(List<PurchaseSync> sync, List<SyncResponse> inAppItems) {
                answers.set(inAppItems);
            }
        }).sync();
        await(() -> answers.get() != null);

        assertEquals(2, answers.get().size());
        assertTrue(answers.get().get(0).isTokenGone());
        SyncResponse paid = answers.get().get(1);
        assertFalse(paid.isFailed());
        assertEquals(expiry, paid.getExpiryTimeMillis());
    }

    /**
     * Builds a sync row with only its token, product and "subs" type set, which is all this
     * request needs.
     */
    private static PurchaseSync sync(String token) {
        PurchaseSync sync = new PurchaseSync();
        sync.setToken(token);
        sync.setProductId("kegel.pro.month");
        sync.setProductType("subs");
        return sync;
    }
}
