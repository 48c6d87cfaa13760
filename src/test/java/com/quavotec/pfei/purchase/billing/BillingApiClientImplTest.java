/*
 * Exercises BillingApiClientImpl where no Play Store is present. Connecting reports not connected
 * with NOT_READY. A purchase then passed to onPurchasesUpdated is taken up, which raises the
 * access tier to PRO and stores one active PurchaseSync row. An offline verification then marks
 * the row offline while premium stays on. The callback from callback() writes the three reference
 * fields and await reads them. syncRows reads the database on a separate thread.
 */
package com.quavotec.pfei.purchase.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.access.type.AccessTier;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.entities.PurchaseSync;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.service.InAppSyncApi;
import com.quavotec.pfei.purchase.service.InAppSyncImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The billing client without a Play Store, and the purchase sync of what Play delivers.
 */
public class BillingApiClientImplTest extends AppTest {

    /**
     * Each field stays null until its callback fires, and the waits test for non-null; the Boolean
     * reference tells "not called yet" apart from "called with false".
     */
    private final AtomicReference<Boolean> connected = new AtomicReference<>();
    private final AtomicReference<BillingErrorType> error = new AtomicReference<>();
    private final AtomicReference<PurchaseModel> purchased = new AtomicReference<>();

    @Test
    public void answersUnpaidThenTakesWhatPlayDeliversToTheServerQueue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BillingApiClientImpl client = new BillingApiClientImpl(context);
        client.connect(callback());
        await(() -> connected.get() != null);
        assertFalse(connected.get());
        assertEquals(BillingErrorType.NOT_READY, error.get());
        assertFalse(PurchaseManager.getInstance().isPremium());

        // Play hands over a purchase, as it does after a billing flow.
        String product = "com.quavotec.pfei.monthly_subscription";
        // The Purchase is built from JSON carrying the product id, the token, the current time and
        // auto-renewal, with an empty signature, and is reported with an OK response code.
        client.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"" + product + "\",\"purchaseToken\":\"token-2\","
                        + "\"purchaseTime\":" + System.currentTimeMillis() + ",\"autoRenewing\":true}", "")));
        await(() -> purchased.get() != null);
        assertEquals(product, purchased.get().getProductId());
        // The access tier is read right after the purchase callback, so taking up the purchase
        // must already have set PRO.
        assertEquals(AccessTier.PRO, AppServices.get(AccessApi.class).getTier());
        // The sync row is stored by a background job.
        await(() -> !syncRows().isEmpty());
        List<PurchaseSync> rows = syncRows();
        // Exactly one row must exist, holding the delivered token and marked active.
        assertEquals(1, rows.size());
        assertEquals("token-2", rows.get(0).getToken());
        assertTrue(rows.get(0).isActive());

        // Offline the verification keeps the row for a retry, and Play's purchase still counts.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AtomicBoolean ended = new AtomicBoolean();
        // Only onVerifyEnd matters here; it sets the flag the test waits on before reading the row
        // again.
        AppServices.get(InAppSyncApi.class).verify(context, new InAppSyncImpl.VerifyCallback() {
            @Override
            public void onVerifyStart() {
            }

            @Override
            public void onVerifyEmpty() {
            }

            @Override
            public void onVerifyEnd() {
                ended.set(true);
            }
        }, false);
        await(ended::get);
        // With no active network, the row is kept and flagged offline rather than removed.
        assertTrue(syncRows().get(0).isOffline());
        assertTrue(PurchaseManager.getInstance().isPremium());
    }

    /**
     * Runs the DAO query on a fresh thread and joins it, because Room by default rejects queries
     * on the main thread. An interrupt while joining fails the test.
     */
    private static List<PurchaseSync> syncRows() {
        AtomicReference<List<PurchaseSync>> rows = new AtomicReference<>();
        Thread thread = new Thread(() -> rows.set(AppServices.get(DatabaseApi.class).purchaseSyncDao().queryAll()));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return rows.get();
    }

    private BillingApiCallback callback() {
        return new BillingApiCallback() {
            @Override
            public void onBillingConnected(boolean isConnected, int setupCode) {
                connected.set(isConnected);
            }

            @Override
            public void onError(BillingErrorType billingErrorType) {
                error.set(billingErrorType);
            }

            @Override
            public boolean syncDetailsOnly() {
                return false;
            }

            @Override
            public void onPurchased(boolean isPurchased, int responseCode, PurchaseModel purchaseModel) {
                // Only successful purchases are recorded, so a failed one leaves the reference
                // null and the wait above keeps polling.
                if (isPurchased) {
                    purchased.set(purchaseModel);
                }
            }
        };
    }
}
