package com.quavotec.pfei.purchase.billing;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.billingclient.api.BillingClient;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A record of one billing check, filled in as the check goes on and closed once.
 * <p>
 * Written and read from more than one thread, so every entry point is synchronized.
 */
public final class BillingCheck {

    /** Value of a result code that has not been received. */
    public static final int NO_ANSWER = Integer.MIN_VALUE;

    /** Package of the Google Play Store app. */
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    /**
     * Codes start as NO_ANSWER, so codeName prints none for a query that never answered.
     */
    private int setup = NO_ANSWER;
    private int inApp = NO_ANSWER;
    private int subs = NO_ANSWER;
    private int details = NO_ANSWER;
    private int ownedInApp;
    private int ownedSubs;
    private int suspendedSubs;
    private int ended;
    private final Set<String> reportedTokens = new HashSet<>();

    private boolean disconnected;
    private boolean timedOut;
    private boolean closed;

    private final String lastTier;
    private final int paidDaysAgo;
    private final boolean network;
    private final String playStore;

    // The check that was closed most recently.
    private static volatile BillingCheck last;

    public BillingCheck(final String lastTier, final int paidDaysAgo,
                        final boolean network, final String playStore) {
        this.lastTier = lastTier;
        this.paidDaysAgo = paidDaysAgo;
        this.network = network;
        this.playStore = playStore;
    }

    public static BillingCheck last() {
        return last;
    }

    /** Result code of the billing set-up. */
    public synchronized void onSetup(final int code) {
        setup = code;
    }

    public synchronized void onInAppPurchases(final int code, final int owned) {
        inApp = code;
        ownedInApp = owned;
    }

    public synchronized void onSubsPurchases(final int code, final int owned) {
        // Without a suspended count, any earlier count is reset to zero.
        onSubsPurchases(code, owned, 0);
    }

    public synchronized void onSubsPurchases(final int code, final int owned, final int suspended) {
        subs = code;
        ownedSubs = owned;
        suspendedSubs = suspended;
    }

    /** Remembers a purchase token that was reported; null is ignored. */
    public synchronized void onReported(final String purchaseToken) {
        if (purchaseToken != null) {
            reportedTokens.add(purchaseToken);
        }
    }

    /** Counts purchases that were ended at the server but are still in Play. */
    public synchronized void onEnded(final int count) {
        // Adds up across calls rather than replacing the count.
        ended += count;
    }

    public synchronized void onDetails(final int code) {
        // The first answer is kept unless every answer so far was OK: OK, then an error, then OK
        // leaves the error.
        if (details == NO_ANSWER || details == BillingClient.BillingResponseCode.OK) {
            details = code;
        }
    }

    public synchronized void onDisconnected() {
        disconnected = true;
    }

    public synchronized void onTimedOut() {
        timedOut = true;
    }

