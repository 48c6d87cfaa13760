/*
 * Enum with exactly two constants, PURCHASE and HISTORY.
 */
package com.quavotec.pfei.purchase.model;

public enum PurchaseCountType {

    PURCHASE,

    HISTORY
}
