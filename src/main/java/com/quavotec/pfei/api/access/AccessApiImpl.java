/*
 * Works out the user's access tier from a live premium source and stored preference keys, and
 * drives the moves between tiers: marking a legacy install, granting the Access Window, counting
 * sessions until its three-day countdown starts, spending the free trial and switching to NewFree.
 * getTier resolves the tier afresh on each call and compares it with the cached tier name; on a
 * change it stores the plan if Pro has just ended, caches the new name and reports it to the event
 * API. Many queries go through getTier, so they can write that cache and send events as a side
 * effect. Plan and toggle changes go to AccessStateMigrator, and free-trial state is pushed to the
 * BackupApi found through AppServices.
 */
package com.quavotec.pfei.api.access;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.type.AccessTier;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.api.event.EventApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

public class AccessApiImpl implements AccessApi {

    /** Source of the live premium state. */
    public interface PremiumSource {
        /**
         * Checked first in resolveTier, so a premium purchase wins over every stored flag; it also
         * blocks granting the window and switching to NewFree.
         */
        boolean isPremium();

        /**
         * {@code true} while the live purchase is the on-boarding annual product.
         */
        default boolean isOnFreeTrial() {
            // With this default, onEntitlementVerified never marks the trial as spent through this
            // source unless the method is overridden.
            return false;
        }
    }

    private final PreferenceApi preferenceApi;
    private final PremiumSource premiumSource;
    private final EventApi eventApi;
    private final AccessStateMigrator migrator;

    public AccessApiImpl(@NonNull PreferenceApi preferenceApi,
                         @Nullable EventApi eventApi) {
        // The default source asks the PurchaseManager singleton on every call, so it always
        // reflects the current purchase state.
        this(preferenceApi, new PremiumSource() {
            @Override
            public boolean isPremium() {
                return PurchaseManager.getInstance().isPremium();
            }

            @Override
            public boolean isOnFreeTrial() {
                PurchaseManager pm = PurchaseManager.getInstance();
                // A trial counts only while premium is active and the active product maps to
                // ANNUAL_ON_BOARDING.
                return pm.isPremium()
                        && PurchaseType.with(pm.getActiveProduct())
                        == PurchaseType.ANNUAL_ON_BOARDING;
            }
        }, eventApi);
    }

    /** Takes the premium source explicitly. */
    public AccessApiImpl(@NonNull PreferenceApi preferenceApi,
                         @NonNull PremiumSource premiumSource,
                         @Nullable EventApi eventApi) {
        this.preferenceApi = preferenceApi;
        this.premiumSource = premiumSource;
        this.eventApi = eventApi;
        // The migrator writes to the same preferences, so the snapshot keys and the NewFree flag
        // it sets are read back here.
        this.migrator = new AccessStateMigrator(preferenceApi);
    }

    /**
     * Records once whether this install is legacy: anything but an onboarded new install without an
     * earlier footprint (stored version, cached access flag or purchase counts) counts as legacy.
     */
    @Override
    public void captureInstallEpoch() {
        // Whether the key exists decides this, not its value, so a stored false also stops a
        // second capture.
        if (preferenceApi.contains("com.quavotec.pfei.access.legacy.install")) return;

        boolean flagged = preferenceApi.get("com.quavotec.pfei.onboard.new.install", false);
        boolean footprint = preferenceApi.contains("com.quavotec.pfei.current.version.store")
                || preferenceApi.contains("com.quavotec.pfei.full.access.cache.key")
                || !preferenceApi.getByPrefix("purchase.count.key:").isEmpty();
        // Example: flagged true with no version, cache or purchase-count keys gives legacy false;
        // flagged true with a stored version gives legacy true; flagged false is always legacy.
        boolean legacy = !flagged || footprint;

        preferenceApi.put("com.quavotec.pfei.access.legacy.install", legacy);
        Logger.i("Access: captured install epoch. Legacy: %s (new install: %s, footprint: %s)",
                legacy, flagged, footprint);
    }

