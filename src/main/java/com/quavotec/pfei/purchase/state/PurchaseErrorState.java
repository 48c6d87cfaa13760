/*
 * Wraps one BillingErrorType to describe a failed purchase; the constructor sets it and
 * getErrorType reads it back.
 */
package com.quavotec.pfei.purchase.state;

import com.quavotec.pfei.purchase.billing.BillingErrorType;

public class PurchaseErrorState {

    BillingErrorType errorType;

    public PurchaseErrorState(BillingErrorType errorType) {
        this.errorType = errorType;
    }

    public BillingErrorType getErrorType() {
        return errorType;
    }

}
