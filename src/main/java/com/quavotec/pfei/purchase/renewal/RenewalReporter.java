/*
 * Turns owned purchases into renewal events. For each subscription, RenewalCalculator turns the
 * plan, the trial resolved for its token and the current time into a renewal number.
 * RenewalTransition then compares it with the stored number to choose which events fire and what
 * to persist. Each fired number goes to EventApi, with the price only when the plan has one.
 * Progress is stored in preferences keyed by purchase token, so it survives restarts and does not
 * depend on the product id.
 */
package com.quavotec.pfei.purchase.renewal;

import android.text.TextUtils;

import com.quavotec.pfei.api.event.EventApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.utils.Logger;

import java.util.List;

/**
 * Reconciles owned subscriptions against time and reports each billing moment as a
 * renewal event. Every subscription gets its own ladder; the renewal number comes from
 * time elapsed since purchase.
 *
 * SubscriptionPlan is the value this reporter works with: the period between renewals,
 * the free trial, and the renewal price. The plan is re-read from the purchase manager
 * on every reconcile.
 */
public final class RenewalReporter {

    private final PurchaseManager purchaseManager;
    private final EventApi eventApi;
    /**
     * Backed by preferences, and reads as UNSEEN for a token never written.
     */
    private final RenewalTransition.Store store;
    private final SubscriptionTrial.Store trials;

    public RenewalReporter(final PreferenceApi preferenceApi,
                           final PurchaseManager purchaseManager,
                           final EventApi eventApi) {
        this.purchaseManager = purchaseManager;
        this.eventApi = eventApi;
        this.trials = SubscriptionTrial.store(preferenceApi);

        this.store = new RenewalTransition.Store() {
            @Override
            public int get(String purchaseToken) {
                return preferenceApi.get("com.quavotec.pfei.subscription.renewal.reported:" + purchaseToken, RenewalTransition.UNSEEN).intValue();
            }

            @Override
            public void put(String purchaseToken, int reported) {
                preferenceApi.put("com.quavotec.pfei.subscription.renewal.reported:" + purchaseToken, reported);
            }
        };
    }

    /** Processes the given owned purchases. Non-subscriptions are ignored. */
    public void report(List<PurchaseModel> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            return;
        }
        // One timestamp for the whole batch, so every purchase is judged at the same moment.
        long now = System.currentTimeMillis();
        for (PurchaseModel purchase : purchases) {
            // Exceptions are logged and swallowed per purchase, so one bad entry never stops the
            // rest.
            try {
                reportPurchase(purchase, now);
            } catch (Exception e) {
                Logger.logEx(e, "Renewal reporting failed for %s",
                        purchase == null ? "null" : purchase.getProductId());
            }
        }
    }

    private void reportPurchase(PurchaseModel purchase, long now) {
        if (purchase == null) {
            return;
        }
        String productId = purchase.getProductId();
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        String token = purchase.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        PurchaseType type = PurchaseType.with(productId);
        // Only subscription product types go on to the calculator.
        if (type == PurchaseType.NONE || !type.isSub()) {
            return;
        }

        // Period and price for the subscription, as known to the purchase manager.
        SubscriptionPlan loaded = purchaseManager.getSubscriptionPlan(productId);
        if (loaded == null) {
            Logger.w("No plan resolved for %s. Renewal reporting skipped this run.", productId);
            return;
        }
        boolean onboarding = type == PurchaseType.ANNUAL_ON_BOARDING;
        // The onboarding flag and the token go to SubscriptionTrial.resolve, and the result
        // replaces the plan's trial.
        SubscriptionPlan plan = subscriptionPlan(trials, token, onboarding, loaded);

        int number = RenewalCalculator.renewalNumber(purchase.getPurchaseTime(), now, plan);
        if (number == RenewalCalculator.UNKNOWN) {
            Logger.w("Renewal not computable for %s. Purchased at: %d.", productId, purchase.getPurchaseTime());
            return;
        }

        boolean autoRenewing = purchase.isAutoRenewing();
        // This only logs. The transition below still runs, and for a non-renewing purchase past
        // renewal 0 it stores and fires nothing.
        if (!autoRenewing && number > 0) {
            Logger.i("Skip renewal for %s: auto-renew is off.", productId);
        }

        // Persists the new number before any event below is sent. For example, stored 2 and
        // computed 4 writes 4 and fires 3 and 4.
        RenewalTransition.Step step = RenewalTransition.advance(store, token, autoRenewing, number);
        // True only when nothing was stored before and events fire, in which case due() fires just
        // the computed number.
        if (step.isBackfill()) {
            Logger.i("Backfill renewal for %s at %d.", productId, number);
        }

        // Only a log: due() has already collapsed a gap above 240 into the single latest number.
        if (RenewalSchedule.isClamped(step.reported(), number)) {
            Logger.e("Renewal jump for %s: reported %d, computed %d. Reporting the latest only.",
                    productId, step.reported(), number);
        }

        for (int fire : step.fire()) {
            fire(productId, fire, plan);
        }
    }

    /**
     * Merges the resolved free trial into the loaded plan.
     */
    static SubscriptionPlan subscriptionPlan(SubscriptionTrial.Store trials, String token,
                                      boolean onboarding, SubscriptionPlan loaded) {
        BillingPeriod trial = SubscriptionTrial.resolve(trials, token, onboarding);
        // withTrial turns a null trial into NONE, so the merged plan always has a trial value.
        return loaded.withTrial(trial);
    }

    private void fire(String productId, int renewalNumber, SubscriptionPlan plan) {
        // Price and currency are sent together, or both as null, as hasPrice decides.
        Long priceMicros = plan.hasPrice() ? plan.priceMicros() : null;
        String currency = plan.hasPrice() ? plan.currency() : null;
        eventApi.logSubscriptionRenewal(productId, renewalNumber, priceMicros, currency);
    }
}
