/*
 * Immutable result holding a title and two flags, verified and offline. Each is set once in the
 * constructor and read through its getter.
 */
package com.quavotec.pfei.purchase.service.model;

public class ValidPurchase {

    private final String title;
    private final boolean verified;
    private final boolean offline;

    public ValidPurchase(String title, boolean verified, boolean offline) {
        this.title = title;
        this.verified = verified;
        this.offline = offline;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isOffline() {
        return offline;
    }
}
