/*
 * Immutable value carrying a purchase token, sku and type. The three-argument constructor
 * delegates to the four-argument one with a null orderId, which is deprecated.
 */
package com.quavotec.pfei.purchase.service.model;

public final class SyncItem {

    private final String token;
    private final String sku;
    private final String type;
    @Deprecated
    private final String orderId;

    public SyncItem(String token, String sku, String type) {
        this(null, token, sku, type);
    }

    public SyncItem(@Deprecated String orderId, String token, String sku, String type) {
        this.token = token;
        this.sku = sku;
        this.type = type;
        this.orderId = orderId;
    }

    public String getToken() {
        return token;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    @Deprecated
    public String getOrderId() {
        return orderId;
    }
}
