/*
 * Checks a discount application from submission to status: a signed-in user applies through
 * ConcessionApi, and the application that DiscountServer recorded is read back field by field.
 * After the local status cache is cleared, refreshStatus restores the applied status from the
 * account. A second test shows that an application built as free with blank fields is refused,
 * with neither the record count nor the status changing. The apply helper waits on the callback
 * through AppTest.await.
 */
package com.quavotec.pfei.api.concession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseUser;
import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.concession.types.ConcessionStatus;
import com.quavotec.pfei.api.pref.PreferenceApi;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import servers.DiscountServer;

/**
 * The discount applications: the discount server (its replacement in stubs/servers) records
 * them, and the status they start comes back into the app.
 */
public class ConcessionApplyTest extends AppTest {

    @Test
    public void applicationIsRecordedAndItsStatusComesBack() {
        FirebaseUser user = signIn("ann+kegel@example.com");
        ConcessionApi concessionApi = AppServices.get(ConcessionApi.class);

        // The builder is given only a reason; the callback's true means the application was
        // accepted.
        assertTrue(apply(concessionApi, new ConcessionModel.Builder().setReason("On benefits").build()));
        List<JSONObject> applications = DiscountServer.applications();
        // The newest record is the one just sent; any earlier entries are ignored.
        JSONObject application = applications.get(applications.size() - 1);
        assertEquals("concession", application.optString("type"));
        assertEquals(user.getUid(), application.optString("userId"));
        assertEquals("ann+kegel@example.com", application.optString("email"));
        assertEquals("On benefits", application.optString("appRequest"));
        assertEquals("EN Kegel Android", application.optString("lang"));

        // Another device, or the app after its data was cleared, learns the status from the account.
        AppServices.get(PreferenceApi.class).clear("com.quavotec.pfei.concession.status.cache");
        // Only the cache is cleared, so the status has to come back from the account through
        // refreshStatus.
        AtomicReference<Boolean> refreshed = new AtomicReference<>();
        concessionApi.refreshStatus(RuntimeEnvironment.getApplication(), refreshed::set);
        await(() -> refreshed.get() != null);
        assertEquals(ConcessionStatus.CONCESSION_APPLIED, concessionApi.getConcessionStatus());
    }

    @Test
    public void refusedApplicationLeavesNoStatus() {
        signIn("bob@example.com");
        ConcessionApi concessionApi = AppServices.get(ConcessionApi.class);
        // The count is taken first so the check below compares against it rather than assuming an
        // empty list.
        int recorded = DiscountServer.applications().size();

        // Blank benefits, reason and fair price, built as free: apply must report false.
        assertFalse(apply(concessionApi, new ConcessionModel.Builder().setBenefits("").setReason("")
                .setFairPrice("").setEmailAddress("bob@example.com").buildAsFree()));
        assertEquals(recorded, DiscountServer.applications().size());
        assertEquals(ConcessionStatus.NONE, concessionApi.getConcessionStatus());
    }

    /**
     * Blocks until apply reports whether the application was sent.
     */
    private static boolean apply(ConcessionApi concessionApi, ConcessionModel model) {
        AtomicReference<Boolean> applied = new AtomicReference<>();
        concessionApi.apply(model, applied::set);
        await(() -> applied.get() != null);
        return applied.get();
    }
}