    @Override
    public @NonNull AccessTier getTier() {
        AccessTier tier = resolveTier();
        // The empty default means the first call always counts as a change and reports the tier.
        String last = preferenceApi.get("com.quavotec.pfei.access.tier.cache", "");
        if (!tier.name().equals(last)) {
            // A snapshot is taken only when the cached tier was PRO and the new tier lacks Pro
            // features.
            if (AccessTier.PRO.name().equals(last) && !tier.hasProFeatures()) {
                // Pro has just ended: store the plan before anything moves it.
                Logger.i("Access: Pro has ended - storing the plan before anything moves it.");
                migrator.snapshotPlan();
            }
            preferenceApi.put("com.quavotec.pfei.access.tier.cache", tier.name());
            Logger.i("Access tier changed: %s -> %s", last.isEmpty() ? "none" : last, tier.name());
            reportTier(tier);
        }
        return tier;
    }

    private void reportTier(@NonNull AccessTier tier) {
        eventApi.setAccessStatus(tier);
        // The expiry event is sent at most once while the reported flag is set; grantAccessWindow
        // clears that flag.
        if (tier == AccessTier.ACCESS_WINDOW_EXPIRED
                && !preferenceApi.get("com.quavotec.pfei.access.window.expiry.reported", false)) {
            preferenceApi.put("com.quavotec.pfei.access.window.expiry.reported", true);
            eventApi.logThreeDayExpired();
        }
    }

    @Override
    public boolean hasProFeatures() {
        return getTier().hasProFeatures();
    }

    @Override
    public boolean hasProFeaturesWithoutBilling() {
        // The cached flag is read only when the resolved tier has no Pro features.
        return hasProFeatures()
                || preferenceApi.get("com.quavotec.pfei.full.access.cache.key", false);
    }

    @Override
    public boolean enforcePlanEntitlement() {
        if (!shouldReleaseProState()) return false;
        // The cached access flag keeps the plan from being dropped until billing has answered.
        if (preferenceApi.get("com.quavotec.pfei.full.access.cache.key", false)) {
            // Unverified is not unpaid: while the cached flag still says paid, the plan is left alone.
            Logger.i("Access: entitlement says free but the cached flag still says paid - "
                    + "billing has not answered here, so the plan is left alone.");
            return false;
        }
        // Returns false without touching anything when a free plan is already selected.
        boolean enforced = migrator.dropPlanIfUnentitled();
        if (enforced) {
            // A plan reaching this point outlived the access that paid for it.
            Logger.e("Access: %s had a Pro plan selected - dropped to the quick workouts and "
                    + "stored it. Something let a plan outlive the access that paid for it.",
                    getTier());
        }
        return enforced;
    }

    @Override
    public boolean isAccessWindowActive() {
        return getTier() == AccessTier.ACCESS_WINDOW;
    }

    @Override
    public int accessWindowDaysRemaining() {
        // This uses only the countdown start, not the tier. Example: 1.5 days left is 129600000
        // ms, which divided by 86400000 gives 1.5 and rounds up to 2.
        long expiry = accessWindowExpiry();
        if (expiry == 0) return 0;
        long remaining = expiry - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Milliseconds per day.
        return (int) Math.ceil(remaining / 86400000.0);
    }

    @Override
    public void grantAccessWindow() {
        // The checks run in order and the first match wins; a non-zero grant time is the
        // once-per-install guard.
        if (isPremium()) {
            Logger.i("Access: window not granted - user is already Pro.");
            return;
        }
        if (preferenceApi.get("com.quavotec.pfei.access.new.free", false)) {
            Logger.i("Access: window not granted - user is NewFree.");
            return;
        }
        if (isFreeTrialUsed()) {
            Logger.i("Access: window not granted - the free trial has already been used.");
            return;
        }
        if (grantedAt() != 0) {
            Logger.i("Access: window not granted - already used on this install.");
            return;
        }
        long now = System.currentTimeMillis();
        // A countdown time of 0 keeps the tier on ACCESS_WINDOW with no expiry until the sixth
        // session. The used flag set below is not cleared by the NewFree switch.
        preferenceApi.put("com.quavotec.pfei.access.window.granted.at", now);
        preferenceApi.put("com.quavotec.pfei.access.window.sessions", 0);
        preferenceApi.put("com.quavotec.pfei.access.window.countdown.at", 0L);
        preferenceApi.put("com.quavotec.pfei.access.window.used", true);
        preferenceApi.clear("com.quavotec.pfei.access.window.expiry.reported");
        // A granted window is recorded on the backup as a spent free trial. This needs BackupApi
        // to be registered in AppServices.
        AppServices.get(BackupApi.class).updateFreeTrialUsed(null);
        Logger.i("Access: access window granted at %s. The %d days start at session %d, not now.",
                AppUtils.toDate(now), 3, 6);
    }

