/*
 * Wraps the Play Billing client so that each connection runs one startup check. connect starts the
 * handshake, and a successful setup queries in-app and subscription purchases; when both answers
 * are in, the purchases are applied to PurchaseManager, stored, acknowledged and uploaded, and
 * product details for both types are then queried. Answers are counted against SYNC_COUNT, and a
 * BillingCheck gathers codes and tokens, which reportCheck logs once before closeAfterCheck ends
 * the connection, waiting on pending acknowledges. A main-thread timeout and the disconnect
 * callback end checks Play leaves unfinished. makePurchase launches the billing flow, whose result
 * comes back through onPurchasesUpdated.
 */
package com.quavotec.pfei.purchase.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.access.type.AccessTier;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.event.EventApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.log.LogCollector;
import com.quavotec.pfei.api.newsletter.NewsletterApi;
import com.quavotec.pfei.api.newsletter.model.NewsletterList;
import com.quavotec.pfei.api.newsletter.model.NewsletterTag;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.room.entities.PurchaseRecord;
import com.quavotec.pfei.purchase.EndedPurchases;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.PurchaseUtils;
import com.quavotec.pfei.purchase.model.PurchaseCountType;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.purchase.renewal.RenewalReporter;
import com.quavotec.pfei.purchase.renewal.SubscriptionTrial;
import com.quavotec.pfei.purchase.service.InAppSyncApi;
import com.quavotec.pfei.purchase.service.job.local.DeletePurchase;
import com.quavotec.pfei.purchase.service.job.local.InsertPurchase;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.DebugUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The class is its own setup, purchases-updated and acknowledge listener, so every Play callback
 * for the main connection and for consume's short-lived client lands on this one instance and its
 * shared state.
 */