    /**
     * Close the record, the first time only.
     *
     * @return true on the call that closed it
     */
    public boolean close() {
        // The flag and last change under one lock, so only the first call returns true and last
        // only ever holds a closed check. Because last is volatile, last() can read it without
        // this lock.
        synchronized (this) {
            if (closed) {
                return false;
            }
            closed = true;
            last = this;
            return true;
        }
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    /**
     * What the answer came to: owned purchases first, then whether the questions were answered at
     * all, then suspensions.
     */
    public synchronized Outcome outcome() {
        // Owned purchases win even when set-up or a query failed.
        if (ownedInApp + ownedSubs > 0) {
            return Outcome.OWNED;
        }
        if (!isAnswered()) {
            return Outcome.FAILED;
        }
        return suspendedSubs > 0 ? Outcome.SUSPENDED : Outcome.EMPTY;
    }

    /** Whether set-up and both purchase queries answered OK. */
    public synchronized boolean isAnswered() {
        return setup == BillingClient.BillingResponseCode.OK
                && inApp == BillingClient.BillingResponseCode.OK
                && subs == BillingClient.BillingResponseCode.OK;
    }

    public synchronized String getSetup() {
        return codeName(setup);
    }

    public synchronized String getInApp() {
        return codeName(inApp);
    }

    public synchronized String getSubs() {
        return codeName(subs);
    }

    public synchronized String getDetails() {
        return codeName(details);
    }

    public String getLastTier() {
        return lastTier;
    }

    /** Whether a paid state was ever confirmed. */
    public boolean wasPaid() {
        // A negative day count means a paid state was never confirmed; toString prints never for
        // it.
        return paidDaysAgo >= 0;
    }

    public int getPaidDaysAgo() {
        return paidDaysAgo;
    }

    public synchronized int getSuspended() {
        return suspendedSubs;
    }

    public synchronized int getEnded() {
        return ended;
    }

    public synchronized Set<String> getReportedTokens() {
        // This returns a copy, so callers can neither change the set nor iterate it outside the
        // lock.
        return new HashSet<>(reportedTokens);
    }

    public boolean hasNetwork() {
        return network;
    }

    /** Version of the Play Store as given to the constructor. */
    public String getPlayStore() {
        return playStore;
    }

    public synchronized boolean isDisconnected() {
        return disconnected;
    }

    public synchronized boolean isTimedOut() {
        return timedOut;
    }

    @Override
    public synchronized String toString() {
        // Locale.ENGLISH keeps the numbers in ASCII digits. The three trailing parts stay empty
        // unless their count or flag is set.
        return String.format(Locale.ENGLISH,
                "%s. Setup: %s. In-app: %s, %d owned. Subs: %s, %d owned, %d suspended. Details: %s. " +
                        "Network: %s. Play Store: %s. Last tier: %s. Paid when last confirmed: %s.%s%s%s",
                outcome(),
                getSetup(),
                getInApp(), ownedInApp,
                getSubs(), ownedSubs, suspendedSubs,
                getDetails(),
                network ? "on" : "off",
                playStore,
                lastTier,
                paidDaysAgo < 0 ? "never"
                        : paidDaysAgo == 0 ? "today"
                        : paidDaysAgo + " days ago",
                ended > 0 ? " Ended at the server, still in Play: " + ended + "." : "",
                disconnected ? " Disconnected before it finished." : "",
                timedOut ? " Play did not answer in time." : "");
    }

    /**
     * The version name of the installed Play Store, "unknown" if it has none and "missing" if it
     * cannot be read.
     */
    public static String playStoreVersion(final Context context) {
        try {
            @SuppressWarnings("deprecation")
            final String version = context.getPackageManager()
                    .getPackageInfo(PLAY_STORE_PACKAGE, 0).versionName;
            return version == null ? "unknown" : version;
        } catch (Exception e) {
            return "missing";
        }
    }

    /** The name and the number of a result code, for a log line nobody has to decode. */
    public static String codeName(final int code) {
        if (code == NO_ANSWER) {
            return "none";
        }
        String name;
        // OK prints bare and every other code carries its number. An unknown 42 prints as
        // CODE(42).
        switch (code) {
            case BillingClient.BillingResponseCode.OK:
                name = "OK";
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                name = "USER_CANCELED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                name = "SERVICE_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                name = "BILLING_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                name = "ITEM_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                name = "DEVELOPER_ERROR";
                break;
            case BillingClient.BillingResponseCode.ERROR:
                name = "ERROR";
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                name = "ITEM_ALREADY_OWNED";
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                name = "ITEM_NOT_OWNED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                name = "SERVICE_DISCONNECTED";
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                name = "FEATURE_NOT_SUPPORTED";
                break;
            // These literal cases must not equal any constant above, or the switch will not
            // compile.
            case 12:
                name = "NETWORK_ERROR";
                break;
            case -3:
                name = "SERVICE_TIMEOUT";
                break;
            default:
                name = "CODE";
        }
        return code == BillingClient.BillingResponseCode.OK ? name : name + "(" + code + ")";
    }

    public enum Outcome {
        OWNED,
        EMPTY,
        SUSPENDED,
        FAILED
    }
}
