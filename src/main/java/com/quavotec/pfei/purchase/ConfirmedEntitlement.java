package com.quavotec.pfei.purchase;

import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.utils.DebugUtils;

import java.util.Date;

/**
 * The purchase last confirmed from Google Play, stored in preferences as its product, the moment
 * it was confirmed and its expiry, so that Pro can be granted while the record stays valid.
 */
public final class ConfirmedEntitlement {

    private static final String PRODUCT = "com.quavotec.pfei.entitlement.product";
    private static final String CONFIRMED_AT = "com.quavotec.pfei.entitlement.confirmed.at";
    private static final String EXPIRY = "com.quavotec.pfei.entitlement.expiry";

    /**
     * The verdict out of the stored record: trusted, refused, or awaiting another look at Play.
     */
    public enum Verdict {ACTIVE, NONE, UNKNOWN}

    /**
     * How long a subscription keeps Pro after its deadline (three days).
     */
    public static final long GRACE = 3 * 24 * 60 * 60 * 1000L;

    private final PreferenceApi preferenceApi;

    public ConfirmedEntitlement(PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
    }

    /**
     * Remembers {@code purchase} as the entitlement confirmed by Google Play at {@code at}.
     * Purchases without a product or with a debug token are ignored.
     */
    public void confirm(PurchaseModel purchase, long at) {
        // Debug-token purchases are never stored, so they can never grant Pro from preferences.
        if (purchase == null || purchase.getProductId() == null || DebugUtils.isDebugToken(purchase.getToken())) {
            return;
        }

        String product = purchase.getProductId();
        long expiry = expiryOf(purchase);

        // a purchase without its own expiry keeps the one stored for the same product while it has
        // not passed
        if (expiry == 0 && product.equals(productId()) && expiry() > at) {
            expiry = expiry();
        }

        // All three keys are rewritten together, so the confirmation time moves even when the old
        // expiry is kept.
        preferenceApi.put(PRODUCT, product);
        preferenceApi.put(CONFIRMED_AT, at);
        preferenceApi.put(EXPIRY, expiry);
    }

    /**
     * Forgets the stored record.
     */
    public void clear() {
        preferenceApi.clear(PRODUCT);
        preferenceApi.clear(CONFIRMED_AT);
        preferenceApi.clear(EXPIRY);
    }

    public boolean exists() {
        return productId() != null;
    }

    public String productId() {
        return preferenceApi.get(PRODUCT, (String) null);
    }

    public long confirmedAt() {
        return preferenceApi.get(CONFIRMED_AT, 0L);
    }

    public long expiry() {
        return preferenceApi.get(EXPIRY, 0L);
    }

    /**
     * Whether the stored record still gives the user Pro at {@code now}.
     */
    public boolean keepsPro(long now) {
        // With no record the limit is 0, so any non-negative now gives false.
        return now < keepsProUntil();
    }

    /**
     * The moment at which the record stops granting Pro, or 0 when there is none.
     */
    public long keepsProUntil() {
        String productId = productId();
        if (productId == null) {
            return 0;
        }

        return keepsProUntil(PurchaseType.with(productId), confirmedAt(), expiry());
    }

    /**
     * Days since the stored record was last confirmed, or {@code -1} when there is none.
     */
    public int daysSinceConfirmed(long now) {
        if (!exists()) {
            return -1;
        }

        // A clock set before the confirmation gives 0, not a negative count. Division truncates:
        // 47 hours gives 1.
        return (int) Math.max(0, (now - confirmedAt()) / (24 * 60 * 60 * 1000L));
    }

    /**
     * The moment Pro stops for a record of {@code type} confirmed at {@code confirmedAt}: never for
     * a full purchase, at the expiry for an upfront one, {@link #GRACE} after the expiry for a
     * subscription, and at once for anything else.
     */
    static long keepsProUntil(PurchaseType type, long confirmedAt, long expiry) {
        if (type.isFull()) {
            // Long.MAX_VALUE, so keepsPro is true for every now.
            return Long.MAX_VALUE;
        }

        if (type.isUpfront()) {
            return expiry;
        }

        if (type.isSub()) {
            // An expiry of 0 (none reported) or one earlier than the confirmation is treated as
            // unusable.
            if (expiry >= confirmedAt) {
                // E.g. an expiry at day 30 keeps Pro until day 33.
                return expiry + GRACE;
            }

            // without a usable expiry, count one subscription period from the confirmation
            return confirmedAt + type.getSubscriptionPeriod() + GRACE;
        }

        // For a type that is neither full, upfront nor subscription, Pro is never kept at a
        // positive now.
        return 0;
    }

    /**
     * Active when entitled, none once Play has answered and the server has nothing pending,
     * unknown otherwise.
     */
    public static Verdict decide(boolean entitled, boolean playAnswered, boolean serverPending) {
        // Being entitled wins whatever Play or the server reported.
        if (entitled) {
            return Verdict.ACTIVE;
        }

        if (playAnswered && !serverPending) {
            return Verdict.NONE;
        }

        return Verdict.UNKNOWN;
    }

    // Upfront purchases expire a fixed timeline after the purchase; others use the reported
    // expire date, or 0 when there is none.
    private static long expiryOf(PurchaseModel purchase) {
        PurchaseType type = PurchaseType.with(purchase.getProductId());

        if (type.isUpfront()) {
            // For upfront purchases any reported expire date is ignored; the expiry is the
            // purchase time plus the timeline.
            return purchase.getPurchaseTime() + type.getUpfrontTimeline();
        }

        Date expiry = purchase.getExpireDate();

        return expiry == null ? 0 : expiry.getTime();
    }
}
