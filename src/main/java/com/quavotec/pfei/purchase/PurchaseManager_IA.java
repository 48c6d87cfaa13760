/*
 * Declares a final class with no members, so it holds no state.
 */
package com.quavotec.pfei.purchase;

public final class PurchaseManager_IA {
}
