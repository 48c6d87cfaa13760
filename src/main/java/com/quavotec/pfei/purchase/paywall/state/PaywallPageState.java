/*
 * Three serializable page-state constants for the paywall: low income, purchased, close.
 */
package com.quavotec.pfei.purchase.paywall.state;

import java.io.Serializable;

public enum PaywallPageState implements Serializable {
    LOW_INCOME, PURCHASED, CLOSE
}
