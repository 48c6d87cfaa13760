/*
 * Callback contract through which the billing client reports connection results, purchase outcomes
 * and errors, and is asked whether to sync details only.
 */
package com.quavotec.pfei.activity.purchase.billing;

import com.quavotec.pfei.model.type.ErrorType;
import com.quavotec.pfei.purchase.model.PurchaseModel;

public interface BillingCallback {

    void onBillingConnected(boolean connected, int responseCode);

    void onPurchased(boolean purchased, int responseCode, PurchaseModel model);

    void onError(ErrorType errorType);

    boolean syncDetailsOnly();
}
