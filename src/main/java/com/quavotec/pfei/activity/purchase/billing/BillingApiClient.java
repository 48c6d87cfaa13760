/*
 * Wraps a Play Billing client that connects, reads the user's owned purchases and product details,
 * launches purchases and reports results to a BillingCallback. After setup finishes it either
 * queries product details only, or it first queries owned in-app and subscription purchases. Once
 * both purchase responses arrive, the collected purchases are stored, backed up and acknowledged,
 * and then both detail queries run. Two atomic counters gate these paired asynchronous responses,
 * and onBillingConnected(true, ...) fires only after both detail responses succeed. New purchases
 * arrive through onPurchasesUpdated, and closeBillingConnection marks the instance as unusable for
 * later starts.
 */
package com.quavotec.pfei.activity.purchase.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.internal.model.ImmutableList;
import com.quavotec.pfei.model.type.ErrorType;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.PurchaseUtils;
import com.quavotec.pfei.purchase.concession.ConcessionApi;
import com.quavotec.pfei.purchase.model.PurchaseCountType;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.purchase.service.InAppSyncApi;
import com.quavotec.pfei.purchase.service.job.local.InsertPurchase;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.backup.BackupApi;
import com.quavotec.pfei.services.database.entities.PurchaseRecord;
import com.quavotec.pfei.services.event.EventApi;
import com.quavotec.pfei.services.job.JobApi;
import com.quavotec.pfei.services.pref.PreferenceApi;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingApiClient implements BillingClientStateListener,
        PurchasesUpdatedListener,
        PurchasesResponseListener,
        ProductDetailsResponseListener,
        AcknowledgePurchaseResponseListener {

    /**
     * Number of paired queries (in-app plus subscription) that must answer before a stage
     * continues. With 2, the first response moves a counter from 0 to 1 and the second moves it to
     * 2, which triggers the next step and resets the counter to 0.
     */
    private static final int SYNC_COUNT = 2;
    /**
     * Counts successful product details responses in the current round; it is reset when a round
     * completes or when the query is retried.
     */
    private final AtomicInteger detailsCount = new AtomicInteger(0);
    /**
     * Counts purchase query responses, including failed ones, since onQueryPurchasesResponse
     * increments it regardless of the result code.
     */
    private final AtomicInteger syncCount = new AtomicInteger(0);
    /**
     * Purchased items gathered from both purchase query responses and read by syncPurchases; only
     * items in the PURCHASED state with at least one product are added.
     */
    private final List<Purchase> syncedPurchases = new LinkedList<>();
    private final Context context;
    private final BackupApi backupApi;
    private final InAppSyncApi inAppSyncApi;
    private final EventApi eventApi;
    private final ConcessionApi concessionApi;
    private final JobApi jobApi;
    private final PreferenceApi preferenceApi;
    private final BillingCallback billingCallback;
    private final BillingClient billingClient;
    /**
     * Set by closeBillingConnection and never reset here, so a closed instance refuses to start
     * again, to sync or to count history.
     */
    private boolean isConnectionClosed = false;
    /**
     * Allows the details query to be retried a single time for the lifetime of this instance,
     * since nothing here clears it.
     */
    private boolean errorRetry = false;

    public BillingApiClient(Context context, BillingCallback billingCallback) {
        this.context = context;
        backupApi = AppServices.get(BackupApi.class);
        inAppSyncApi = AppServices.get(InAppSyncApi.class);
        eventApi = AppServices.get(EventApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        jobApi = AppServices.get(JobApi.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        this.billingCallback = billingCallback;

        // Pending purchases are enabled, and this instance receives purchase updates itself
        // through onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    /**
     * Acknowledges only purchases that are PURCHASED and not yet acknowledged; anything else is
     * logged and skipped, and the outcome arrives asynchronously in onAcknowledgePurchaseResponse.
     */
    private void acknowledge(@Nullable Purchase purchase) {
        if (purchase == null) {
            Logger.e("Acknowledge failed per null purchase!");
            return;
        }

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
        } else {
            Logger.i("Purchase is already acknowledged. Purchase state: %d. Acknowledged: %s",
                    purchase.getPurchaseState(),
                    purchase.isAcknowledged()
            );
        }
    }

    /**
     * Stores a single new purchase as a local record and reports to the callback once the insert
     * job answers. On success it passes a model built from the first returned record; otherwise,
     * and also for a null or product-less purchase, it reports failure with code -22 and no model.
     */
    private void insertPurchase(@Nullable Purchase purchase) {
        if (purchase == null || purchase.getProducts().isEmpty()) {
            Logger.e("Purchase is null");
            if (billingCallback != null) {
                billingCallback.onPurchased(false, -22, null);
            }
            return;
        }

        PurchaseRecord record = new PurchaseRecord();

        // Only the first product id is recorded, so a purchase listing several products yields one
        // record.
        String sku = purchase.getProducts().get(0);
        record.setSku(sku);
        record.setType(PurchaseType.defineType(sku));
        record.setTime(purchase.getPurchaseTime());

        // The job result is treated as the list of inserted records; null or empty counts as a
        // failed insert.
        InsertPurchase insertPurchaseJob = new InsertPurchase(o -> {
            if (o != null && !((List) o).isEmpty()) {
                List<PurchaseRecord> records = ((List<PurchaseRecord>) o);
                PurchaseModel model = PurchaseModel.as(records.get(0));
                if (billingCallback != null) {
                    billingCallback.onPurchased(true, 0, model);
                }
            } else {
                if (billingCallback != null) {
                    billingCallback.onPurchased(false, -22, null);
                }
            }
        }, record);

        jobApi.postJob(insertPurchaseJob);
    }

    private boolean isConnected() {
        return billingClient != null && billingClient.isReady();
    }

    private boolean isResultCodeOk(int responseCode) {
        return responseCode == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Treats any code other than OK as a failure and logs it with the client's debug message, so
     * callers only branch on the boolean.
     */
    private boolean isResultFine(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        if (!isResultCodeOk(responseCode)) {
            Logger.e("Billing response is not OK. code: %d. Message: %s",
                    responseCode,
                    billingResult.getDebugMessage()
            );

            return false;
        }

        return true;
    }

    /**
     * Issues two asynchronous detail queries, one for in-app ids and one for subscription ids, and
     * both are answered by onProductDetailsResponse. That handler relies on exactly two responses
     * per call to complete a round.
     */
    private void queryDetails() {
        Logger.i("Enter: Query product details flow");
        List<String> inAppSkuDetails = PurchaseUtils.filterAll(BillingClient.ProductType.INAPP);

        List<QueryProductDetailsParams.Product> productList = new LinkedList<>();

        for (String skuItem : inAppSkuDetails) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(skuItem)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            );
        }

        QueryProductDetailsParams inAppParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(inAppParams, this);

        List<String> subDetails = PurchaseUtils.filterAll(BillingClient.ProductType.SUBS);

        List<QueryProductDetailsParams.Product> subList = new LinkedList<>();

        for (String skuItem : subDetails) {
            subList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(skuItem)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            );
        }

        QueryProductDetailsParams subParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(subList)
                        .build();

        billingClient.queryProductDetailsAsync(subParams, this);
    }

    /**
     * Both purchase queries answer in onQueryPurchasesResponse, which waits for the second before
     * syncing, so these two calls must stay paired with SYNC_COUNT.
     */
    private void queryPurchases() {
        Logger.i("Enter: Query purchases flow");
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                this
        );

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                this
        );
    }

    private void showError(ErrorType errorType) {
        showError(errorType, null);
    }

    /**
     * Uses the explicit code when given, otherwise the type's own code; for example,
     * DETAILS_RESPONSE_ERROR with a billing code passes that billing code. The callback first gets
     * the error type and then a failed connection report.
     */
    private void showError(ErrorType errorType, Integer errorCode) {
        int code = errorCode == null ? errorType.getCode() : errorCode;
        boolean isNetworkConnected = AppUtils.isNetworkConnected(context);
        Logger.e("In-app error occurred. Type: %s. Network: %s. Code: %d",
                errorType.name(),
                isNetworkConnected,
                code
        );

        if (billingCallback != null) {
            billingCallback.onError(errorType);
            billingCallback.onBillingConnected(false, code);
        }
    }

    /**
     * Pushes the collected owned purchases to everywhere they are kept: the in-memory
     * PurchaseManager, local records through an insert job, the backup service when its initial
     * sync check passes, and the in-app sync service. Each purchase with a product is also
     * acknowledged. It does nothing after close or when no purchases were collected.
     */
    private void syncPurchases() {
        if (isConnectionClosed || syncedPurchases.isEmpty()) {
            return;
        }

        List<PurchaseModel> models = new ArrayList<>();

        for (Purchase p : syncedPurchases) {
            models.add(PurchaseModel.as(p));
        }

        // The manager is configured before the records are inserted, so the in-memory state is set
        // even if the later insert fails.
        PurchaseManager.getInstance().configure(models);
        Logger.i("Purchases: " + AppUtils.dumpCollection(syncedPurchases));
        Logger.i("Sync inventory: " + syncedPurchases.size() + " size");

        List<PurchaseRecord> purchases = new ArrayList<>();
        for (Purchase p : syncedPurchases) {
            if (p.getProducts().isEmpty()) {
                continue;
            }

            PurchaseRecord record = new PurchaseRecord();

            String sku = p.getProducts().get(0);
            record.setSku(sku);
            record.setType(PurchaseType.defineType(sku));
            record.setTime(p.getPurchaseTime());

            purchases.add(record);

            acknowledge(p);
        }

        PurchaseRecord[] records = purchases.toArray(new PurchaseRecord[0]);

        Logger.i("Insert purchase records: %d", records.length);

        // Reached after the manager is configured and the purchases are acknowledged; it reports
        // the error and skips the backup and sync pushes below.
        if (jobApi == null) {
            showError(ErrorType.INSERT_PURCHASE_ERROR);
            return;
        }

        InsertPurchase insertPurchaseJob = new InsertPurchase(o -> {
            if (o == null) {
                Logger.e("Failed to insert purchase records.");
            } else {
                Logger.i("Purchases inserted: %d", ((List) o).size());
            }
        }, records);

        jobApi.postJob(insertPurchaseJob);

        PurchaseModel[] purchaseModels = models.toArray(new PurchaseModel[0]);

        // Backup receives the full set only when its initial purchases sync check passes, while
        // the sync service is patched in every case.
        if (backupApi.checkInitialPurchasesSync()) {
            backupApi.push(purchaseModels);
        }

        inAppSyncApi.patch(purchaseModels);
    }

    /**
     * Setup completes asynchronously in onBillingSetupFinished. Exceptions thrown synchronously by
     * startConnection are reported as START_EXCEPTION.
     */
    public void startBillingConnection() {
        if (isConnectionClosed) {
            Logger.e("Failed to start closed connection.");
            showError(ErrorType.ALREADY_CLOSED);
            return;
        }

        try {
            Logger.i("Start in-app connection...");
            billingClient.startConnection(this);
        } catch (Exception e) {
            showError(ErrorType.START_EXCEPTION);
            Logger.e("Exception while start connection. Message: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Marks the instance closed before ending the connection, so responses still in flight skip
     * syncPurchases and later starts fail with ALREADY_CLOSED.
     */
    public void closeBillingConnection() {
        isConnectionClosed = true;

        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }

        Logger.i("Connection with billing client is closed.");
    }

    /**
     * Runs its checks in order: a usable active sku, a ready connection, subscription support for
     * subscription types, and cached product details. The first failing check reports its error
     * and stops. The purchase result comes back later through onPurchasesUpdated.
     */
    public void makePurchase(@NotNull Activity activity, PurchaseType type) {
        String sku = type.getActiveSku();
        // An empty sku, or the literal N/A compared ignoring case, marks a type that cannot be
        // bought.
        if (TextUtils.isEmpty(sku) || "N/A".equalsIgnoreCase(sku)) {
            Logger.i("Not valid for purchase.");
            showError(ErrorType.PURCHASE_ERROR);
            return;
        }

        if (!isConnected()) {
            showError(ErrorType.NOT_CONNECTED);
            return;
        }

        if (type.isSub() && !isResultFine(billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS))) {
            showError(ErrorType.SUB_NOT_SUPPORTED);
            return;
        }

        // Details come from PurchaseManager, which onProductDetailsResponse fills, so a purchase
        // started before the details round has patched this sku fails with DETAILS.
        ProductDetails detail = PurchaseManager.getInstance().getDetail(type.getActiveSku());

        if (detail == null) {
            showError(ErrorType.DETAILS);
            return;
        }

        Logger.i("Make purchase with ID: %s", type.getActiveSku());

        BillingFlowParams.ProductDetailsParams.Builder billingFlowBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(detail);

        // Subscriptions need an offer token, and the first listed offer is always used; a
        // subscription without offers fails with DETAILS.
        if (detail.getProductType().equalsIgnoreCase(BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> offers = detail.getSubscriptionOfferDetails();
            if (offers == null || offers.isEmpty()) {
                showError(ErrorType.DETAILS);
                return;
            }

            billingFlowBuilder.setOfferToken(offers.get(0).getOfferToken());
        }

        ImmutableList productDetailsParamsList =
                ImmutableList.from(
                        billingFlowBuilder.build()
                );

        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList);

        billingClient.launchBillingFlow(
                activity,
                flowParamsBuilder.build()
        );
    }

    /**
     * Recounts subscription purchase history by dropping the manager's history count and counting
     * each record's first product id again. The observer gets true in every answered case,
     * including errors and empty history, and is not called when the instance is already closed.
     */
    public void syncPurchasesCountAsync(final Observer<Boolean> observer) {
        if (isConnectionClosed) {
            Logger.e("Connection is already closed to count purchases async.");
            return;
        }

        billingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                (billingResult, list) -> {

                    // On failure or empty history the existing counts are left untouched, because
                    // the drop happens only after this check.
                    if (!isResultFine(billingResult) || list == null || list.isEmpty()) {
                        Logger.i("Billing history result is empty.");
                        if (observer != null) {
                            observer.onChanged(true);
                        }
                        return;
                    }

                    PurchaseManager purchaseManager = PurchaseManager.getInstance();
                    purchaseManager.dropPurchaseHistoryCount();

                    for (PurchaseHistoryRecord record : list) {
                        if (record.getProducts().isEmpty()) {
                            continue;
                        }

                        String sku = record.getProducts().get(0);
                        int count = purchaseManager.savePurchaseCount(sku, PurchaseCountType.HISTORY);
                        Logger.i("Count for sku increased: %s. Count: %d", sku, count);
                    }

                    if (observer != null) {
                        observer.onChanged(true);
                    }
                });
    }

    /**
     * Only logs the outcome; a failed acknowledgement is neither retried nor reported to the
     * callback.
     */
    @Override
    public void onAcknowledgePurchaseResponse(@NotNull BillingResult billingResult) {
        if (isResultFine(billingResult)) {
            Logger.i("Purchase has been acknowledged. Code: %d",
                    billingResult.getResponseCode()
            );
        } else {
            Logger.e("Failed to acknowledge purchase. Code: %d. Message: %s",
                    billingResult.getResponseCode(),
                    billingResult.getDebugMessage()
            );
        }
    }

    /**
     * Only logs; nothing here reconnects after the service drops.
     */
    @Override
    public void onBillingServiceDisconnected() {
        Logger.i("Service disconnected. Closed: %s", isConnectionClosed);
    }

    /**
     * A ready client continues to either the details-only path or the full path, which syncs
     * purchases before querying details. A client that is not ready reports NOT_READY with the
     * setup's response code.
     */
    @Override
    public void onBillingSetupFinished(@NotNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();

        Logger.i("Billing setup finished. Message: '%s'. Code: '%d'",
                billingResult.getDebugMessage(),
                responseCode
        );

        if (!billingClient.isReady()) {
            Logger.e("Error: Billing was set up but not ready.");
            showError(ErrorType.NOT_READY, responseCode);
            return;
        }

        Logger.i("In-app has been connected.");

        if (billingCallback.syncDetailsOnly()) {
            queryDetails();
        } else {
            queryPurchases();
        }
    }

    /**
     * Each successful response patches the manager's details by product id and counts toward the
     * round. The second successful response resets the counter and reports a successful
     * connection.
     */
    @Override
    public void onProductDetailsResponse(@NotNull BillingResult billingResult, @NotNull List<ProductDetails> list) {
        int code = billingResult.getResponseCode();

        PurchaseManager purchaseManager = PurchaseManager.getInstance();

        if (isResultFine(billingResult)) {

            for (ProductDetails details : list) {
                purchaseManager.patchDetails(details.getProductId(), details);
            }

            Logger.i("Got in-app details: %d. Query progress: [%d/%d]",
                    list.size(),
                    detailsCount.get() + 1,
                    SYNC_COUNT
            );

        } else {

            // Retry once when the service reports a generic error
            if (code == 6 && !errorRetry) {
                // The counter restarts from zero because queryDetails reissues both queries, so a
                // full pair of new responses is needed.
                detailsCount.set(0);
                errorRetry = true;
                Logger.e("Retry details query per error: %d", code);
                queryDetails();
                return;
            }
            Logger.e("Got in-app details error. Error: %s. Code: %d. Retry: %s",
                    billingResult.getDebugMessage(),
                    code,
                    errorRetry
            );
            // A second error, or any other error code, ends the round with a failed connection
            // report.
            showError(ErrorType.DETAILS_RESPONSE_ERROR, code);
            return;
        }

        if (detailsCount.incrementAndGet() == SYNC_COUNT) {
            detailsCount.set(0);
            if (billingCallback != null) {
                billingCallback.onBillingConnected(true, billingResult.getResponseCode());
            }
        }
    }

    /**
     * Handles only the first purchased item in the update. That item is acknowledged, stored
     * locally, applied to the manager and counted, pushed to backup and sync, and logged as a buy
     * event; pending concession notifications are then cancelled and the method returns. If no
     * item qualifies or the result is not OK, the callback gets a failed purchase with the billing
     * response code.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (isResultFine(billingResult) && purchases != null) {
            for (Purchase p : purchases) {
                if (p == null || p.getProducts().isEmpty()) {
                    continue;
                }

                if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }

                acknowledge(p);

                // insertPurchase reports the successful purchase to the callback once its job
                // completes, so no success call is made here.
                insertPurchase(p);

                PurchaseModel model = PurchaseModel.as(p);

                PurchaseManager purchaseManager = PurchaseManager.getInstance();
                purchaseManager.update(model);
                purchaseManager.savePurchaseCount(model.getSku(), PurchaseCountType.PURCHASE);

                backupApi.push(model);
                inAppSyncApi.patch(model);

                eventApi.logBuyEvent();

                concessionApi.cancelAllNotifications(context);
                return;
            }
        }

        if (billingCallback != null) {
            billingCallback.onPurchased(false, billingResult.getResponseCode(), null);
        }
    }

    /**
     * Runs for each of the two purchase queries. A failed result is logged but still counted, so
     * after the second answer the round always moves on to syncing and the details query.
     */
    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        if (!isResultFine(billingResult)) {
            Logger.e("Failed to sync user purchases. Type: %d", syncCount.get());
        }

        for (Purchase p : list) {
            if (p == null || p.getProducts().isEmpty()) {
                continue;
            }

            if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }

            syncedPurchases.add(p);
        }

        Logger.i("Got in-app purchases: %d. Query progress: [%d/%d]",
                list.size(),
                syncCount.get() + 1,
                SYNC_COUNT
        );

        if (syncCount.incrementAndGet() == SYNC_COUNT) {
            syncCount.set(0);
            syncPurchases();
            // Details are queried only after syncPurchases, so on this path onBillingConnected
            // waits for both the purchase round and the details round.
            queryDetails();
        }
    }
}
