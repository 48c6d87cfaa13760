package com.quavotec.pfei.api.access;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.access.type.AccessTier;

/**
 * Access model: a premium purchase means PRO. Otherwise a NewFree flag, a one-off Access Window or
 * the install epoch decides the tier. The window lasts three days, but they are counted from the
 * sixth completed session rather than from the grant. Until that session the window cannot expire.
 * Once it expires, the user must choose: pay, which restores the stored plan, or switch to
 * NewFree, which stores the plan and strips Pro settings. A granted window is also recorded as a
 * used free trial, so it cannot be combined with the trial. Implementations may record state while
 * answering queries, so treat getters as having side effects.
 */
public interface AccessApi {

    // ---- Access window mechanics ----

    /**
     * Records once whether this install counts as legacy. Does nothing if it was already recorded.
     */
    void captureInstallEpoch();

    /** The tier the user is currently on, with every time condition applied. */
    @NonNull
    AccessTier getTier();

    /**
     * Whether the current tier grants Pro features.
     */
    boolean hasProFeatures();

    /**
     * Whether Pro features are granted by the current tier, or believed to be by the cached access
     * flag, without waiting for billing. Review every caller when adding one.
     */
    boolean hasProFeaturesWithoutBilling();

    /**
     * Drops a plan selection the user is not entitled to, and stores it. Nothing is dropped while
     * the tier still allows Pro state, or while the cached access flag still says paid.
     *
     * @return {@code true} if a plan was dropped
     */
    boolean enforcePlanEntitlement();

    /** {@code true} while the Access Window is granted and has not expired. */
    boolean isAccessWindowActive();

    /**
     * Days left in the Access Window, rounded up so a fresh countdown reads "3". {@code 0} before
     * the countdown starts, once it has ended, or if the window was never granted.
     */
    int accessWindowDaysRemaining();

    /**
     * Opens the Access Window, unless the user is Pro, is on NewFree, has used the free trial or
     * already had the window on this install. The three days do not count from this moment: they
     * start once the sixth session is completed.
     */
    void grantAccessWindow();

    /**
     * Counts one completed session towards the start of the Access Window countdown. The countdown
     * starts at the sixth; once it runs, sessions are no longer counted.
     */
    void onSessionCompleted();

    /**
     * {@code true} while the Access Window is active and its three-day countdown has started.
     */
    boolean isAccessWindowCountingDown();

    /**
     * {@code true} while the Access Window is active and its countdown has started.
     */
    boolean shouldOfferToKeepPlan();

    /**
     * Call right after entitlement is verified. Marks the free trial as spent when the active
     * purchase is it, restores any stored plan for a Pro user, and moves a non-Pro user whose trial
     * is spent to NewFree.
     */
    void onEntitlementVerified();

    // ---- Paywall ----

    /** {@code true} while ads should be served: every tier except PRO and ACCESS_WINDOW. */
    boolean shouldShowAds();

    /**
     * Turns off the Pro-only toggles: advanced and basic custom sessions, discreet mode and
     * background audio.
     *
     * @see #shouldReleaseProState()
     */
    void releaseProState();

    /**
     * {@code true} when the tier has no Pro features and is not {@code ACCESS_WINDOW_EXPIRED}.
     */
    boolean shouldReleaseProState();

    /**
     * {@code true} while the Access Window has expired and the user has to choose how to go on.
     */
    boolean mustChooseAfterWindow();

    /**
     * Moves the user to {@link AccessTier#NEW_FREE}, storing the active plan first. Does nothing
     * for a Pro user or one already on NewFree.
     */
    void switchToNewFree();

    /** Restores a previously stored plan. */
    void restoreOnPro();

    // ---- Free trial (one-use) ----

    /** Records that the free trial was spent. Idempotent. */
    void markFreeTrialUsed();

    /** {@code true} once the free trial has been marked as used. */
    boolean isFreeTrialUsed();

    /** {@code true} once the one-off Access Window has been granted. */
    boolean hasGrantedAccessWindow();

    /**
     * Aligns the local free-trial flag with the backed-up account. If the account reports the trial
     * as already used, the local flag is set to match before completing.
     *
     * @param done completion callback with the used flag. Pass {@code null} if not needed.
     */
    void syncFreeTrialWithAccount(@Nullable Observer<Boolean> done);
}