    @Override
    public void onSessionCompleted() {
        // Sessions are counted only between the grant and the start of the countdown; once the
        // countdown time is set, later calls return here.
        if (grantedAt() == 0 || countdownAt() != 0) return;

        int sessions = preferenceApi.get("com.quavotec.pfei.access.window.sessions", 0) + 1;
        preferenceApi.put("com.quavotec.pfei.access.window.sessions", sessions);
        Logger.i("Access: access window sessions completed: %d/%d",
                sessions, 6);

        // The three-day countdown starts at the sixth completed session.
        if (sessions >= 6) {
            // From this point the expiry is this time plus 259200000 ms, and resolveTier returns
            // ACCESS_WINDOW_EXPIRED once it has passed.
            preferenceApi.put("com.quavotec.pfei.access.window.countdown.at", System.currentTimeMillis());
            Logger.i("Access: %dth session completed - the %d-day countdown starts now and ends %s",
                    6, 3,
                    AppUtils.toDate(accessWindowExpiry()));
            // The event API may be null, so it is checked before logging.
            if (eventApi != null) eventApi.logThreeDayStart();
        }
    }

    @Override
    public boolean isAccessWindowCountingDown() {
        return isAccessWindowActive() && countdownAt() != 0;
    }

    @Override
    public boolean shouldOfferToKeepPlan() {
        // Deliberately the same condition as the countdown.
        return isAccessWindowActive() && countdownAt() != 0;
    }

    @Override
    public void onEntitlementVerified() {
        // markFreeTrialUsed is idempotent, so it marks once only.
        if (premiumSource.isOnFreeTrial()) markFreeTrialUsed();

        // Returning here means a paying user is never moved to NewFree.
        if (isPremium()) {
            restoreOnPro();
            return;
        }

        // A spent trial without entitlement moves the user to NewFree, once.
        if (isFreeTrialUsed() && !preferenceApi.get("com.quavotec.pfei.access.new.free", false)) {
            Logger.i("Access: the free trial is spent and entitlement has gone - moving to NewFree.");
            switchToNewFree();
        }
    }

    @Override
    public boolean shouldShowAds() {
        AccessTier tier = getTier();
        return tier != AccessTier.PRO && tier != AccessTier.ACCESS_WINDOW;
    }

    @Override
    public void releaseProState() {
        migrator.releaseProToggles();
    }

    @Override
    public boolean shouldReleaseProState() {
        AccessTier tier = getTier();
        // An expired window is left out so the user keeps their state until they choose, which
        // mustChooseAfterWindow signals.
        return !tier.hasProFeatures() && tier != AccessTier.ACCESS_WINDOW_EXPIRED;
    }

    @Override
    public boolean mustChooseAfterWindow() {
        return getTier() == AccessTier.ACCESS_WINDOW_EXPIRED;
    }

    @Override
    public void switchToNewFree() {
        if (isPremium()) {
            Logger.i("Access: a paying user has nothing to switch away from.");
            return;
        }
        if (preferenceApi.get("com.quavotec.pfei.access.new.free", false)) {
            Logger.i("Access: already on NewFree - the stored plan stands.");
            return;
        }
        // The migrator stores the plan before dropping it, then sets the NewFree flag and clears
        // the window keys.
        migrator.toNewFree();
    }

