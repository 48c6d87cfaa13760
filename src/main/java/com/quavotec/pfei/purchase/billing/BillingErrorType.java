/*
 * Kinds of billing failure passed to the callback's onError.
 */
package com.quavotec.pfei.purchase.billing;

public enum BillingErrorType {
    ALREADY_CLOSED,
    NOT_CONNECTED,
    START_EXCEPTION,
    NOT_READY,
    DETAILS_RESPONSE_ERROR,
    SUB_NOT_SUPPORTED,
    INSERT_PURCHASE_ERROR,
    DETAILS_ERROR,
    PURCHASE_ERROR,
    ALREADY_CONNECTED,
    COMMON,
    TIMEOUT;

    /**
     * Ordinal minus 100 gives ALREADY_CLOSED -100 and TIMEOUT -89, so reordering the constants
     * changes the codes.
     */
    public int getCode() {
        return this.ordinal() - 100;
    }
}
