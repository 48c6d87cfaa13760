/*
 * Static counter: the first increment() call returns 0, then 1, 2, and so on.
 */
package com.quavotec.pfei.purchase.model;

public class PurchaseOrder {

    private static int INCREMENTAL = -1;

    public static int increment(){
        INCREMENTAL += 1;
        return INCREMENTAL;
    }
}
