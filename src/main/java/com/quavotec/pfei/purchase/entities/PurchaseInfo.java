/*
 * Holds a purchase type, billing-library product details and price strings, and builds a display
 * price from the product details. The stored price strings are only returned by their getters;
 * buildPriceString reads only productDetails. In-app products are priced from their one-time
 * offer, and every other product type from the pricing phase that PurchaseUtils.pricing picks.
 */
package com.quavotec.pfei.purchase.entities;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.quavotec.pfei.purchase.PurchaseUtils;
import com.quavotec.pfei.purchase.model.PurchaseType;

import java.util.Locale;

public class PurchaseInfo {

    private final PurchaseType purchaseType;
    private final ProductDetails productDetails;
    private final String price;
    private final String introductoryPrice;

    public PurchaseInfo(PurchaseType purchaseType, ProductDetails productDetails, String price) {
        // The three-argument form leaves introductoryPrice null.
        this(purchaseType, productDetails, price, null);
    }

    public PurchaseInfo(PurchaseType purchaseType, ProductDetails productDetails, String price, String introductoryPrice) {
        this.purchaseType = purchaseType;
        this.productDetails = productDetails;
        this.price = price;
        this.introductoryPrice = introductoryPrice;
    }

    public PurchaseType getPurchaseType() {
        return this.purchaseType;
    }

    public ProductDetails getProductDetails() {
        return this.productDetails;
    }

    public String getPrice() {
        return this.price;
    }

    public String getIntroductoryPrice() {
        return this.introductoryPrice;
    }

    /**
     * Emptiness depends only on purchaseType, so an instance with product details but a null type
     * still counts as empty.
     */
    public boolean isEmpty() {
        return purchaseType == null;
    }

    public String buildPriceString() {
        // Without product details there is nothing to format, so a fixed "$0.00" is returned
        // whatever the currency; the same fallback covers a missing one-time offer or pricing
        // phase below.
        if(productDetails == null) return "$0.00";
        // for in-app shows full price
        if(productDetails.getProductType().equalsIgnoreCase(BillingClient.ProductType.INAPP))
        {
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
            if(oneTimePurchaseOfferDetails == null) return "$0.00";
            String currencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
            // Billing amounts are in micros: 4990000 / 1000000 gives 4.99, printed with two
            // decimals right after the sign from PurchaseUtils.currencySign; Locale.getDefault()
            // can render the decimal separator as a comma.
            float priceAmountMicros = (float) oneTimePurchaseOfferDetails.getPriceAmountMicros() / 1000000.0f;
            return String.format(Locale.getDefault(), "%s%.2f", PurchaseUtils.currencySign(currencyCode), priceAmountMicros);
        }
        // for subscriptions shows from pricing phase
        ProductDetails.PricingPhase pricing = PurchaseUtils.pricing(productDetails);
        // Subscriptions use the phase chosen by PurchaseUtils.pricing, and if it returns none the
        // same "$0.00" fallback applies.
        if(pricing == null) return "$0.00";
        String currencyCode = pricing.getPriceCurrencyCode();
        float priceAmountMicros = (float) pricing.getPriceAmountMicros() / 1000000.0f;
        return String.format(Locale.getDefault(), "%s%.2f", PurchaseUtils.currencySign(currencyCode), priceAmountMicros);
    }
}
