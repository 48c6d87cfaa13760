package com.quavotec.pfei.purchase.renewal;

import com.quavotec.pfei.api.pref.PreferenceApi;

public final class SubscriptionTrial {

    /**
     * Trial assumed for an onboarding product whose token has no recorded trial.
     */
    public static final BillingPeriod ONBOARDING_TRIAL = new BillingPeriod(0, 0, 0, 7);

    /**
     * Longest accepted time between a launch and the purchase it is bound to (24 hours).
     */
    static final long LAUNCH_WINDOW_MS = 86400000L;

    /**
     * A product id containing "|" splits into more than three fields, so its launch is rejected
     * when parsed.
     */
    private static final String SEPARATOR = "|";

    /** Persistence for the pending launch and the trials granted to purchase tokens. */
    public interface Store {
        /** Pending launch, {@code productId|launchedAtMs|trialIso}, or {@code null}. */
        String launch();

        /** Persists the pending launch; {@code null} clears it. */
        void putLaunch(String value);

        /** Persisted trial for a purchase token (ISO duration), or {@code null}. */
        String trial(String token);

        /** Persists the trial granted to a purchase token. */
        void putTrial(String token, String trialIso);
    }

    private SubscriptionTrial() {
    }

    /**
     * The pending launch uses one fixed key, while trials get one key per token.
     */
    public static Store store(PreferenceApi preference) {
        return new Store() {
            @Override
            public String launch() {
                return preference.get("com.quavotec.pfei.subscription.trial.launch", null);
            }

            @Override
            public void putLaunch(String value) {
                if (value == null) preference.clear("com.quavotec.pfei.subscription.trial.launch");
                else preference.put("com.quavotec.pfei.subscription.trial.launch", value);
            }

            @Override
            public String trial(String token) {
                return preference.get("com.quavotec.pfei.subscription.trial:" + token, null);
            }

            @Override
            public void putTrial(String token, String trialIso) {
                preference.put("com.quavotec.pfei.subscription.trial:" + token, trialIso);
            }
        };
    }

    /** Records a pending launch of a product with its trial, stamping the launch time. */
    public static void launched(Store store, String productId, BillingPeriod trial, long now) {
        if (productId == null || productId.isEmpty()) return;
        // A null trial is stored as NONE. Only one launch is pending, so a new launch overwrites
        // the previous one.
        store.putLaunch(productId + SEPARATOR + now + SEPARATOR + (trial == null ? BillingPeriod.NONE : trial));
    }

    /** Clears a pending launch. */
    public static void cancelled(Store store) {
        store.putLaunch(null);
    }

    /**
     * Binds a pending launch of the same product to a purchase token and reports
     * whether the token was granted the launch's trial. The launch must lie no more
     * than {@link #LAUNCH_WINDOW_MS} before {@code now}; a matching launch is cleared
     * either way.
     */
    public static boolean purchased(Store store, String productId, String token, long now) {
        if (productId == null || token == null || token.isEmpty()) return false;
        // A token that already has a trial is never granted another, and the pending launch is
        // left untouched.
        if (store.trial(token) != null) return false;
        Launch launch = Launch.parse(store.launch());
        // A launch for a different product stays pending.
        if (launch == null || !launch.productId().equals(productId)) return false;
        long age = now - launch.at();
        // Launches stamped after now or over 24 hours old are dropped. Launched at 1000, a
        // purchase at 86401000 is accepted and one millisecond later is rejected.
        if (age < 0 || age > LAUNCH_WINDOW_MS) {
            store.putLaunch(null);
            return false;
        }
        // The trial is keyed by token, so later resolve calls for this token find it.
        store.putTrial(token, launch.trial().toString());
        store.putLaunch(null);
        return true;
    }

    /** Resolves the trial for a token, falling back to the onboarding grant. */
    public static BillingPeriod resolve(Store store, String token, boolean onboardingProduct) {
        String stored = token != null ? store.trial(token) : null;
        // A stored trial wins over the onboarding default, even when it is NONE.
        if (stored != null) return Iso8601Duration.parse(stored);
        return onboardingProduct ? ONBOARDING_TRIAL : BillingPeriod.NONE;
    }

    private record Launch(String productId, long at, BillingPeriod trial) {
        static Launch parse(String raw) {
            if (raw == null) return null;
            // Limit -1 keeps trailing empty fields, so "id|5|" still yields three parts.
            String[] parts = raw.split("\\|", -1);
            if (parts.length != 3 || parts[0].isEmpty()) return null;
            try {
                return new Launch(parts[0], Long.parseLong(parts[1]), Iso8601Duration.parse(parts[2]));
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
    }
}
