/*
 * Receives billing events: connection result, typed errors, purchase outcome and cancellation,
 * plus a query on whether to sync details only; cancellation defaults to doing nothing.
 */
package com.quavotec.pfei.purchase.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavotec.pfei.model.type.ErrorType;
import com.quavotec.pfei.purchase.model.PurchaseModel;

public interface BillingCallback {

    void onBillingConnected(boolean success, int errorCode);

    void onError(@NonNull ErrorType type);

    boolean syncDetailsOnly();

    void onPurchased(boolean purchase, int billingCode, @Nullable PurchaseModel purchaseModel);

    default void onBillingCancelled() {

    }
}
