/*
 * Enumerates billing failure kinds, each with a numeric code.
 */
package com.quavotec.pfei.model.type;

public enum ErrorType {
    ALREADY_CLOSED,
    NOT_CONNECTED,
    START_EXCEPTION,
    NOT_READY,
    DETAILS_RESPONSE_ERROR,
    SUB_NOT_SUPPORTED,
    DATABASE_INSERT_ERROR,
    SYNC_PURCHASE_ERROR,
    INSERT_PURCHASE_ERROR,
    DETAILS,
    PURCHASE_ERROR;

    /**
     * The code is position minus 100: ALREADY_CLOSED gives -100, PURCHASE_ERROR gives -90, so
     * reordering constants changes codes.
     */
    public int getCode() {
        return this.ordinal() - 100;
    }
}