    @Override
    public void restoreOnPro() {
        migrator.restorePlan();
    }

    @Override
    public boolean isFreeTrialUsed() {
        return preferenceApi.get("com.quavotec.pfei.free.trial.used", false);
    }

    @Override
    public void markFreeTrialUsed() {
        // The early return means the backup is updated only on the first mark.
        if (isFreeTrialUsed()) return;
        preferenceApi.put("com.quavotec.pfei.free.trial.used", true);
        AppServices.get(BackupApi.class).updateFreeTrialUsed(null);
        Logger.i("Access: free trial marked as used.");
    }

    @Override
    public boolean hasGrantedAccessWindow() {
        return preferenceApi.get("com.quavotec.pfei.access.window.used", false);
    }

    @Override
    public void syncFreeTrialWithAccount(@Nullable Observer<Boolean> done) {
        BackupApi backupApi = AppServices.get(BackupApi.class);

        // A granted window is recorded on the account as a used free trial.
        if (hasGrantedAccessWindow()) {
            // This push happens on every call while the window has been granted.
            backupApi.updateFreeTrialUsed(null);
        }

        // If the local flag is already set, no fetch is made and the callback gets true at once.
        if (isFreeTrialUsed()) {
            onEntitlementVerified();
            if (done != null) done.onChanged(true);
            return;
        }
        // The account is only read here: a null or false answer leaves the local flag unchanged,
        // and true sets it before entitlement is checked again.
        backupApi.fetchFreeTrialUsed(used -> {
            boolean value = Boolean.TRUE.equals(used);
            if (value) {
                Logger.i("Access: the account has already spent its free run.");
                markFreeTrialUsed();
                onEntitlementVerified();
            }
            if (done != null) done.onChanged(value);
        });
    }

    // ---- Resolution ----

    /**
     * Resolution order:
     * <ol>
     *     <li>A premium purchase --> PRO.</li>
     *     <li>NewFree flag set --> NEW_FREE.</li>
     *     <li>The Access Window was granted --> ACCESS_WINDOW_EXPIRED once its countdown has ended,
     *     ACCESS_WINDOW otherwise.</li>
     *     <li>Otherwise the install anchor settles it: legacy --> LEGACY_FREE, else NEW_FREE.</li>
     * </ol>
     */
    private @NonNull AccessTier resolveTier() {
        // The order matters. For example, a user with the NewFree flag set and a granted window
        // resolves to NEW_FREE, because the window state is never reached.
        if (isPremium()) return AccessTier.PRO;
        if (preferenceApi.get("com.quavotec.pfei.access.new.free", false)) return AccessTier.NEW_FREE;

        if (grantedAt() != 0) {
            long expiry = accessWindowExpiry();
            // Before the countdown starts the expiry is 0, so a granted window stays ACCESS_WINDOW
            // with no time limit.
            if (expiry != 0 && System.currentTimeMillis() >= expiry) {
                return AccessTier.ACCESS_WINDOW_EXPIRED;
            }
            return AccessTier.ACCESS_WINDOW;
        }

        // An absent anchor counts as legacy.
        return preferenceApi.get("com.quavotec.pfei.access.legacy.install", true)
                ? AccessTier.LEGACY_FREE : AccessTier.NEW_FREE;
    }

    /** Countdown start plus the window length; {@code 0} before the countdown starts. */
    private long accessWindowExpiry() {
        long countdownAt = countdownAt();
        // Example: a countdown start of 1000 gives an expiry of 1000 + 259200000 = 259201000.
        return countdownAt == 0 ? 0 : countdownAt + windowMillis();
    }

    private long grantedAt() {
        // 0 means no window is currently granted; the NewFree switch clears this key back to that
        // state.
        return preferenceApi.get("com.quavotec.pfei.access.window.granted.at", 0L);
    }

    private long countdownAt() {
        return preferenceApi.get("com.quavotec.pfei.access.window.countdown.at", 0L);
    }

    private boolean isPremium() {
        return premiumSource.isPremium();
    }

    private long windowMillis() {
        // Three days.
        return 259200000L;
    }
}
