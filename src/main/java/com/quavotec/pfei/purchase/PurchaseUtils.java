/*
 * Supplies the Play billing helpers the purchase code shares. It picks the product ids of one Play
 * product type, turns a currency code into a display sign, and reads a product's renewal phase and
 * an offer's free trial from Play's pricing phases. Every method is static and keeps no state, so
 * calls can come in any order.
 */
package com.quavotec.pfei.purchase;

import com.android.billingclient.api.ProductDetails;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.purchase.renewal.BillingPeriod;
import com.quavotec.pfei.purchase.renewal.Iso8601Duration;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Helpers for the products and the details Google Play gives for them.
 */
public final class PurchaseUtils {

    private PurchaseUtils() {
    }

    /**
     * The product that carries the free trial.
     */
    public static PurchaseType getTrialPurchase() {
        return PurchaseType.ANNUAL_ON_BOARDING;
    }

    /**
     * The active product ids of every type of the given Play product type ("inapp" or "subs").
     */
    public static List<String> filterAll(String productType) {
        // If two types share one active product id, that id appears twice, because nothing removes
        // duplicates.
        List<String> list = new ArrayList<>();
        for (PurchaseType type : PurchaseType.values()) {
            if (type != PurchaseType.NONE && type.getProductType().equals(productType)) {
                list.add(type.getActiveProduct());
            }
        }
        return list;
    }

    /**
     * The sign of the currency, e.g. "$" for "USD"; an unknown code is returned as it is.
     */
    public static String currencySign(String currencyCode) {
        try {
            // The sign follows the default locale, so "USD" may come back as "US$" outside the US;
            // an unknown code throws IllegalArgumentException and a null one throws
            // NullPointerException, and both fall through to the catch.
            return Currency.getInstance(currencyCode).getSymbol();
        } catch (Exception e) {
            return currencyCode;
        }
    }

    /**
     * The phase a subscription renews at: the last pricing phase of its first offer. Null without
     * details or offers.
     */
    public static ProductDetails.PricingPhase pricing(ProductDetails details) {
        if (details == null || details.getSubscriptionOfferDetails() == null
                || details.getSubscriptionOfferDetails().isEmpty()) {
            return null;
        }
        // Only the first offer is read, so later offers never decide the renewal price.
        List<ProductDetails.PricingPhase> phases = details.getSubscriptionOfferDetails().get(0)
                .getPricingPhases().getPricingPhaseList();
        // For phases [free P1W, paid P1Y], this returns the P1Y phase, since the paid phase comes
        // last.
        return phases.isEmpty() ? null : phases.get(phases.size() - 1);
    }

    /**
     * The free trial of an offer: the length of its first free pricing phase, or NONE.
     */
    public static BillingPeriod freeTrial(ProductDetails.SubscriptionOfferDetails offer) {
        if (offer == null) {
            return BillingPeriod.NONE;
        }
        for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
            // Only a price of exactly zero counts as a trial; a discounted but paid intro phase is
            // skipped.
            if (phase.getPriceAmountMicros() == 0) {
                // A zero cycle count is raised to one, so a free P1W phase with count 0 or 1 gives
                // one week, and with count 2 gives P1W times 2.
                return Iso8601Duration.parse(phase.getBillingPeriod()).times(Math.max(1, phase.getBillingCycleCount()));
            }
        }
        return BillingPeriod.NONE;
    }
}