public class BillingApiClientImpl implements BillingApiClient, BillingClientStateListener, PurchasesUpdatedListener,
        AcknowledgePurchaseResponseListener {
    /**
     * Number of queries per round: in-app and subscriptions.
     */
    private static final int SYNC_COUNT = 2;
    /**
     * Upper bound for how long a billing check may linger (in milliseconds).
     */
    private static final long CHECK_TIMEOUT = 15_000;

    /**
     * In-app specific context
     */
    private final Context context;
    /**
     * Services are looked up once in the constructor and used from the Play callbacks to store,
     * upload, report and tag purchases.
     */
    private final BackupApi backupApi;
    private final InAppSyncApi inAppSyncApi;
    private final EventApi eventApi;
    private final ConcessionApi concessionApi;
    private final JobApi jobApi;
    private final PreferenceApi preferenceApi;
    private final NewsletterApi newsletterApi;
    private final AccessApi accessApi;
    private final PurchaseManager purchaseManager;

    /**
     * Billing api client.
     */
    private final BillingClient billingClient;

    /**
     * Counts purchase answers in the current round: it reaches SYNC_COUNT when both types have
     * answered and is reset to 0 then, in refresh and in endUnanswered.
     */
    private final AtomicInteger syncPurchaseCount = new AtomicInteger(0);
    /**
     * Counts detail answers, good or bad, so the round ends exactly once on the second answer and
     * is reset to 0 there.
     */
    private final AtomicInteger queryDetailsCount = new AtomicInteger(0);

    /**
     * Caches of query action
     */
    private final List<Purchase> purchasesCache = new LinkedList<>();
    /**
     * Purchases Play still reports although the server already ended them and which are due for a recheck.
     */
    private final List<PurchaseModel> recheck = Collections.synchronizedList(new ArrayList<>());

    /**
     * Set by disconnect, onBillingServiceDisconnected and closeAfterCheck, and never set back to
     * false in this class, so once closed, connect fails and syncPurchases applies nothing.
     */
    private boolean connectionClosed = false;
    /**
     * Set by connect; receives errors, connection status, cancels and purchase results.
     */
    private BillingApiCallback billingApiCallback;
    /**
     * Details collected during the current startup check, dropped into the log once it ends.
     */
    private BillingCheck check;
    /**
     * Outcome of the billing setup handshake (BillingResponseCode), once Play has answered it.
     */
    private int setupCode = Integer.MIN_VALUE;
    /**
     * True while the setup handshake awaits Play's single answer.
     */
    private boolean awaitingSetup = false;
    /**
     * Wall-clock moment the connection was last requested.
     */
    private long askedAt;
    /**
     * Ends a check Play never answers.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by connect when a check exists and removed by reportCheck, so it fires only if no
     * path has logged the check within CHECK_TIMEOUT.
     */
    private final Runnable checkTimeout = this::onCheckTimeout;
    /**
     * Makes sure an unanswered check is ended only once.
     */
    private volatile boolean abandoned = false;
    /**
     * Acknowledge calls for fresh purchases still awaiting Play's answer.
     */
    private final AtomicInteger pendingAcks = new AtomicInteger(0);
    /**
     * The check is over, but the connection waits for pending acknowledges to be answered before it closes.
     */
    private volatile boolean closeWhenAcknowledged = false;

    /**
     * Builds the client with pending one-time purchases enabled and this instance as purchase
     * listener, so launchBillingFlow results arrive in onPurchasesUpdated.
     */
    public BillingApiClientImpl(Context context) {
        this.context = context;

        backupApi = AppServices.get(BackupApi.class);
        inAppSyncApi = AppServices.get(InAppSyncApi.class);
        eventApi = AppServices.get(EventApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        jobApi = AppServices.get(JobApi.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        newsletterApi = AppServices.get(NewsletterApi.class);
        accessApi = AppServices.get(AccessApi.class);
        purchaseManager = PurchaseManager.getInstance();

        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts().build()
                )
                .setListener(this)
                .build();
    }

    /**
     * Returns true only when the connection request was sent; the real outcome arrives later in
     * onBillingSetupFinished, onBillingServiceDisconnected or onCheckTimeout.
     */
    @Override
    public boolean connect(BillingApiCallback callback) {
        this.billingApiCallback = callback;
        // Details-only connects get no BillingCheck, so they arm no timeout, log no check and are
        // never closed by closeAfterCheck.
        if (!callback.syncDetailsOnly()) {
            check = startCheck();
        }

        // Because connectionClosed is never cleared, calling connect again on the same instance
        // after any close ends here with ALREADY_CLOSED.
        if (connectionClosed) {
            Logger.e("Failed to start closed connection.");
            reportCheck();
            showError(BillingErrorType.ALREADY_CLOSED, null);
            return false;
        }

        try {
            Logger.i("Start in-app connection...");
            // askedAt is later handed to replacePlayPurchases along with this connect's purchase
            // list.
            askedAt = System.currentTimeMillis();
            // Must be set before startConnection: onBillingSetupFinished ignores any answer that
            // arrives while this is false.
            awaitingSetup = true;
            if (check != null) {
                handler.postDelayed(checkTimeout, CHECK_TIMEOUT);
            }
            billingClient.startConnection(this);
            return true;
        } catch (Exception e) {
            // reportCheck also removes the timeout that was just posted, so a failed start is
            // logged once and not reported again after CHECK_TIMEOUT.
            reportCheck();
            showError(BillingErrorType.START_EXCEPTION);
            Logger.logEx(e, "Exception when start billing connection. Message: %s", e.getMessage());
            return false;
        }
    }

    /**
     * Re-query the purchases and details without tearing down the connection. Only valid while the
     * client is connected and the connection has not been closed.
     */
    @Override
    public boolean refresh() {
        // isConnected needs both isReady and the CONNECTED state, so a client that is still
        // connecting is refused as well.
        boolean isConnected = isConnected();
        if (!isConnected || connectionClosed) {
            Logger.w("Cannot refresh billing state. Connected: %s. Closed: %s", isConnected, connectionClosed);
            return false;
        }

        Logger.i("Refresh billing purchases state");
        // Clears the previous round so purchases and rechecks already applied are neither counted
        // nor synced a second time.
        syncPurchaseCount.set(0);
        purchasesCache.clear();
        recheck.clear();

        // Play gives one setup answer per connection, so the stored setupCode is fed to the new
        // check in its place.
        check = startCheck();
        // Replays the setup BillingResponseCode reported at connect; no second answer will come
        check.onSetup(setupCode);

        // Sync purchases with Google Play
        queryPurchases();
        return true;
    }

    /**
     * Make purchase action.
     *
     * @param purchase activity launching the billing flow.
     * @param type     purchase type to buy.
     */
    @Override
    public void makePurchase(Activity purchase, PurchaseType type) {
        // An empty id or the literal "N/A" means the type has no buyable product and is reported
        // as PURCHASE_ERROR.
        final String productId = type.getActiveProduct();
        if (!TextUtils.isEmpty(productId) && !"N/A".equalsIgnoreCase(productId)) {
            // The debug path feeds a fake OK result straight into onPurchasesUpdated without any
            // connection; its debug token makes that method skip acknowledge and upload.
            if (DebugUtils.isDebugPurchase(preferenceApi)) {
                // <- [block] If debug purchase adding purchase will trigger following code.
                Logger.i("Debug purchase requested: %s", productId);
                onPurchasesUpdated(
                        BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK)
                                .setDebugMessage("Fake purchases").build(),
                        Collections.singletonList(DebugUtils.debugPurchase(type))
                );
                DebugUtils.reportDebugPurchase(context, preferenceApi);
                return;
            }
            if (!isConnected()) {
                showError(BillingErrorType.NOT_CONNECTED);
                return;
            }
            // Subscriptions are refused early when the device's Play does not support them, before
            // any details are looked up.
            if (type.isSub()) {
                BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
                if (!isResultFine(result)) {
                    showError(BillingErrorType.SUB_NOT_SUPPORTED);
                    return;
                }
            }

            // Details exist only after onDetailsResponse has patched them in, so buying before a
            // details round has finished yields DETAILS_ERROR.
            ProductDetails details = purchaseManager.getDetail(type.getActiveProduct());
            if (details == null) {
                showError(BillingErrorType.DETAILS_ERROR);
                return;
            }

            Logger.i("Make purchase with ID: %s", type.getActiveProduct());
            BillingFlowParams.ProductDetailsParams.Builder detailsParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
            // A subscription flow needs an offer token; the first offer is always used, and the
            // trial tracking records whether that offer carries a free trial.
            if (details.getProductType().equalsIgnoreCase(BillingClient.ProductType.SUBS)) {
                final List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                if (offers == null || offers.isEmpty()) {
                    showError(BillingErrorType.DETAILS_ERROR);
                    return;
                }
                final ProductDetails.SubscriptionOfferDetails offer = offers.get(0);
                detailsParams.setOfferToken(offer.getOfferToken());
                // A new billing flow begun -- a trial, if this offer carries one, starts here.
                SubscriptionTrial.launched(SubscriptionTrial.store(preferenceApi), details.getProductId(),
                        PurchaseUtils.freeTrial(offer), System.currentTimeMillis());
            }

            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    ImmutableList.of(detailsParams.build());
            BillingFlowParams billingParams =
                    BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
            // The result of the flow is not returned here; Play delivers it to onPurchasesUpdated.
            billingClient.launchBillingFlow(purchase, billingParams);
        } else {
            Logger.i("Not valid for purchase.");
            showError(BillingErrorType.PURCHASE_ERROR);
        }
    }

    /**
     * Close connection with billing client if billing client connected.
     */
    @Override
    public void disconnect() {
        // The flag is set even when the client is not ready, so later connect and syncPurchases
        // calls still see the connection as closed.
        connectionClosed = true;
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }

        Logger.i("Connection with billing client is closed.");
    }

    /******************************************************************************************
     * - Billing Client Listener -
     ******************************************************************************************/

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Play's code is kept in setupCode and fed to the check before the branch below decides
        // how to go on.
        final int responseCode = billingResult.getResponseCode();
        Logger.i("Billing setup finished. Message: '%s'. Code: '%d'", billingResult.getDebugMessage(), responseCode);

        // One answer per connect. Late or repeated callbacks must not drive a second connection.
        if (!awaitingSetup) {
            Logger.w("Billing setup answered again, or too late. Ignored: one answer per connect.");
            return;
        }
        // Clearing the flag before any work means a repeated or late callback, including one after
        // endUnanswered, returns at the guard above.
        awaitingSetup = false;
        setupCode = responseCode;

        if (check != null) {
            check.onSetup(responseCode);
        }

        // Both an OK code and a ready client are needed; otherwise the check is logged, NOT_READY
        // is reported with Play's own code, and the connection is closed.
        if (isResultCodeOk(responseCode) && billingClient.isReady()) {
            // <- [Set] Here is the connection has been established.
            Logger.i("In-app has been connected.");
            // The details-only mode skips purchases entirely and goes straight to the details
            // round.
            if (billingApiCallback.syncDetailsOnly()) {
                queryDetails();
            } else {
                queryPurchases();
            }
        } else {
            Logger.e("Error: Billing setup failed. Code: %s. Ready: %s", BillingCheck.codeName(responseCode),
                    billingClient.isReady());
            reportCheck();
            showError(BillingErrorType.NOT_READY, responseCode);
            closeAfterCheck();
        }
    }

    /******************************************************************************************
     * - Purchase Response Listener -
     ******************************************************************************************/

    /* <- [Query] -> [consume] -> [syncPurchases] */
    public void onPurchasesResponse(String productType, BillingResult billingResult, List<Purchase> list) {
        // Answers that arrive after the check was closed, for instance after the timeout, are
        // dropped so they neither sync nor count toward a new round.
        if (isCheckOver()) {
            Logger.w("Purchases answered after the check ended. Ignored. Type: %s", productType);
            return;
        }
        // A failed type is still processed and counted below, so one bad answer cannot stall the
        // round; its list is simply what Play returned.
        final int responseCode = billingResult.getResponseCode();
        if (!isResultFine(billingResult)) {
            Logger.e("Failed to sync user purchases. Type: %s", productType);
        }

        final long now = System.currentTimeMillis();
        final EndedPurchases ended = purchaseManager.getEndedPurchases();
        int purchases = 0, suspended = 0, shadows = 0;
        // Every purchase with a product has its token recorded; suspended ones are only counted,
        // ended tokens count as shadows and are queued when due for recheck, and only PURCHASED
        // ones are cached. Example: a subscriptions list of one suspended, one ended and one
        // purchased gives purchases=1, suspended=1, shadows=1.
        for (Purchase purchase : list) {
            if (purchase == null || purchase.getProducts().isEmpty()) continue;
            if (check != null) check.onReported(purchase.getPurchaseToken());

            if (purchase.isSuspended()) {
                suspended++;
            } else if (ended.contains(purchase.getPurchaseToken())) {
                // Play keeps reporting a subscription the server ended -- not an actual purchase.
                shadows++;
                Logger.w("Play still reports %s, which the server ended. Not a purchase.",
                        purchase.getProducts().get(0));
                if (ended.isDueRecheck(purchase.getPurchaseToken(), now)) {
                    recheck.add(PurchaseModel.as(purchase));
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                purchasesCache.add(purchase);
                purchases++;
            }
        }
        if (check != null) {
            if (ProductType.SUBS.equals(productType)) {
                check.onSubsPurchases(responseCode, purchases, suspended);
            } else {
                check.onInAppPurchases(responseCode, purchases);
            }
            if (shadows > 0) check.onEnded(shadows);
        }

        Logger.i("Got in-app purchases: %d. Query progress: [%d/%d]", list.size(),
                syncPurchaseCount.get() + 1, SYNC_COUNT);

        // The second answer finishes the round whatever the order: INAPP first raises the count to
        // 1, SUBS then raises it to 2, which resets it, syncs the cache and starts details.
        if (syncPurchaseCount.incrementAndGet() == SYNC_COUNT) {
            syncPurchaseCount.set(0);
            syncPurchases();
            queryDetails();
        }
    }

    /**
     * In details-only mode check is null, so isCheckOver is false and details answers are always
     * handled.
     */
    private void onDetailsResponse(String productType, BillingResult result, QueryProductDetailsResult response) {
        if (isCheckOver()) {
            Logger.w("Details answered after the check ended. Ignored. Type: %s", productType);
            return;
        }
        final List<ProductDetails> list = response.getProductDetailsList();
        final int responseCode = result.getResponseCode();
        if (check != null) {
            check.onDetails(responseCode);
        }
        if (isResultFine(result)) {
            // Details are stored by product id, which is where makePurchase looks them up.
            for (ProductDetails details : list) {
                purchaseManager.patchDetails(details.getProductId(), details);
            }
            Logger.i("Got in-app details: %d. Query progress: [%d/%d]",
                    list.size(), queryDetailsCount.get() + 1, SYNC_COUNT);

            // The round's outcome comes from the second answer. Example: INAPP fine then SUBS
            // failing ends in DETAILS_RESPONSE_ERROR, while INAPP failing then SUBS fine ends in
            // success, because only the branch reaching SYNC_COUNT reports.
            if (queryDetailsCount.incrementAndGet() == SYNC_COUNT) {
                queryDetailsCount.set(0);
                reportCheck();
                if (billingApiCallback != null) {
                    billingApiCallback.onDetailsObtained();
                    billingApiCallback.onBillingConnected(true, result.getResponseCode());
                }
                // With no check, as in details-only mode, closeAfterCheck returns early and the
                // connection stays open.
                closeAfterCheck();
            }
        } else {
            Logger.e("Got in-app details error. Error: %s. Code: %d. Query progress: [%d/%d]",
                    result.getDebugMessage(), responseCode, queryDetailsCount.get() + 1, SYNC_COUNT);

            /* If even one of the two requests fails we must stop the next response from coming
             * and showing the same error message to the user twice, so we use an atomic counter to prevent it.
             */
            if (queryDetailsCount.incrementAndGet() == SYNC_COUNT) {
                queryDetailsCount.set(0);
                reportCheck();
                showError(BillingErrorType.DETAILS_RESPONSE_ERROR, responseCode);
                closeAfterCheck();
            }
        }
    }

    /* <- [purchase] -> [onPurchasesUpdated] */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // USER_CANCELED and ITEM_ALREADY_OWNED drop the pending trial record and report a cancel,
        // returning before onPurchased; every other code falls through.
        final int responseCode = billingResult.getResponseCode();
        Logger.i("Billing: onPurchasesUpdated. Code: %d", responseCode);

        switch (responseCode) {
            case BillingResponseCode.OK: break;
            case BillingResponseCode.USER_CANCELED:
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                // The user cancelled or already owns the item
                SubscriptionTrial.cancelled(SubscriptionTrial.store(preferenceApi));
                billingApiCallback.onBillingCancelled();
                return;
            default:
                break;
        }

        // Only an OK result with a list is processed; other codes go straight to the final
        // onPurchased call.
        if (isResultFine(billingResult) && list != null) {
            for (Purchase purchase : list) {
                if (purchase == null || purchase.getProducts().isEmpty()) continue;
                // Pending purchases are skipped here; only PURCHASED ones are acknowledged, stored
                // and reported.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // Debug tokens from makePurchase's debug path are neither acknowledged nor
                    // uploaded.
                    final boolean debug = DebugUtils.isDebugToken(purchase.getPurchaseToken());
                    if (!debug) acknowledge(purchase);
                    // <- [inserting] -> [syncPurchases]
                    insertPurchase(purchase);
                    final PurchaseModel model = PurchaseModel.as(purchase);
                    // The trial is recorded only when the purchased product and token match what
                    // launched recorded for this flow.
                    if (SubscriptionTrial.purchased(SubscriptionTrial.store(preferenceApi),
                            model.getProductId(), model.getToken(), System.currentTimeMillis())) {
                        Logger.i("Trial recorded for %s.", model.getProductId());
                    }
                    // Report the new purchase for renewal tracking
                    new RenewalReporter(preferenceApi, purchaseManager, eventApi)
                            .report(Collections.singletonList(model));
                    // After the purchase is updated in the manager, the purchase count is saved,
                    // the entitlement is marked verified and concession notifications are
                    // cancelled.
                    purchaseManager.update(model);
                    purchaseManager.savePurchaseCount(model.getProductId(), PurchaseCountType.PURCHASE);
                    accessApi.onEntitlementVerified();
                    concessionApi.cancelAllNotifications(context);

                    if (debug) {
                        Logger.w("Debug purchase stays local: %s", model.getProductId());
                    } else {
                        // Using purchase token we uploading purchase to Server
                        backupApi.push(model);
                        // The server sync is patched for this purchase only; syncPurchases patches
                        // the whole cache during a check.
                        inAppSyncApi.patch(model);
                        // Report the purchase to the Analytics
                        eventApi.logBuyEvent();
                        // Tag the concession e-mail as a paying subscriber
                        newsletterApi.subscribe(concessionApi.getConcessionEmail(), NewsletterList.OA_FREE_CON, NewsletterTag.PAY, true, result -> {
                            Logger.i("Post-concession purchase: %s", result);
                        });
                    }
                }
            }
        }

        // This call runs for every result that reaches here, OK included; the per-purchase success
        // comes separately from insertPurchase's observer once the record is stored.
        if (billingApiCallback != null) {
            billingApiCallback.onPurchased(false, billingResult.getResponseCode(), null);
        }
    }

    /******************************************************************************************
     * - Purchase Acknowledge Listener -
     ******************************************************************************************/

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Failures are only logged; the purchase is not retried here.
        if (isResultFine(billingResult)) {
            Logger.i("Purchase has been acknowledged. Code: %d", billingResult.getResponseCode());
        } else {
            Logger.e("Failed to acknowledge purchase. Code: %d. Message: %s", billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
        // The decrement stops at 0. Example: two acks pending when the check ends set
        // closeWhenAcknowledged; the first answer leaves 1 and keeps the connection, and the
        // second reaches 0 and closes it.
        if (pendingAcks.updateAndGet(n -> Math.max(0, n - 1)) == 0 && closeWhenAcknowledged) {
            closeAfterCheck();
        }
    }

    /******************************************************************************************
     * - Public methods -
     ******************************************************************************************/

    /**
     * @return True if billing client connected. Otherwise false
     */
    @Override
    public boolean isConnected() {
        // Used to refuse refresh and makePurchase while the client is not fully connected.
        return billingClient.isReady() && billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.i("Billing: onBillingServiceDisconnected");
        // A disconnect during an open check ends it as NOT_CONNECTED; the closed flag is set only
        // afterwards, so endUnanswered can still sync partial purchases.
        if (check != null && !check.isClosed()) {
            check.onDisconnected();
            endUnanswered(BillingErrorType.NOT_CONNECTED);
        }
        if (billingApiCallback != null) {
            billingApiCallback.onBillingDisconnected();
        }
        connectionClosed = true;
        Logger.w("Billing client has been disconnected. Connection lost...");
    }

    /**
     * Runs on the main looper CHECK_TIMEOUT after connect; it does nothing when the check was
     * already logged, and flushes logs so the timed-out record is kept.
     */
    public void onCheckTimeout() {
        if (check == null || check.isClosed()) return;
        Logger.w("Play did not answer the billing check in %d sec. Go on without it.", CHECK_TIMEOUT / 1000);
        check.onTimedOut();
        endUnanswered(BillingErrorType.TIMEOUT);
        LogCollector.getInstance().flush();
    }

    @Override
    public List<PurchaseModel> getCachedPurchaseModels() {
        final List<PurchaseModel> list = new ArrayList<>();
        // Avoid ConcurrentModificationException
        final List<Purchase> cache = new ArrayList<>(purchasesCache);
        for (Purchase purchase : cache) {
            if (purchase.getProducts().isEmpty()) continue;
            list.add(PurchaseModel.as(purchase));
        }
        return list;
    }

    /******************************************************************************************
     * - Private methods -
     ******************************************************************************************/

    private boolean isCheckOver() {
        // Over means this check was logged; a null check, as in details-only mode, is never over.
        return check != null && check.isClosed();
    }

    private void endUnanswered(BillingErrorType reason) {
        // Both the timeout and the disconnect callback can end the same check; the flag lets only
        // the first proceed.
        if (abandoned) return;
        abandoned = true;
        // Closing the setup window means a setup answer arriving later is ignored and starts no
        // queries.
        awaitingSetup = false;
        // Save whatever came in -- uncertain is finer than losing what was already collected
        if (syncPurchaseCount.getAndSet(0) > 0) {
            syncPurchases();
        }
        reportCheck();
        showError(reason);
        closeAfterCheck();
    }

    private void closeAfterCheck() {
        // A null check means details-only mode, where this method never closes the connection; an
        // already-closed connection is left alone.
        if (check == null || connectionClosed) return;
        // Wait for pending acknowledgements before closing.
        if (pendingAcks.get() > 0) {
            closeWhenAcknowledged = true;
            Logger.i("Billing check over. Close once Play answers %d acknowledgement(s).", pendingAcks.get());
            return;
        }
        connectionClosed = true;
        try {
            billingClient.endConnection();
            Logger.i("Billing check over. Connection closed.");
        } catch (Exception e) {
            Logger.e("Failed to close the billing connection: %s", e.getMessage());
        }
    }

    /**
     * Querying user purchases from Google Playstore
     */
    private void queryPurchases() {
        Logger.i("Enter: Query purchases flow");
        // Both queries are asynchronous and each answer reaches onPurchasesResponse, where the
        // counter makes their order irrelevant.
        queryPurchases(ProductType.INAPP);
        queryPurchases(ProductType.SUBS);
    }

    private void queryPurchases(String productType) {
        final QueryPurchasesParams.Builder builder =
                QueryPurchasesParams.newBuilder().setProductType(productType);
        // Only subscriptions can be suspended; ask for them so a paused entitlement is told apart from a lost one.
        if (ProductType.SUBS.equals(productType)) {
            // Suspended subscriptions come back with isSuspended set and are counted apart from
            // cached purchases.
            builder.includeSuspendedSubscriptions(true);
        }
        billingClient.queryPurchasesAsync(builder.build(),
                (billingResult, purchaseList) -> onPurchasesResponse(productType, billingResult, purchaseList));
    }

    private void queryDetails() {
        Logger.i("Enter: Query product details flow");
        queryDetails(ProductType.INAPP);
        queryDetails(ProductType.SUBS);
    }

    /* <- [query] */
    private void queryDetails(String productType) {
        final List<QueryProductDetailsParams.Product> list = new LinkedList<>();
        // The products queried for a type are those PurchaseUtils.filterAll returns for it; each
        // answer is routed to onDetailsResponse with its type.
        for (String product : PurchaseUtils.filterAll(productType)) {
            list.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product).setProductType(productType).build());
        }

        final QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(list).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, result) ->
                onDetailsResponse(productType, billingResult, result)
        );
    }

    /* <- [consume] -> [inserting] */
    private void syncPurchases() {
        // Nothing is applied once the connection is closed; endUnanswered therefore calls this
        // before closeAfterCheck.
        if (connectionClosed) return;
        final List<PurchaseModel> callback = new ArrayList<>();
        for (Purchase purchase : purchasesCache) {
            callback.add(PurchaseModel.as(purchase));
        }
        // A fully answered check replaces Play's purchases wholesale, stamped with askedAt, and
        // trims the ended set to the tokens seen; a partial check only configures the purchases it
        // did get, and adds nothing when it got none.
        if (check != null && check.isAnswered()) {
            // Play answered the whole check -- replace the purchases known from Play.
            purchaseManager.replacePlayPurchases(callback, askedAt);
            // Keep the ended set to the tokens Play reported in this check.
            purchaseManager.getEndedPurchases().keepReported(check.getReportedTokens());
        } else if (!callback.isEmpty()) {
            // Play never answered the whole check, but purchases came through -- configure them anyway.
            purchaseManager.configure(callback);
        }
        // Ask the server again about ended subscriptions Play still reports.
        if (!recheck.isEmpty()) {
            // Ended subscriptions that Play still reports are sent back to the server sync for a
            // fresh verdict.
            inAppSyncApi.patch(recheck.toArray(new PurchaseModel[0]));
        }

        if (!purchasesCache.isEmpty()) {
            // [consume] subscription
            consume(purchaseManager.getConsume());

            final List<List<String>> productIds = new ArrayList<>();
            for (Purchase purchase : purchasesCache) {
                productIds.add(purchase.getProducts());
            }
            Logger.i("Purchases: " + productIds);
            Logger.i("Sync inventory: " + purchasesCache.size() + " size");

            // One record per cached purchase keyed by its first product; each purchase is also
            // passed to acknowledge, which skips those already acknowledged.
            final List<PurchaseRecord> records = new ArrayList<>();
            for (Purchase purchase : purchasesCache) {
                if (purchase.getProducts().isEmpty()) continue;
                final PurchaseRecord record = new PurchaseRecord();
                final String productId = purchase.getProducts().get(0);
                record.setProductId(productId);
                record.setProductType(PurchaseType.defineType(productId));
                record.setTime(purchase.getPurchaseTime());
                records.add(record);

                acknowledge(purchase);
            }

            Logger.i("Insert purchase records: %d", records.toArray(new PurchaseRecord[0]).length);

            // <- [inserting]
            final Observer<List<PurchaseRecord>> observer = list -> {
                if (list == null) {
                    Logger.e("Failed to insert purchase records.");
                    return;
                }
                Logger.i("Purchases inserted: %d", list.size());
            };

            // Without a job service the records are not stored and the uploads below are skipped
            // as well.
            if (jobApi == null) {
                showError(BillingErrorType.INSERT_PURCHASE_ERROR);
                return;
            }
            final InsertPurchase insertPurchase = new InsertPurchase(observer, records.toArray(new PurchaseRecord[0]));
            jobApi.postJob(insertPurchase);

            final PurchaseModel[] array = callback.toArray(new PurchaseModel[0]);
            // Using purchase token we uploading purchase to Server
            if (backupApi.checkInitialPurchasesSync()) {
                backupApi.push(array);
            }

            inAppSyncApi.patch(array);
        }
    }

    /**
     * Store a record of the purchase with its purchase time.
     */
    private void insertPurchase(Purchase purchase) {
        // A purchase without products reports failure through onPurchased with the same code the
        // observer uses.
        if (purchase == null || purchase.getProducts().isEmpty()) {
            Logger.e("Purchase is null");
            if (billingApiCallback != null) {
                billingApiCallback.onPurchased(false, -22, null);
            }
            return;
        }
        final PurchaseRecord record = new PurchaseRecord();
        final String productId = purchase.getProducts().get(0);
        record.setProductId(productId);
        record.setProductType(PurchaseType.defineType(productId));
        record.setTime(purchase.getPurchaseTime());

        // [inserting] -> [syncPurchases]
        final Observer<List<PurchaseRecord>> observer = list -> {
            if (list == null || list.isEmpty()) {
                if (billingApiCallback != null) {
                    billingApiCallback.onPurchased(false, -22, null);
                }
                return;
            }
            final PurchaseModel purchaseModel = PurchaseModel.as(list.get(0));
            if (billingApiCallback != null) {
                billingApiCallback.onPurchased(true, 0, purchaseModel);
            }
        };

        final InsertPurchase insertPurchase = new InsertPurchase(observer, record);
        jobApi.postJob(insertPurchase);
    }

    /**
     * Build this check's record: the Access tier we entered with and how long its entitlement has stood.
     */
    private BillingCheck startCheck() {
        // The cached tier name is matched against AccessTier names; an empty or unknown value
        // leaves the report name as "none".
        final String tierRaw = preferenceApi.get("com.quavotec.pfei.access.tier.cache", "");
        String tier = "none";
        for (AccessTier t : AccessTier.values()) {
            if (t.name().equals(tierRaw)) {
                tier = t.getReportName();
            }
        }
        // Tenure is the number of days since the entitlement was last confirmed, counted from now.
        final int tenure = purchaseManager.getConfirmedEntitlement().daysSinceConfirmed(System.currentTimeMillis());
        return new BillingCheck(tier, tenure, AppUtils.isNetworkConnected(context), BillingCheck.playStoreVersion(context));
    }

    /**
     * Log this check once -- every path that ends it must land here, so the log always holds the attempt.
     */
    private void reportCheck() {
        // The timeout is removed on every call, even when there is no check or it was already
        // logged.
        handler.removeCallbacks(checkTimeout);
        // close() returns false when the check was already closed, so each check is logged at most
        // once, as an error only when its outcome is FAILED.
        if (check == null || !check.close()) return;
        if (check.outcome() == BillingCheck.Outcome.FAILED) {
            Logger.e("Play billing check: %s", check);
        } else {
            Logger.i("Play billing check: %s", check);
        }
    }

    /**
     * @param result billing result to check
     * @return True if result is fine otherwise false
     */
    private boolean isResultFine(BillingResult result) {
        // Only OK counts as fine; any other code is logged with Play's debug message.
        final int code = result.getResponseCode();
        if (!isResultCodeOk(code)) {
            Logger.e("Billing response is not OK. code: %d. Message: %s", code, result.getDebugMessage());
            return false;
        }
        return true;
    }

    private void showError(BillingErrorType error) {
        showError(error, null);
    }

    private void showError(BillingErrorType error, Integer errorCode) {
        // An explicit code wins over the type's default; for example NOT_READY with Play's setup
        // code reports that code, not NOT_READY's own.
        final int code = errorCode == null ? error.getCode() : errorCode;
        Logger.e("In-app error occurred. Type: %s. Network: %s. Code: %d", error.name(), AppUtils.isNetworkConnected(context), code);
        // Each error gives the callback onError followed by onBillingConnected(false, code).
        if (billingApiCallback != null) {
            billingApiCallback.onError(error);
            billingApiCallback.onBillingConnected(false, code);
        }
    }

    /**
     * Check is purchase state fine and than tying to acknowledge a purchase for users
     */
    /* <- [syncPurchases] || -> AcknowledgePurchaseResponseListener interface */
    private void acknowledge(Purchase purchase) {
        if (purchase == null) {
            Logger.e("Acknowledge failed per null purchase!");
            return;
        }
        // Only purchased, unacknowledged purchases are sent, so a purchase seen both in
        // onPurchasesUpdated and in a later sync is acknowledged once.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            final AcknowledgePurchaseParams acknowledge = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            // The counter goes up before the request so the answer's decrement in
            // onAcknowledgePurchaseResponse always has a matching increment.
            pendingAcks.incrementAndGet();
            billingClient.acknowledgePurchase(acknowledge, this);
        }  else {
            Logger.i("Purchase is already acknowledged. Purchase state: %d. Acknowledged: %s", purchase.getPurchaseState(), purchase.isAcknowledged());
        }
    }

    /**
     * Consume the given purchase.
     * (Creating and destroying new billing connection for consuming it)
     *
     * @param purchase purchase to consume
     */
    /* <- [syncPurchases] */
    private void consume(PurchaseModel purchase) {
        // Uses its own short-lived client, so consuming does not depend on the main connection
        // staying open; its purchase updates still reach this instance's onPurchasesUpdated.
        if (purchase == null) return;
        Logger.i("Attempt consume [%s] purchase (new connection)", purchase.getProductId());
        final BillingClient localClient = BillingClient
                .newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams
                        .newBuilder().enableOneTimeProducts().build()
                )
                .setListener(this)
                .build();

        localClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // When setup fails nothing is consumed and the local record is kept.
                if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                    Logger.e("Failed to setup consume connection");
                    return;
                }
                Logger.i("Consume [%s] request has been sent", purchase.getProductId());
                final ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getToken()).build();
                localClient.consumeAsync(consumeParams, ((result, s) -> {
                    Logger.i("Consume result received for [%s]. Status: %d", purchase.getProductId(), result.getResponseCode());
                    // <- Closing connection and remove the purchase from device cache.
                    localClient.endConnection();
                    new DeletePurchase(purchase.getProductId()).run();
                }));
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.i("Consume request has been disconnected");
            }
        });
    }

    /**
     * Every check against Play answers in this class goes through here, so only OK is treated as
     * success.
     */
    private boolean isResultCodeOk(int code) {
        return code == BillingResponseCode.OK;
    }
}
