package com.quavotec.pfei.purchase.billing;

import com.quavotec.pfei.purchase.model.PurchaseModel;

/**
 * Receiver for BillingApiClient events. Only the connection, error, sync and purchase methods must
 * be implemented; the rest do nothing by default.
 */
public interface BillingApiCallback {

    /** Called when connection with google billing subSystem was established */
    void onBillingConnected(final boolean connected, int setupCode);

    /** Called when error occurs during obtaining purchases from google billing service */
    void onError(BillingErrorType billingErrorType);

    /**
     * Called when connection with google billing subSystem was established
     *
     * @return True if only product details should be synced
     */
    boolean syncDetailsOnly();

    /**
     * Called when connection with google billing subSystem was lost and application should consider re-establishing the connection
     * using {@link BillingApiClient#connect(BillingApiCallback)} method
     */
    default void onBillingDisconnected() {
    }

    /** Called after successful detail of product is obtained */
    default void onDetailsObtained() {
    }

    /** Called after purchase request was send and response was received */
    void onPurchased(boolean purchased, final int responseCode, PurchaseModel purchaseModel);

    /** Called after product purchase was canceled by a user */
    default void onBillingCancelled() {

    }
}
