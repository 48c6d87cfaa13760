/*
 * Keeps one in-memory record of the app's purchases and answers every question about Pro from it.
 * Play answers enter through configure, replacePlayPurchases and update; server answers enter
 * through replaceVerified, replace and onServerEnded. Each of these ends in changed(), which
 * caches the premium state again. All readers go through entitling(), so one rule decides Pro
 * everywhere, and the synchronized methods lock on the single instance. A launch check calls
 * beginValidation, feeds in the answers, calls settle, then endValidation.
 */
package com.quavotec.pfei.purchase;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.webaccess.SimulatedWebAccessServer;
import com.quavotec.pfei.database.room.entities.PurchaseSync;
import com.quavotec.pfei.purchase.model.PurchaseCountType;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.purchase.model.PurchaseViewState;
import com.quavotec.pfei.purchase.renewal.BillingPeriod;
import com.quavotec.pfei.purchase.renewal.Iso8601Duration;
import com.quavotec.pfei.purchase.renewal.SubscriptionPlan;
import com.quavotec.pfei.purchase.service.model.SyncResponse;
import com.quavotec.pfei.purchase.service.request.InAppRequestManager;
import com.quavotec.pfei.utils.Logger;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The purchases the app knows of and what they give. Purchases come from Google Play (the billing
 * client), from the purchase server (verified purchase sync rows) and from the web shop (web
 * access); Pro is given only by one of them, or by the entitlement last confirmed from Google Play
 * while that record stays valid. Everything else here is derived from them.
 * <p>
 * The last premium state is cached in preferences for places without billing. While a validation
 * runs, the cache only drops to free once {@link #settle} says so.
 */
public final class PurchaseManager {

    /**
     * Holds the last cached premium flag, written by changed() and settle() and read by
     * hasFullAccessCached().
     */
    private static final String FULL_ACCESS_CACHE = "com.quavotec.pfei.full.access.cache.key";
    /**
     * Counts are stored as {@code purchase.count.key:<count type>:<product id>}.
     */
    private static final String COUNT_PREFIX = "purchase.count.key:";
    private static final String PLAY_SUBSCRIPTIONS = "https://play.google.com/store/account/subscriptions";
    private static final String APP_STORE_SUBSCRIPTIONS = "https://apps.apple.com/account/subscriptions";
    /**
     * Sent as the package parameter of the Play manage link.
     */
    private static final String PACKAGE_NAME = "com.quavotec.pfei";

    /**
     * One-off products of the first versions of the app. Each of them still unlocks it.
     */
    private static final List<String> OLD_PRODUCTS = Arrays.asList(
            "com.quavotec.pfei.reminders",
            "com.quavotec.pfei.extralevels",
            "com.quavotec.pfei.results",
            "com.quavotec.pfei.colours",
            "com.quavotec.pfei.discreet",
            "com.quavotec.pfei.customlevels");

    /**
     * Created lazily by getInstance(), which locks on the class; the instance methods lock on the
     * instance itself.
     */
    private static PurchaseManager instance;

    /**
     * Purchases Google Play reported, each with the moment it became known.
     */
    private final Map<PurchaseModel, Long> play = new LinkedHashMap<>();
    /**
     * Purchases the purchase server verified.
     */
    private final List<PurchaseModel> verified = new ArrayList<>();
    /**
     * Product details by product id, filled by patchDetails; until a product's details are patched
     * in, price lookups give null and trial checks give false.
     */
    private final Map<String, ProductDetails> details = new HashMap<>();
    /**
     * Validations running now, see {@link #beginValidation()}.
     */
    private int validations;

    /**
     * The preferences the stores below were built on; they are built again when the registered
     * preferences change.
     */
    private PreferenceApi preferenceApi;
    /**
     * These four stores stay null until prefs() first runs, which is why each getter calls it.
     */
    private WebAccess webAccess;
    private EndedPurchases endedPurchases;
    private MissingFromBillingResponse missingFromBillingResponse;
    private ConfirmedEntitlement confirmedEntitlement;

    private PurchaseManager() {
    }

    public static synchronized PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    // ---- Validation ----

    /**
     * A launch validation starts: until it ends, a premium state that drops is not cached before
     * {@link #settle} decides, since Play and the server may just not have answered yet.
     */
    public synchronized void beginValidation() {
        validations++;
        Logger.i("Purchase validation begins. Running: %d", validations);
    }

    public synchronized void endValidation() {
        // Clamped at zero: an extra end would otherwise make the count negative, and changed()
        // would then never cache a drop to free again.
        validations = Math.max(0, validations - 1);
        Logger.i("Purchase validation ends. Running: %d", validations);
    }

    /**
     * Decides the entitlement once Play and the server had their say: an active purchase is
     * confirmed, none clears the confirmed record, and an unknown answer keeps everything.
     */
    public synchronized ConfirmedEntitlement.Verdict settle(boolean playAnswered, boolean serverPending) {
        // One timestamp serves both the verdict and the confirmation, so they agree on which
        // purchases are still running.
        long now = System.currentTimeMillis();
        List<PurchaseModel> entitling = entitling(now);
        ConfirmedEntitlement.Verdict verdict =
                ConfirmedEntitlement.decide(!entitling.isEmpty(), playAnswered, serverPending);

        if (verdict == ConfirmedEntitlement.Verdict.ACTIVE) {
            // only a purchase Play reported is confirmed
            for (PurchaseModel purchase : entitling) {
                // entitling() lists server purchases first, so the loop skips them and confirms
                // the first one Play also holds; when every entitling purchase is server-only,
                // nothing is confirmed.
                if (play.containsKey(purchase)) {
                    getConfirmedEntitlement().confirm(purchase, now);
                    break;
                }
            }
        } else if (verdict == ConfirmedEntitlement.Verdict.NONE) {
            getConfirmedEntitlement().clear();
        }

        // Unlike changed(), this write ignores running validations: a settled verdict stores the
        // current premium state even mid-validation, while UNKNOWN leaves the cache as it was.
        if (verdict != ConfirmedEntitlement.Verdict.UNKNOWN) {
            prefs().put(FULL_ACCESS_CACHE, isPremium());
        }
        return verdict;
    }

    // ---- Purchases ----

    /**
     * Adds purchases Play reported without a full answer.
     */
    public synchronized void configure(List<PurchaseModel> purchases) {
        long now = System.currentTimeMillis();
        // Every purchase gets the same time; one already known is replaced and moves to the end
        // with the new time.
        for (PurchaseModel purchase : purchases) {
            put(purchase, now);
        }
        Logger.i("Play purchases configured: %d. Known: %d", purchases.size(), play.size());
        changed();
    }

    /**
     * Replaces the purchases known from Play with a full answer to a check asked at
     * {@code askedAt}. Purchases made after that moment are kept.
     */
    public synchronized void replacePlayPurchases(List<PurchaseModel> purchases, long askedAt) {
        // Example: Play holds A at 100 and B at 300, and a check asked at 200 answers [A]. A is
        // stored at 200, B stays at 300 because it was reported after the question, and a C known
        // at 150 but missing from the answer is dropped.
        Map<PurchaseModel, Long> known = new LinkedHashMap<>();
        for (PurchaseModel purchase : purchases) {
            known.put(purchase, askedAt);
        }
        for (Map.Entry<PurchaseModel, Long> entry : play.entrySet()) {
            // Entries in the answer come first and are not overwritten, so a purchase found in
            // both keeps askedAt as its time.
            if (entry.getValue() > askedAt && !known.containsKey(entry.getKey())) {
                known.put(entry.getKey(), entry.getValue());
            }
        }
        play.clear();
        play.putAll(known);
        Logger.i("Play purchases replaced: %d", play.size());
        changed();
    }

    /**
     * Replaces the purchases verified by the purchase server.
     */
    public synchronized void replaceVerified(PurchaseModel[] purchases) {
        // Play purchases and the confirmed record are left alone, so Pro from Play survives an
        // empty server answer.
        verified.clear();
        verified.addAll(Arrays.asList(purchases));
        Logger.i("Verified purchases replaced: %d", verified.size());
        changed();
    }

    /**
     * A purchase just made: Play confirmed it.
     */
    public synchronized void update(PurchaseModel purchase) {
        long now = System.currentTimeMillis();
        put(purchase, now);
        // Confirmed at once, without waiting for settle, because Play itself has just reported
        // this purchase.
        getConfirmedEntitlement().confirm(purchase, now);
        Logger.i("Purchase updated: %s", purchase);
        changed();
    }

    /**
     * Caches the premium state again.
     */
    public synchronized void update() {
        changed();
        // Logs the cached value, which during a validation may still be premium while isPremium()
        // is not.
        Logger.i("Purchases updated. Premium: %s", hasFullAccessCached());
    }

    /**
     * Takes a newer copy of a known purchase, e.g. the server's answer about it.
     */
    public synchronized void replace(PurchaseModel purchase) {
        // Removing and putting back swaps in the newer copy but keeps the first-seen time, and
        // moves the entry to the end of Play's order; a purchase that neither list holds is not
        // added.
        Long time = play.remove(purchase);
        if (time != null) {
            play.put(purchase, time);
        }
        int index = verified.indexOf(purchase);
        if (index >= 0) {
            verified.set(index, purchase);
        }
        changed();
    }

    /**
     * The account signed out: only the server purchases of the rows kept on the device stay,
     * and the web access goes.
     */
    public synchronized void logout(Set<String> productIds) {
        // Play purchases and the confirmed entitlement are untouched, so Pro from them outlasts
        // the logout.
        List<PurchaseModel> kept = new ArrayList<>();
        for (PurchaseModel purchase : verified) {
            if (productIds.contains(purchase.getProductId())) {
                kept.add(purchase);
            }
        }
        verified.clear();
        verified.addAll(kept);
        getWebAccess().clear();
        Logger.i("Purchases after logout. Verified: %d", verified.size());
        changed();
    }

    /**
     * The server found these purchases ended: they give nothing any more.
     */
    public synchronized void onServerEnded(List<PurchaseSync> ended) {
        if (ended.isEmpty()) {
            // Nothing to remove, so the cache is not rewritten either.
            return;
        }
        Set<String> tokens = new HashSet<>();
        Set<String> products = new HashSet<>();
        for (PurchaseSync sync : ended) {
            tokens.add(sync.getToken());
            products.add(sync.getProductId());
        }
        // Purchases are removed by token, but the confirmed record is cleared by product, so any
        // ended purchase of the same product clears it.
        play.keySet().removeIf(purchase -> tokens.contains(purchase.getToken()));
        verified.removeIf(purchase -> tokens.contains(purchase.getToken()));
        if (products.contains(getConfirmedEntitlement().productId())) {
            getConfirmedEntitlement().clear();
        }
        Logger.i("Server ended purchases: %d", ended.size());
        changed();
    }

    /**
     * The stored web access was updated from a shop answer.
     */
    public synchronized void onWebAccessChanged() {
        changed();
    }

    /**
     * The purchases known from Play.
     */
    public synchronized PurchaseModel[] purchasesArray() {
        // In the order the entries sit in the map: first report, or last re-put.
        return play.keySet().toArray(new PurchaseModel[0]);
    }

    /**
     * An upfront purchase from Play whose time is over, so it can be bought again; or null.
     */
    public synchronized PurchaseModel getConsume() {
        long now = System.currentTimeMillis();
        for (PurchaseModel purchase : play.keySet()) {
            PurchaseType type = PurchaseType.with(purchase.getProductId());
            // Example: a purchase bought at 1000 with a timeline of 500 is returned from now =
            // 1500 on; entitles() stops counting it at that same moment, since it requires
            // purchaseTime + timeline > now.
            if (type.isUpfront() && purchase.getPurchaseTime() + type.getUpfrontTimeline() <= now) {
                return purchase;
            }
        }
        return null;
    }

    // ---- Premium ----

    /**
     * Pro from a purchase of Play or the server, from the web shop, or from the entitlement last
     * confirmed by Play while it stays valid.
     */
    public synchronized boolean isPremium() {
        long now = System.currentTimeMillis();
        // Any one source is enough: purchases are checked first, then the web shop, then the
        // confirmed record.
        return !entitling(now).isEmpty() || hasWebAccess() || getConfirmedEntitlement().keepsPro(now);
    }

    /**
     * The premium state last cached, for places where billing does not run.
     */
    public synchronized boolean hasFullAccessCached() {
        // False until something has cached a value.
        return prefs().get(FULL_ACCESS_CACHE, false);
    }

    /**
     * Whether the web shop's access covers the signed-in account now.
     */
    public synchronized boolean hasWebAccess() {
        // A simulated account stored in preferences takes precedence over the signed-in user; with
        // neither, the uid passed on is null.
        String uid = SimulatedWebAccessServer.simulatedAccount(prefs());
        if (uid == null) {
            AccountApi accountApi = AppServices.get(AccountApi.class);
            uid = accountApi.isSingedIn() && accountApi.getUser() != null ? accountApi.getUser().getUid() : null;
        }
        return getWebAccess().covers(uid, System.currentTimeMillis());
    }

    public synchronized boolean hasOldPurchase() {
        // Both sources are searched, and a purchased old product counts with no time limit.
        for (PurchaseModel purchase : all()) {
            if (purchase.isPurchased() && OLD_PRODUCTS.contains(purchase.getProductId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether Play reported a purchase that gives Pro, which an account would back up.
     */
    public synchronized boolean hasPurchaseForBackup() {
        // Only Play's purchases are looked at; a purchase known solely from the server does not
        // count.
        long now = System.currentTimeMillis();
        for (PurchaseModel purchase : play.keySet()) {
            if (entitles(purchase, now)) {
                return true;
            }
        }
        return false;
    }

    // ---- Active purchase ----

    /**
     * The purchase that gives Pro: a full one first, else the first one, server ones before Play
     * ones. Null without one.
     */
    public synchronized PurchaseModel getActive() {
        // Example: entitling holds a monthly subscription from the server and a full purchase from
        // Play; the full one is returned although it comes second.
        List<PurchaseModel> entitling = entitling(System.currentTimeMillis());
        for (PurchaseModel purchase : entitling) {
            if (OLD_PRODUCTS.contains(purchase.getProductId())
                    || PurchaseType.with(purchase.getProductId()).isFull()) {
                return purchase;
            }
        }
        return entitling.isEmpty() ? null : entitling.get(0);
    }

    public synchronized String getActiveProduct() {
        PurchaseModel active = getActive();
        return active == null ? null : active.getProductId();
    }

    public synchronized String getActiveSku() {
        return getActiveProduct();
    }

    public synchronized PurchaseType getActivePurchaseType() {
        return PurchaseType.with(getActiveProduct());
    }

    public synchronized String getActiveToken() {
        PurchaseModel active = getActive();
        return active == null ? null : active.getToken();
    }

    /**
     * The Play product type of the active purchase ("subs" or "inapp").
     */
    public synchronized String getActiveType() {
        PurchaseModel active = getActive();
        return active == null ? null : active.getProductType();
    }

    /**
     * The active purchase when it is a subscription that renews, or null.
     */
    public synchronized PurchaseModel getActiveSubscription() {
        PurchaseModel active = getActive();
        // A subscription that no longer renews gives null here, though it may still give Pro until
        // it expires.
        return active != null && PurchaseType.with(active.getProductId()).isSub() && active.isAutoRenewing()
                ? active : null;
    }

    /**
     * Whether the active purchase is known from Play on this device.
     */
    public synchronized boolean isBillingLocal() {
        PurchaseModel active = getActive();
        // Either the purchase's own flag or its presence in Play's map is enough.
        return active != null && (active.isBillingLocal() || play.containsKey(active));
    }

    public synchronized boolean isIOSSubscription() {
        PurchaseModel active = getActive();
        return active != null && active.isIOS() && PurchaseType.with(active.getProductId()).isSub();
    }

    /**
     * When the active purchase ends: an upfront one after its timeline, others at the expiry the
     * server reported. Null when unknown.
     */
    public synchronized String getEndDate() {
        PurchaseModel active = getActive();
        if (active == null) {
            return null;
        }
        PurchaseType type = PurchaseType.with(active.getProductId());
        // Upfront example: bought at 1000 with a timeline of 500, it ends at 1500; a subscription
        // uses the server's expiry, which may be null.
        Date end = type.isUpfront()
                ? new Date(active.getPurchaseTime() + type.getUpfrontTimeline())
                : active.getExpireDate();
        // Formatted in the default locale's medium date style.
        return end == null ? null : DateFormat.getDateInstance(DateFormat.MEDIUM).format(end);
    }

    /**
     * The view state of the active purchase, CANCELLED for a subscription that no longer renews.
     */
    public synchronized PurchaseViewState getState() {
        PurchaseModel active = getActive();
        // Checked before stateFromActive so that a cancelled subscription shows as cancelled,
        // whatever its tier.
        if (active != null && PurchaseType.with(active.getProductId()).isSub() && !active.isAutoRenewing()) {
            return PurchaseViewState.CANCELLED;
        }
        return stateFromActive();
    }

    /**
     * The view state of the active purchase's type. Without a purchase: PREMIUM for Pro from the
     * web shop or the confirmed record, FREE for a free concession, NONE_TRIAL while the free trial
     * can still be taken, NONE otherwise.
     */
    public synchronized PurchaseViewState stateFromActive() {
        PurchaseModel active = getActive();
        if (active == null) {
            // With no active purchase, Pro can only come from the web shop or the confirmed
            // record.
            if (isPremium()) {
                return PurchaseViewState.PREMIUM;
            }
            if (AppServices.get(ConcessionApi.class).isFreeUnlocked()) {
                return PurchaseViewState.FREE;
            }
            // hasFreeTrial stays false until the trial product's details are patched in, so NONE
            // shows before prices load.
            boolean trial = hasFreeTrial(PurchaseUtils.getTrialPurchase().getActiveProduct())
                    && !AppServices.get(AccessApi.class).isFreeTrialUsed();
            return trial ? PurchaseViewState.NONE_TRIAL : PurchaseViewState.NONE;
        }

        PurchaseType type = PurchaseType.with(active.getProductId());
        switch (type) {
            case MONTHLY_SUBSCRIPTION:
            case MONTHLY_ON_BOARDING_SUB:
                return PurchaseViewState.SUBSCRIBE_MONTHLY;
            case MONTH_6:
                return PurchaseViewState.SUBSCRIBE_6_MONTH;
            case ANNUAL_SUBSCRIPTION:
                return PurchaseViewState.SUBSCRIBE_ANNUAL;
            case ANNUAL_ON_BOARDING:
                return PurchaseViewState.SUBSCRIBE_ANNUAL_TRIAL;
            case CONCESSION_MONTHLY:
                return PurchaseViewState.CONCESSION_MONTHLY;
            case CONCESSION_6_MONTH:
                return PurchaseViewState.CONCESSION_6_MONTH;
            default:
                if (type.isSub()) {
                    // concession annual and the low-income tiers
                    return PurchaseViewState.CONCESSION_ANNUAL;
                }
                // Among non-subscriptions, upfront types get UPFRONT and every other type PREMIUM.
                return type.isUpfront() ? PurchaseViewState.UPFRONT : PurchaseViewState.PREMIUM;
        }
    }

    /**
     * Where the active subscription is managed on Google Play; the subscriptions page without one.
     */
    public synchronized String getManage() {
        PurchaseModel active = getActive();
        if (active == null || !PurchaseType.with(active.getProductId()).isSub()) {
            return PLAY_SUBSCRIPTIONS;
        }
        // The product id and package name become query parameters, so the link opens that
        // subscription.
        return PLAY_SUBSCRIPTIONS + "?sku=" + active.getProductId() + "&package=" + PACKAGE_NAME;
    }

    /**
     * Where the user manages or cancels the subscription: the App Store for an iOS one, Google
     * Play otherwise.
     */
    public synchronized String getRedirectUrl() {
        // The App Store is chosen only for an active iOS subscription; every other case goes
        // through getManage().
        return isIOSSubscription() ? APP_STORE_SUBSCRIPTIONS : getManage();
    }

    /**
     * Asks the purchase server about one purchase. The observer gets the server's purchase, or
     * null when the server did not report it as purchased.
     */
    public void queryPurchaseFromServer(String productId, String token, String productType,
                                        boolean isBillingLocal, Observer<PurchaseModel> observer) {
        // The request is built from a single sync row carrying the token, product and type.
        PurchaseSync sync = new PurchaseSync();
        sync.setToken(token);
        sync.setProductId(productId);
        sync.setProductType(productType);

        // Not synchronized, and no state here is changed: the answer goes only to the observer.
        new InAppRequestManager(Collections.singletonList(sync), new InAppRequestManager.InAppSyncCallback() {
            @Override
            public void onError(List<PurchaseSync> items) {
                observer.onChanged(null);
            }

            @Override
            public void onResponse(List<PurchaseSync> items, List<SyncResponse> responses) {
                // Only the first response is read, and an empty list counts as not purchased; an
                // answer that is not a product only needs to not be failed.
                SyncResponse response = responses.isEmpty() ? null : responses.get(0);
                // 0 is purchased for a product
                boolean purchased = response != null && !response.isFailed()
                        && !(response.isProduct() && response.getPurchaseState() != 0);
                observer.onChanged(purchased ? PurchaseModel.as(response, isBillingLocal) : null);
            }
        }).sync();
    }

    // ---- Products ----

    public synchronized void patchDetails(String productId, ProductDetails productDetails) {
        // A later call for the same id replaces the earlier details.
        details.put(productId, productDetails);
    }

    public synchronized ProductDetails getDetail(String productId) {
        return details.get(productId);
    }

    /**
     * The formatted price Play gave for the product: the one-off price, or the price a
     * subscription renews at. Null before its details came.
     */
    public synchronized String getDirectPrice(String productId) {
        ProductDetails productDetails = getDetail(productId);
        if (productDetails == null) {
            return null;
        }
        // One-off products carry a single one-time offer; everything else is priced through the
        // phase PurchaseUtils.pricing picks.
        if (BillingClient.ProductType.INAPP.equals(productDetails.getProductType())) {
            ProductDetails.OneTimePurchaseOfferDetails offer = productDetails.getOneTimePurchaseOfferDetails();
            return offer == null ? null : offer.getFormattedPrice();
        }
        ProductDetails.PricingPhase pricing = PurchaseUtils.pricing(productDetails);
        return pricing == null ? null : pricing.getFormattedPrice();
    }

    public synchronized String getPrice(PurchaseType type) {
        return getDirectPrice(type.getActiveProduct());
    }

    /**
     * Whether the first offer of the product starts with a free trial.
     */
    public synchronized boolean hasFreeTrial(String productId) {
        // Only the first subscription offer is examined; one-off products and missing details give
        // false.
        ProductDetails productDetails = getDetail(productId);
        if (productDetails == null || productDetails.getSubscriptionOfferDetails() == null
                || productDetails.getSubscriptionOfferDetails().isEmpty()) {
            return false;
        }
        return !PurchaseUtils.freeTrial(productDetails.getSubscriptionOfferDetails().get(0)).isZero();
    }

    /**
     * The renewal period, trial and price of a subscription from its Play details. Null before
     * the details came or for a product that is no subscription.
     */
    public synchronized SubscriptionPlan getSubscriptionPlan(String productId) {
        ProductDetails productDetails = getDetail(productId);
        ProductDetails.PricingPhase pricing = PurchaseUtils.pricing(productDetails);
        // Without a pricing phase there is no plan to build.
        if (pricing == null) {
            return null;
        }
        BillingPeriod trial = PurchaseUtils.freeTrial(productDetails.getSubscriptionOfferDetails().get(0));
        // The billing period is an ISO 8601 duration string, such as P1M for a month, parsed into
        // a period; the price stays in micros with its currency code.
        return new SubscriptionPlan(Iso8601Duration.parse(pricing.getBillingPeriod()), trial,
                pricing.getPriceAmountMicros(), pricing.getPriceCurrencyCode());
    }

    public PurchaseType getMonthly(boolean concession) {
        // Gives the concession tier when asked and the standard one otherwise; getSixMonth does
        // the same for six months.
        return concession ? PurchaseType.CONCESSION_MONTHLY : PurchaseType.MONTHLY_SUBSCRIPTION;
    }

    public PurchaseType getSixMonth(boolean concession) {
        return concession ? PurchaseType.CONCESSION_6_MONTH : PurchaseType.MONTH_6;
    }

    // ---- Counts ----

    /**
     * Counts one more purchase of the product of the given kind and returns the count.
     */
    public synchronized int savePurchaseCount(String productId, PurchaseCountType type) {
        // Example: the first HISTORY count of product p1 reads the default 0 under
        // purchase.count.key:HISTORY:p1 and stores 1.
        String key = COUNT_PREFIX + type.name() + ":" + productId;
        int count = prefs().get(key, 0) + 1;
        prefs().put(key, count);
        return count;
    }

    public synchronized void dropPurchaseHistoryCount() {
        // Only HISTORY counts go; counts of other types stay and still count in
        // findAnySubscriptionTaken().
        prefs().clearByPrefix(COUNT_PREFIX + PurchaseCountType.HISTORY.name() + ":");
    }

    /**
     * A subscription the user has taken, known or counted; null when none.
     */
    public synchronized String findAnySubscriptionTaken() {
        // Known purchases come first and count even when expired, since only isPurchased is
        // checked.
        for (PurchaseModel purchase : all()) {
            if (purchase.isPurchased() && PurchaseType.with(purchase.getProductId()).isSub()) {
                return purchase.getProductId();
            }
        }
        for (Map.Entry<String, ?> entry : prefs().getByPrefix(COUNT_PREFIX).entrySet()) {
            String key = entry.getKey();
            // The search starts past the prefix's own colon, so it finds the one after the type:
            // purchase.count.key:HISTORY:p1 yields p1, and colons inside the product id survive.
            String productId = key.substring(key.indexOf(':', COUNT_PREFIX.length()) + 1);
            // Only positive Integer values count; any other stored value is skipped.
            if (PurchaseType.with(productId).isSub() && entry.getValue() instanceof Integer
                    && (Integer) entry.getValue() > 0) {
                return productId;
            }
        }
        return null;
    }

    // ---- Stores ----

    public synchronized WebAccess getWebAccess() {
        // Called for its side effect: it creates the stores on first use and rebuilds them when
        // the registered preferences changed.
        prefs();
        return webAccess;
    }

    public synchronized EndedPurchases getEndedPurchases() {
        prefs();
        return endedPurchases;
    }

    public synchronized MissingFromBillingResponse getMissingFromBillingResponse() {
        prefs();
        return missingFromBillingResponse;
    }

    public synchronized ConfirmedEntitlement getConfirmedEntitlement() {
        prefs();
        return confirmedEntitlement;
    }

    // ---- Private ----

    private PreferenceApi prefs() {
        PreferenceApi api = AppServices.get(PreferenceApi.class);
        // Compared by identity; a new instance rebuilds all four stores, and whatever the old
        // store objects held in memory is not carried over.
        if (api != preferenceApi) {
            preferenceApi = api;
            webAccess = new WebAccess(api);
            endedPurchases = new EndedPurchases(api);
            missingFromBillingResponse = new MissingFromBillingResponse(api);
            confirmedEntitlement = new ConfirmedEntitlement(api);
        }
        return api;
    }

    /**
     * Caches the premium state; while a validation runs, only a premium one.
     */
    private void changed() {
        boolean premium = isPremium();
        // Example: with a validation running and isPremium() false, a cached true stays until
        // settle(), or until a change after endValidation(); a true result is always written.
        if (premium || validations == 0) {
            prefs().put(FULL_ACCESS_CACHE, premium);
        }
    }

    private void put(PurchaseModel purchase, long time) {
        // a map keeps the key it first got, so the older copy is removed first
        play.remove(purchase);
        // Putting it anew also moves the entry to the end of the iteration order.
        play.put(purchase, time);
    }

    /**
     * Server purchases first, then Play purchases.
     */
    private Collection<PurchaseModel> all() {
        List<PurchaseModel> all = new ArrayList<>(verified);
        all.addAll(play.keySet());
        return all;
    }

    /**
     * The purchases that give Pro now, each token once, server ones first.
     */
    private List<PurchaseModel> entitling(long now) {
        // A LinkedHashSet keeps the first of two equal purchases, so the server copy wins over
        // Play's and the order is kept.
        Set<PurchaseModel> entitling = new LinkedHashSet<>();
        for (PurchaseModel purchase : all()) {
            if (entitles(purchase, now)) {
                entitling.add(purchase);
            }
        }
        return new ArrayList<>(entitling);
    }

    /**
     * A purchased old product or full access for good; an upfront payment within its years; a
     * subscription before its reported expiry.
     */
    private static boolean entitles(PurchaseModel purchase, long now) {
        // Rows that are not purchased never entitle, whatever their type.
        if (!purchase.isPurchased()) {
            return false;
        }
        if (OLD_PRODUCTS.contains(purchase.getProductId())) {
            return true;
        }
        PurchaseType type = PurchaseType.with(purchase.getProductId());
        if (type.isUpfront()) {
            // Strictly before the end: at exactly purchaseTime + timeline it no longer entitles,
            // and getConsume() offers it instead.
            return purchase.getPurchaseTime() + type.getUpfrontTimeline() > now;
        }
        if (type.isSub()) {
            // A subscription without a reported expiry counts as running.
            return purchase.getExpireDate() == null || purchase.getExpireDate().getTime() > now;
        }
        // Any other type entitles only when it is full.
        return type.isFull();
    }
}
