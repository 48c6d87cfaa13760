/*
 * Checks stored purchase records against server answers and writes the outcome back to the
 * purchase-sync table. run() loads Android and iOS rows, chooses those that are due, and then
 * either marks them for retry when offline or starts up to two request managers. The callbacks
 * from those managers update, insert or delete rows and then call end(). callbackCounter holds the
 * number of started requests, so only the last end() call republishes the verified set to
 * PurchaseManager, reports the collected ended records and fires the callback once.
 */
package com.quavotec.pfei.purchase.service.job;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.dao.PurchaseSyncDao;
import com.quavotec.pfei.database.room.entities.PurchaseSync;
import com.quavotec.pfei.purchase.EndedPurchases;
import com.quavotec.pfei.purchase.MissingFromBillingResponse;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.service.InAppSyncImpl;
import com.quavotec.pfei.purchase.service.model.SyncResponse;
import com.quavotec.pfei.purchase.service.request.InAppIOSRequestManager;
import com.quavotec.pfei.purchase.service.request.InAppRequestManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements both the Android and the iOS callback interfaces, so one job instance receives both
 * kinds of result and can share the counter and the ended list between them.
 */
public class InAppVerifyJob extends Job implements InAppRequestManager.InAppSyncCallback,
        InAppIOSRequestManager.IOSSyncCallback {

    /**
     * Fourteen days in milliseconds. An iOS one-time purchase younger than this stays pending, and
     * permanent() also uses it as the recheck delay for permanent Android products.
     */
    private static final long IOS_REFUND_AND_PENDING_TIMEOUT = 1209600000L;
    /**
     * One day in milliseconds, used as the wait before rechecking an expired subscription that
     * still auto-renews.
     */
    private static final long ON_HOLD_RECHECK = 86400000L;
    public static final long PERMANENT_RECHECK = 1209600000L;
    /**
     * Two days in milliseconds. An Android product purchased longer ago than this is marked
     * permanent; a newer one is rechecked when this period ends.
     */
    private static final long REFUND_AND_PENDING_TIMEOUT = 172800000L;
    /**
     * Seven days in milliseconds, the longest an active subscription waits before its next check,
     * even when its expiry is later.
     */
    public static final long SUBSCRIPTION_RECHECK = 604800000L;

    /**
     * Set to null after onVerifyEmpty or onVerifyEnd, so the caller hears about this job at most
     * once.
     */
    private InAppSyncImpl.VerifyCallback callback;
    /**
     * When false, run() sends no requests and marks due rows for retry instead. It also decides
     * whether selectForServer records tokens as asked.
     */
    private final boolean isOnline;
    /**
     * A restore always sends the iOS request, even when there are no local rows, and it stops
     * run() from taking either early empty exit.
     */
    private final boolean isRestore;
    /**
     * Tokens reported by the store; when null, the missing-token handling in selectForServer is
     * skipped.
     */
    private final Set<String> reportedByPlay;

    private final MissingFromBillingResponse missingFromBillingResponse =
            PurchaseManager.getInstance().getMissingFromBillingResponse();

    /**
     * Number of started requests whose callback has not yet reached end().
     */
    private final AtomicInteger callbackCounter = new AtomicInteger(0);

    /**
     * Records that stopped being active during this job. They are collected from the Android and
     * iOS callbacks and passed to PurchaseManager in end().
     */
    private final List<PurchaseSync> ended = Collections.synchronizedList(new ArrayList<>());

    public InAppVerifyJob(InAppSyncImpl.VerifyCallback callback, boolean isOnline, boolean isRestore) {
        // Without a store report, missing-token handling is disabled.
        this(callback, isOnline, isRestore, null);
    }

    public InAppVerifyJob(InAppSyncImpl.VerifyCallback callback, boolean isOnline,
                          boolean isRestore, Set<String> reportedByPlay) {
        this.callback = callback;
        this.isOnline = isOnline;
        this.isRestore = isRestore;
        this.reportedByPlay = reportedByPlay;
    }

    @Override
    public void run() {
        super.run();

        PurchaseSyncDao dao = AppServices.get(DatabaseApi.class)
                .purchaseSyncDao();

        // The two queries differ only in the last flag, and their results are logged as Android
        // and iOS permanent items. Only the Android list is added to localList below.
        List<PurchaseSync> permanentList = dao.query(true, true, false);
        List<PurchaseSync> iosPermanent = dao.query(true, true, true);

        Logger.i("Permanent items dump:");
        for (PurchaseSync p : permanentList) {
            Logger.i("Android permanent item: %s", p.getProductId());
        }
        for (PurchaseSync iosPermanentItem : iosPermanent) {
            Logger.i("iOS permanent item: %s", iosPermanentItem.getProductId());
        }
        Logger.i("Permanent items end. Size: %d", permanentList.size());

        // Copied into a new ArrayList so the permanent rows can be appended. Permanent Android
        // rows therefore go through the same isDue check as the other rows.
        List<PurchaseSync> localList = new ArrayList<>(dao.query(true, false, false));
        localList.addAll(permanentList);
        List<PurchaseSync> iOSLocalList = dao.query(true, false, true);

        // The empty exit leaves the counter untouched and calls onVerifyEmpty rather than
        // onVerifyEnd.
        if (localList.isEmpty() && iOSLocalList.isEmpty() && !isRestore) {
            empty("No local items to verify.");
            return;
        }

        List<PurchaseSync> iOSServerList = new ArrayList<>();
        long now = System.currentTimeMillis();
        Logger.i("Common verity at: %s", AppUtils.toDate(now));

        // Besides choosing rows, this call updates missingFromBillingResponse as a side effect.
        List<PurchaseSync> androidDueToCheck = selectForServer(localList, now);

        for (PurchaseSync sync : iOSLocalList) {
            handleVerification(sync, iOSServerList, now);
        }

        if (androidDueToCheck.isEmpty() && iOSServerList.isEmpty() && !isRestore) {
            empty("No matching items to common verify.");
            return;
        }

        // Offline, both lists are marked for retry and saved. Resetting the counter to 0 makes
        // end() decrement it to -1, which is not above 0, so the job finishes at once.
        if (!isOnline) {
            verifyOffline(androidDueToCheck, false);
            verifyOffline(iOSServerList, true);
            dropCounter();
            end();
            return;
        }

        Logger.i("Going to verify %d android items", androidDueToCheck.size());
        Logger.i("Going to verify %d ios items. Restore: %s", iOSServerList.size(), isRestore);

        if (callback != null) {
            callback.onVerifyStart();
        }

        InAppRequestManager inAppRequestManager = null;
        InAppIOSRequestManager inAppIOSRequestManager = null;

        // Both increments happen before either sync() call, so an early callback from one request
        // cannot bring the counter to 0 while the other is still pending. For example, with both
        // requests started the counter is 2: the first end() leaves 1 and returns, and the second
        // reaches 0 and finishes.
        if (!androidDueToCheck.isEmpty()) {
            inAppRequestManager = new InAppRequestManager(androidDueToCheck, this);
            callbackCounter.incrementAndGet();
        }

        if (!iOSServerList.isEmpty() || isRestore) {
            inAppIOSRequestManager = new InAppIOSRequestManager(this);
            callbackCounter.incrementAndGet();
        }

        Logger.i("Going to start sync. Counter: %d", callbackCounter.get());

        if (inAppRequestManager != null) {
            inAppRequestManager.sync();
        }

        if (inAppIOSRequestManager != null) {
            inAppIOSRequestManager.sync();
        }
    }

    @Override
    public void onResponse(List<PurchaseSync> querySyncItems, List<SyncResponse> response) {
        Logger.i("Going to sync remote with local");

        List<PurchaseSync> updateList = new ArrayList<>();
        List<PurchaseSync> deleteList = new ArrayList<>();

        long now = System.currentTimeMillis();
        // This local variable shadows the field of the same name, so the job's list is reached
        // through this.ended while ended here is the token store.
        EndedPurchases ended = PurchaseManager.getInstance().getEndedPurchases();

        for (SyncResponse serverItem : response) {

            final PurchaseSync localItem = find(serverItem, querySyncItems);
            if (localItem == null) {
                Logger.e("Very odd! Sync item was not found in local.");
                continue;
            }

            //failed remote sync item. Let's check what went wrong
            if (serverItem.isFailed()) {
                //token is no longer known remotely - the stored item gets deleted
                if (serverItem.isTokenGone()) {
                    Logger.e("Item is gone at Google - deleting. Code: %d. Message: %s",
                            serverItem.getStatusCode(),
                            serverItem.getStatusMessage());
                    deleteList.add(localItem);
                    this.ended.add(localItem);
                    // The token is remembered with the current time as ended, and the row is
                    // removed from the table.
                    ended.remember(localItem.getToken(), now);

                } else {
                    Logger.e("Item could not be checked - kept for the next check. " +
                                    "Code: %d. Message: %s",
                            serverItem.getStatusCode(),
                            serverItem.getStatusMessage());
                    // The offline flag and next-sync value of 0 make isDue select the row again on
                    // the next run.
                    keepForRetry(localItem, now);
                    updateList.add(localItem);
                }

                //skip all other processes if issue detected
                continue;
            }

            //1 means acknowledged
            if (serverItem.getAcknowledgementState() != 1) {

                drop(localItem, "Not acknowledged.");
                Logger.e("Item was not acknowledged. Code: %d.",
                        serverItem.getAcknowledgementState());

                continue;
            }

            long checkTime = System.currentTimeMillis();
            // Clears any offline flag left by an earlier failed check, so isDue goes back to
            // relying on nextSyncPeriod.
            localItem.setOffline(false);

            //handle subscription
            if (serverItem.isSub()) {
                // ENDED deletes the row and remembers its token. ON_HOLD keeps the row and reports
                // it as ended, but neither remembers nor forgets the token. ACTIVE keeps the row
                // and forgets the token.
                SubscriptionVerdict verdict =
                        applySubscription(localItem, serverItem, checkTime);

                Logger.i("Subscription: %s. %s. Renewing: %s. Expiry: %s",
                        serverItem.getSku(),
                        verdict,
                        serverItem.isAutoRenewing(),
                        AppUtils.toDate(serverItem.getExpiryTimeMillis()));

                if (verdict == SubscriptionVerdict.ENDED) {
                    deleteList.add(localItem);
                } else {
                    updateList.add(localItem);
                }
                if (verdict != SubscriptionVerdict.ACTIVE) {
                    this.ended.add(localItem);
                }
                //remember ended subscription tokens, forget active ones
                if (verdict == SubscriptionVerdict.ENDED) {
                    ended.remember(localItem.getToken(), now);
                } else if (verdict == SubscriptionVerdict.ACTIVE) {
                    ended.forget(localItem.getToken());
                }

            } else if (serverItem.isProduct()) {
                long purchaseTime = serverItem.getPurchaseTimeMillis();
                localItem.setPurchaseTime(purchaseTime);

                //0 means purchased
                if (serverItem.getPurchaseState() != 0) {

                    drop(localItem, "Not purchased. Deleting...");
                    deleteList.add(localItem);
                    this.ended.add(localItem);
                    ended.remember(localItem.getToken(), now);

                } else {
                    //recent products are checked again once the timeout has passed
                    if (checkTime - purchaseTime > REFUND_AND_PENDING_TIMEOUT) {
                        /* old enough - it is now permanently verified */
                        String reason = "time: " + AppUtils.toDate(purchaseTime);
                        permanent(localItem, reason, checkTime);

                    } else {
                        long nextSyncPeriod = (purchaseTime +
                                REFUND_AND_PENDING_TIMEOUT);
                        localItem.setVerified(true);
                        localItem.setNextSyncPeriod(nextSyncPeriod);
                        Logger.i("Product put on validate: %s. Next: %s",
                                localItem.getProductId(), AppUtils.toDate(nextSyncPeriod));
                    }
                    updateList.add(localItem);
                }

            } else {
                Logger.e("Unknown product type: %s", serverItem.getSku() );
            }
        }

        Logger.i("To update: %d", updateList.size());
        Logger.i("To delete: %d", deleteList.size());

        DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);

        PurchaseSyncDao syncDao = databaseApi.purchaseSyncDao();
        // Each batch is passed as an array, and an empty list gives an empty array.
        syncDao.update(updateList.toArray(new PurchaseSync[0]));
        syncDao.delete(deleteList.toArray(new PurchaseSync[0]));

        end();
    }

    @Override
    public void onError(List<PurchaseSync> querySyncItems) {
        verifyOffline(querySyncItems, false);
        end();
    }

    @Override
    public void onResponse(List<SyncResponse> sync) {
        dropIOSRecords();

        List<PurchaseSync> purchaseSyncList = new ArrayList<>();

        for (SyncResponse item : sync) {
            long now = System.currentTimeMillis();

            PurchaseSync purchaseSync = new PurchaseSync();
            purchaseSync.setIOS(true);
            purchaseSync.setProductId(item.getSku());
            purchaseSync.setProductType(item.getSkuType());
            // The purchase time, turned into a string, serves as the token. Two entries with the
            // same purchase time therefore share a token.
            purchaseSync.setToken(String.valueOf(item.getPurchaseTimeMillis()));

            if (item.isSub()) {

                purchaseSync.setStartTime(item.getStartTimeMillis());
                purchaseSync.setExpiryTime(item.getExpiryTimeMillis());

                long expiry = purchaseSync.getExpiryTime();

                // Expired subscriptions are not stored; they only go into the ended list.
                if (expiry < now) {
                    Logger.i("Skip IOS sub expired: %s, Exp: %s",
                            purchaseSync.getProductId(), AppUtils.toDate(expiry));
                    ended.add(purchaseSync);
                    continue;

                } else {
                    purchaseSync.setActive(true);
                    purchaseSync.setVerified(true);
                    purchaseSync.setAutoRenewing(true);
                    //check again one minute after expiry
                    purchaseSync.setNextSyncPeriod(expiry + 60000L);

                    purchaseSyncList.add(purchaseSync);
                    Logger.i("Add IOS sub active. Awaiting next sync: %s. At: %s",
                            purchaseSync.getProductId(), AppUtils.toDate(expiry));
                }

            } else {
                purchaseSync.setActive(true);
                purchaseSync.setVerified(true);

                purchaseSync.setPurchaseTime(item.getPurchaseTimeMillis());
                // For example, a purchase made twenty days ago is past fourteen days and becomes
                // permanent with a next sync of 0. One made five days ago is rechecked at purchase
                // time plus fourteen days, which is nine days from now.
                if (now - purchaseSync.getPurchaseTime() > IOS_REFUND_AND_PENDING_TIMEOUT) {
                    purchaseSync.setNextSyncPeriod(0);
                    purchaseSync.setPermanent(true);
                    Logger.i("IOS purchase got permanent: %s", purchaseSync.getProductId());

                } else {
                    long nextSyncPeriod = (purchaseSync.getPurchaseTime() +
                            IOS_REFUND_AND_PENDING_TIMEOUT);
                    Logger.i("Schedule IOS purchase verification required. " +
                                    "ProductId: %s. Next: %s",
                            purchaseSync.getProductId(), AppUtils.toDate(nextSyncPeriod));

                    purchaseSync.setNextSyncPeriod(nextSyncPeriod);
                }

                purchaseSyncList.add(purchaseSync);
            }
        }

        Logger.i("IOS Verified active: %d.", purchaseSyncList.size());
        DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
        PurchaseSyncDao purchaseSyncDao = databaseApi.purchaseSyncDao();

        List<PurchaseSync> local = purchaseSyncDao.query(true, true, true);
        List<PurchaseSync> toAdd = new ArrayList<>();

        // A new row is inserted only if no row returned by the query matches it under
        // compareForEquality.
        for (PurchaseSync server: purchaseSyncList) {
            boolean toInsert = true;

            for (PurchaseSync existing : local) {

                if (existing.compareForEquality(server)) {
                    toInsert = false;
                    break;
                }
            }

            if (toInsert) {
                toAdd.add(server);
            }
        }

        purchaseSyncDao.insert(toAdd.toArray(new PurchaseSync[0]));
        end();
    }

    @Override
    public void onEmpty() {
        dropIOSRecords();
        end();
    }

    @Override
    public void onError() {
        dropIOSRecords();
        end();
    }

    /**
     * Returns the due rows, plus rows that are not due but are missing from the store report and
     * have not been asked about yet. For example, with reportedByPlay = {A} and rows A and B both
     * not due, and B never asked, B is returned and both inReport and asked become [B].
     */
    public List<PurchaseSync> selectForServer(List<PurchaseSync> localList, long now) {
        List<PurchaseSync> serverList = new ArrayList<>();

        // Despite its name, this collects the tokens that are missing from the report.
        List<String> inReport = new ArrayList<>();
        List<String> asked = new ArrayList<>();

        for (PurchaseSync item : localList) {
            String token = item.getToken();
            boolean missingFromSyncReport = reportedByPlay != null && !reportedByPlay.contains(token);

            if (missingFromSyncReport) {
                inReport.add(token);
            }

            if (isDue(item, now)) {
                serverList.add(item);
            } else {

                if (missingFromSyncReport && !missingFromBillingResponse.isAsked(token)) {
                    Logger.i("Android: %s is missing from Play - asking the server now.",
                            item.getProductId());
                    serverList.add(item);
                } else {
                    Logger.i("Android: Skip local verification: %s. Next sync at: %s",
                            item.getProductId(), AppUtils.toDate(item.getNextSyncPeriod()));
                    // Skipped rows are not added to asked, so they can still be sent later.
                    continue;
                }
            }

            // Due rows that are missing from the report are also recorded as asked, because they
            // are sent in this run anyway.
            if (missingFromSyncReport) {
                asked.add(token);
            }
        }

        if (reportedByPlay != null) {
            missingFromBillingResponse.keepMissing(inReport);

            // Tokens are recorded as asked only when online, because an offline run sends nothing.
            if (isOnline) {
                missingFromBillingResponse.asked(asked);
            }
        }

        return serverList;
    }

    private void handleVerification(PurchaseSync purchaseSync, List<PurchaseSync> serverList,
                                    long now) {
        if (isDue(purchaseSync, now)) {
            serverList.add(purchaseSync);
        } else {
            Logger.i("IOS: Skip local verification: %s. Next sync at: %s",
                    purchaseSync.getProductId(), AppUtils.toDate(purchaseSync.getNextSyncPeriod()));
        }
    }

    /**
     * A next-sync value of 0 means check now, and the offline flag forces a check whatever the
     * stored time.
     */
    public static boolean isDue(PurchaseSync item, long now) {
        long nextSync = item.getNextSyncPeriod();
        return nextSync == 0 || nextSync < now || item.isOffline();
    }

    /**
     * Copies the server's dates and renew flag into the local row, then sets the verified, active
     * and next-sync values according to the verdict. For example, if expiry is three days away the
     * next check is at expiry; if it is thirty days away, the next check is now plus seven days.
     */
    public static SubscriptionVerdict applySubscription(PurchaseSync localItem, SyncResponse serverItem,
                                                        long now) {
        long expiryTime = serverItem.getExpiryTimeMillis();

        localItem.setStartTime(serverItem.getStartTimeMillis());
        localItem.setExpiryTime(expiryTime);
        localItem.setAutoRenewing(serverItem.isAutoRenewing());

        if (expiryTime > now) {
            localItem.setVerified(true);
            localItem.setNextSyncPeriod(Math.min(expiryTime, now + SUBSCRIPTION_RECHECK));

            return SubscriptionVerdict.ACTIVE;

        } else {

            localItem.setVerified(false);

            // An auto-renewing subscription past its expiry stays active but unverified and is
            // checked again after one day.
            if (serverItem.isAutoRenewing()) {
                //for renewing sub let's prevent frequent checks
                localItem.setNextSyncPeriod(now + ON_HOLD_RECHECK);

                return SubscriptionVerdict.ON_HOLD;
            } else {
                // A subscription that has expired and does not renew is made inactive, with a next
                // sync of 0.
                localItem.setActive(false);
                localItem.setNextSyncPeriod(0);

                return SubscriptionVerdict.ENDED;
            }
        }
    }

    /**
     * Used for both failed server checks and offline runs. A subscription stays verified only
     * while its expiry is still in the future; a product keeps its verified value unchanged.
     */
    public static void keepForRetry(PurchaseSync localItem, long now) {
        localItem.setOffline(true);
        localItem.setNextSyncPeriod(0);

        if (localItem.isSub()) {
            localItem.setVerified(localItem.getExpiryTime() > now);
        }
    }

    private void verifyOffline(List<PurchaseSync> localList, boolean isIOS) {
        // An empty list returns before any database access.
        if (localList.isEmpty()) {
            return;
        }

        String platform = isIOS ? "IOS" : "Android";

        long now = System.currentTimeMillis();
        Logger.i("%s:OFFLINE: Going to verify %d items. Current time: %s",
                platform, localList.size(), AppUtils.toDate(now));

        List<PurchaseSync> updateList = new ArrayList<>();

        //No connection: items are marked to be checked again when back online
        for (PurchaseSync localItem : localList) {
            keepForRetry(localItem, now);
            Logger.i("%s:OFFLINE: Check: %s, Verified: %s",
                    platform, localItem.getProductId(), localItem.isVerified());

            if (localItem.isSub()) {
                Logger.i("%s:OFFLINE: Exp.: %s", platform, AppUtils.toDate(localItem.getExpiryTime()));
            }

            updateList.add(localItem);
        }

        DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
        PurchaseSyncDao purchaseSyncDao = databaseApi.purchaseSyncDao();
        purchaseSyncDao.update(updateList.toArray(new PurchaseSync[0]));
    }

    /**
     * Clears every status flag and sets the next sync to 0. The caller decides whether the row is
     * then deleted.
     */
    private void drop(PurchaseSync purchase, String reason) {
        purchase.setVerified(false);
        purchase.setActive(false);
        purchase.setAutoRenewing(false);
        purchase.setNextSyncPeriod(0);
        Logger.i("Drop item: %s. Type: %s. Reason: %s",
                purchase.getProductId(),
                purchase.getProductType(),
                reason);
    }

    /**
     * Even permanent Android products are rechecked, fourteen days after this check.
     */
    private void permanent(PurchaseSync localItem, String reason, long now) {
        localItem.setVerified(true);
        localItem.setPermanent(true);
        localItem.setNextSyncPeriod(now + IOS_REFUND_AND_PENDING_TIMEOUT);
        Logger.i("Permanent verified with %s. Next check: %s", reason,
                AppUtils.toDate(localItem.getNextSyncPeriod()));
    }

    /**
     * Compares tokens without regard to case and returns the first match, or null when there is
     * none.
     */
    private PurchaseSync find(SyncResponse syncResponse, List<PurchaseSync> querySyncItems) {
        for (PurchaseSync item : querySyncItems) {
            if (item.getToken().equalsIgnoreCase(syncResponse.getToken())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Replaces PurchaseManager's whole verified set with models built from the rows that
     * queryValid returns.
     */
    public static void populateVerified() {
        DatabaseApi db = AppServices
                .get(DatabaseApi.class);

        PurchaseSyncDao purchaseSyncDao = db.purchaseSyncDao();

        List<PurchaseSync> local = purchaseSyncDao.queryValid();
        List<PurchaseModel> models = new ArrayList<>();

        for (PurchaseSync sync : local) {
            models.add(PurchaseModel.as(sync));
        }

        PurchaseModel[] modules = models.toArray(new PurchaseModel[0]);
        PurchaseManager
                .getInstance()
                .replaceVerified(modules);
    }

    private void dropIOSRecords() {
        DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
        databaseApi.purchaseSyncDao().deleteIOS();
        Logger.i("IOS purchases deleted.");
    }

    /**
     * Publishes the current verified set even though nothing was checked, so PurchaseManager still
     * reflects the table.
     */
    private void empty(String reason) {
        Logger.i("EMPTY: %s", reason);
        populateVerified();

        if (callback != null) {
            callback.onVerifyEmpty();
            callback = null;
        }
    }

    private void dropCounter() {
        callbackCounter.set(0);
        Logger.i("Drop callback counter: %d", callbackCounter.get());
    }

    //finishes only once every started request has called back
    private void end() {
        // decrementAndGet is atomic, so with two pending requests exactly one caller sees 0 and
        // goes on.
        if (callbackCounter.decrementAndGet() > 0) {
            Logger.i("Callback counter decremented: %d. Awaiting next callback...",
                    callbackCounter.get());
            return;
        }

        populateVerified();

        // The list is copied while holding its lock, because iterating a synchronized list needs
        // that lock held.
        synchronized (ended) {
            PurchaseManager.getInstance().onServerEnded(new ArrayList<>(ended));
        }

        Logger.i("Verification end. Counter: %d", callbackCounter.get());

        if (callback != null) {
            callback.onVerifyEnd();
            callback = null;
        }
    }

    /**
     * Result of applySubscription: ACTIVE has not expired, ON_HOLD has expired but still renews,
     * and ENDED has expired and does not renew.
     */
    public enum SubscriptionVerdict {
        ACTIVE,
        ON_HOLD,
        ENDED
    }

}
