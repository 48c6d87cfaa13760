/*
 * Exercises AccessApi's tiers through the process-wide services. It covers the access window
 * granted only once, its three-day countdown starting at the sixth completed session, and the
 * forced choice when the window ends, in the API and in the home sheet. It also covers a trial
 * purchase that ends and is bought again. Time is moved by rewriting the stored countdown start in
 * PreferenceApi, and purchases reach PurchaseManager as Play Purchase objects built from JSON.
 */
package com.quavotec.pfei.api.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.type.AccessTier;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.room.entities.PurchaseSync;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.dialog.PlanWindowDialogFragment;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.session.manager.state.SessionStateManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

/**
 * The access rules, and the end of the access window as the launcher meets it.
 */
public class AccessApiTest extends AppTest {

    /**
     * Preference key holding the countdown's start in wall-clock milliseconds; tests subtract
     * three days from it to end the window.
     */
    private static final String COUNTDOWN_AT = "com.quavotec.pfei.access.window.countdown.at";
    /**
     * Master id selected before the trial, checked to come back once Pro is bought again.
     */
    private static final int PRO_PLAN = 2;

    /**
     * The purchases a test registered live on in the process-wide manager: Play answers none.
     */
    @After
    public void noPurchasesLeft() {
        PurchaseManager.getInstance().replacePlayPurchases(Collections.emptyList(), Long.MAX_VALUE);
    }

    @Test
    public void windowEndAtHomeAsksToChooseAndFreeEndsIt() {
        AccessApi accessApi = AppServices.get(AccessApi.class);
        accessApi.grantAccessWindow();
        // Six sessions start the countdown, so the three-day shift below ends it.
        for (int i = 0; i < 6; i++) {
            accessApi.onSessionCompleted();
        }
        // Three days later: the countdown began that long ago (the app reads the wall clock).
        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        // The countdown start was written by the sixth session, so this moves a real start back;
        // the default 0 is only a fallback for get.
        preferenceApi.put(COUNTDOWN_AT, preferenceApi.get(COUNTDOWN_AT, 0L) - Duration.ofDays(3).toMillis());
        assertEquals(AccessTier.ACCESS_WINDOW_EXPIRED, accessApi.getTier());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home shows the plan sheet on its own once the window has ended; the test only waits for
        // it by tag.
        await(() -> home.getSupportFragmentManager().findFragmentByTag(PlanWindowDialogFragment.TAG) != null);
        PlanWindowDialogFragment sheet = (PlanWindowDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(PlanWindowDialogFragment.TAG);
        await(() -> sheet.getView() != null);
        // The sheet is not cancelable and its buy button is disabled, leaving the free choice as
        // the way out.
        assertFalse(sheet.isCancelable());
        assertEquals(home.getString(R.string.plan_window_headline_ended),
                ((TextView) sheet.getView().findViewById(R.id.plan_window_headline)).getText().toString());
        assertFalse(sheet.getView().findViewById(R.id.plan_window_buy).isEnabled());

        // Choosing free moves the tier to NEW_FREE and clears the must-choose state.
        tap(sheet.getView().findViewById(R.id.plan_window_free));
        assertEquals(AccessTier.NEW_FREE, accessApi.getTier());
        assertFalse(accessApi.mustChooseAfterWindow());
    }

    @Test
    public void windowCountsDownFromTheSixthSessionAndIsGivenOnce() {
        AccessApi accessApi = AppServices.get(AccessApi.class);
        assertEquals(AccessTier.NEW_FREE, accessApi.getTier());
        assertTrue(accessApi.shouldShowAds());

        accessApi.grantAccessWindow();
        assertTrue(accessApi.hasProFeatures());
        assertFalse(accessApi.shouldShowAds());
        // Five sessions are one short: there is no countdown yet, and zero days remain.
        for (int i = 0; i < 5; i++) {
            accessApi.onSessionCompleted();
        }
        assertEquals(0, accessApi.accessWindowDaysRemaining());
        assertFalse(accessApi.isAccessWindowCountingDown());
        // The sixth session starts the countdown at three full days.
        accessApi.onSessionCompleted();
        assertEquals(3, accessApi.accessWindowDaysRemaining());
        assertTrue(accessApi.shouldOfferToKeepPlan());

        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        preferenceApi.put(COUNTDOWN_AT, preferenceApi.get(COUNTDOWN_AT, 0L) - Duration.ofDays(3).toMillis());
        assertTrue(accessApi.mustChooseAfterWindow());
        // Once the window has ended, Pro features stop even though the choice is still pending.
        assertFalse(accessApi.hasProFeatures());
        // The Pro toggles stay while the user chooses.
        assertFalse(accessApi.shouldReleaseProState());

        // After switching to free, granting again has no effect: the window is given only once.
        accessApi.switchToNewFree();
        accessApi.grantAccessWindow();
        assertEquals(AccessTier.NEW_FREE, accessApi.getTier());
        assertFalse(accessApi.isAccessWindowActive());
    }

    @Test
    public void theTrialIsSpentOnceAndProGivesBackThePlanItsEndStored() throws Exception {
        AccessApi accessApi = AppServices.get(AccessApi.class);
        PurchaseManager purchaseManager = PurchaseManager.getInstance();
        SessionStateManager plans = SessionStateManager.getInstance();
        plans.selectMaster(PRO_PLAN);
        String trial = PurchaseType.ANNUAL_ON_BOARDING.getActiveProduct();
        // A verified trial purchase gives PRO and marks the trial used, which also rules out the
        // access window.
        purchaseManager.update(purchase(trial, "trial-1"));
        accessApi.onEntitlementVerified();
        assertEquals(AccessTier.PRO, accessApi.getTier());
        assertTrue(accessApi.isFreeTrialUsed());
        accessApi.grantAccessWindow();
        assertFalse(accessApi.hasGrantedAccessWindow());

        // The server ends the subscription: the plan is stored and the free one taken.
        PurchaseSync ended = new PurchaseSync();
        ended.setToken("trial-1");
        ended.setProductId(trial);
        // The ended record matches the trial purchase by token and product id.
        purchaseManager.onServerEnded(Collections.singletonList(ended));
        accessApi.onEntitlementVerified();
        assertEquals(AccessTier.NEW_FREE, accessApi.getTier());
        assertTrue(plans.isFreeSelected());
        accessApi.grantAccessWindow();
        // There is still no window after the trial ended, because the trial was spent.
        assertFalse(accessApi.hasGrantedAccessWindow());

        // Bought again: the stored plan comes back.
        purchaseManager.update(purchase(PurchaseType.ANNUAL_SUBSCRIPTION.getActiveProduct(), "annual-1"));
        accessApi.onEntitlementVerified();
        assertEquals(AccessTier.PRO, accessApi.getTier());
        // The Pro plan selected before the trial is the active plan again.
        assertEquals(PRO_PLAN, plans.getSessionActiveState().masterId());
    }

    private static PurchaseModel purchase(String product, String token) throws Exception {
        // Builds the purchase from JSON carrying only the product id, the token, the current
        // purchase time and auto-renewal.
        return PurchaseModel.as(new Purchase("{\"productId\":\"" + product + "\",\"purchaseToken\":\"" + token
                + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"autoRenewing\":true}", ""));
    }
}
