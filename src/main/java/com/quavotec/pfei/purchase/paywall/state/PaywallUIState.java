/*
 * Paywall display modes, where isTrial is true only for FREE_TRIAL and LAST_CHANCE.
 */
package com.quavotec.pfei.purchase.paywall.state;

public enum PaywallUIState {
    FREE_TRIAL, LAST_CHANCE, DEFAULT, TRIAL_EXPIRED, SUB_EXPIRED, OFFER;

    public boolean isTrial() {
        return this == FREE_TRIAL || this == LAST_CHANCE;
    }
}
