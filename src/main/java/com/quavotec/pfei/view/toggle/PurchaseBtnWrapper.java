/*
 * Immutable holder for the purchase options on one card's buttons. The two-argument constructor
 * builds a two-option card by leaving three null.
 */
package com.quavotec.pfei.view.toggle;

import androidx.annotation.Nullable;

import com.quavotec.pfei.purchase.entities.PurchaseInfo;

/**
 * The purchase options shown on the buttons of a purchase card, first to third. A card with two
 * options has no third.
 */
public record PurchaseBtnWrapper(
        PurchaseInfo one,
        PurchaseInfo two,
        @Nullable
        PurchaseInfo three
) {

    public PurchaseBtnWrapper(PurchaseInfo one, PurchaseInfo two) {
        this(one, two, null);
    }
}
