/*
 * Purchase validation result, built by one of two static parse methods from differently shaped
 * JSON. The five-argument parse reads either an "exception" object or a "purchase" object whose
 * "kind" selects the product or subscription fields. It never throws: any error becomes a failed
 * response with statusCode UNREADABLE. The one-argument parse reads a flat body with snake_case
 * keys and returns null for ids it does not recognise and for cancelled purchases. Callers check
 * isFailed and isTokenGone before trusting the purchase fields.
 */
package com.quavotec.pfei.purchase.service.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.utils.Logger;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class SyncResponse {

    private static final String SUB_TYPE = "androidpublisher#subscriptionPurchase";
    private static final String PRODUCT_TYPE = "androidpublisher#productPurchase";
    /**
     * Set when the body cannot be parsed. As a negative value it matches no HTTP status, including
     * the three that isTokenGone tests.
     */
    public static final int UNREADABLE = -1;

    private String sku;
    private String token;
    private String skuType;
    private int acknowledgementState;
    private int purchaseState;
    private String orderId;
    private long purchaseTimeMillis;
    private boolean autoRenewing;
    private long expiryTimeMillis;
    private long startTimeMillis;
    private long userCancellationTimeMillis;
    private int paymentState;
    private boolean failed;
    private int statusCode;
    private String statusMessage;

    @NonNull
    public static SyncResponse parse(@NonNull JSONObject body,
                                     String token,
                                     String productId,
                                     String productType,
                                     String origOrderId) {
        try {
            final SyncResponse syncBody = new SyncResponse();
            syncBody.token = token;
            syncBody.sku = productId;
            syncBody.skuType = productType;
            // An "exception" element ends parsing early. Only its message and code are read,
            // optInt gives 0 if the code is missing, and the token, sku and type passed in are
            // kept.
            if (body.has("exception")) {
                final JSONObject exceptionElem = body.getJSONObject("exception");
                syncBody.failed = true;
                syncBody.statusMessage = exceptionElem.optString("statusMessage");
                syncBody.statusCode = exceptionElem.optInt("statusCode");
                return syncBody;
            } else {
                // getJSONObject, getInt and getString throw on missing keys, which leads to the
                // UNREADABLE response in the catch below. origOrderId is only logged; the orderId
                // stored is the one from the body.
                final JSONObject purchaseBody = body.getJSONObject("purchase");
                syncBody.acknowledgementState = purchaseBody.getInt("acknowledgementState");
                final String newOrderId = purchaseBody.getString("orderId");
                Logger.i("Orders: %s to %s", newOrderId, origOrderId);
                syncBody.orderId = newOrderId;
                final String type = purchaseBody.optString("kind");
                // Only the kind string decides which fields are read. For example,
                // "androidpublisher#productPurchase" fills purchaseState and purchaseTimeMillis,
                // and the subscription fields stay 0 or false.
                if (type.equalsIgnoreCase(PRODUCT_TYPE)) {
                    syncBody.purchaseState = purchaseBody.getInt("purchaseState");
                    syncBody.purchaseTimeMillis = purchaseBody.getLong("purchaseTimeMillis");
                    return syncBody;
                } else if (type.equalsIgnoreCase(SUB_TYPE)) {
                    syncBody.autoRenewing = purchaseBody.getBoolean("autoRenewing");
                    syncBody.expiryTimeMillis = purchaseBody.getLong("expiryTimeMillis");
                    syncBody.startTimeMillis = purchaseBody.getLong("startTimeMillis");
                    // paymentState and userCancellationTimeMillis are optional and default to 0
                    // when absent; the other subscription fields are required.
                    syncBody.paymentState = purchaseBody.optInt("paymentState");
                    syncBody.userCancellationTimeMillis = purchaseBody.optLong("userCancellationTimeMillis");
                    return syncBody;
                } else {
                    throw new IllegalStateException("Unknown purchase type.");
                }
            }
        } catch (Exception e) {
            Logger.e("Parse has failed: %s", e.getMessage());
            // This is a fresh object, so token, sku and skuType are null on this path, unlike on
            // the exception path above.
            final SyncResponse syncBody = new SyncResponse();
            syncBody.failed = true;
            syncBody.statusCode = UNREADABLE;
            syncBody.statusMessage = "Failed to parse the purchase body.";
            return syncBody;
        }
    }

    /**
     * Unlike the other parse, this one lets JSON errors propagate: a missing product_id or
     * purchase_date_ms throws.
     */
    @Nullable
    public static SyncResponse parse(@NonNull JSONObject body) throws Exception {
        final String productId = body.getString("product_id");
        if (TextUtils.isEmpty(productId)) {
            return null;
        }

        // A product id that PurchaseType.with does not recognise yields null, as does an empty id
        // or a body carrying cancellation_date.
        final PurchaseType purchaseType = PurchaseType.with(productId);
        if (purchaseType == null) {
            return null;
        }

        if (body.has("cancellation_date")) {
            Logger.i("Purchase was cancelled: %s", productId);
            return null;
        }
        final SyncResponse data = new SyncResponse();
        data.sku = productId;
        data.skuType = purchaseType.getProductType();
        data.purchaseTimeMillis = body.getLong("purchase_date_ms");

        // For subscriptions, the purchase date also serves as the start time. This parse never
        // sets token, orderId or the acknowledgement and state fields, so they keep their
        // defaults.
        if (purchaseType.isSub()) {
            data.startTimeMillis = body.getLong("purchase_date_ms");
            data.expiryTimeMillis = body.getLong("expires_date_ms");
        }
        return data;
    }

    // HELPERS

    public boolean isProduct() {
        // Both type checks require a non-null skuType. Every successful parse sets it, but the
        // UNREADABLE fallback does not.
        return skuType.equalsIgnoreCase("inapp");
    }

    public boolean isSub() {
        return skuType.equalsIgnoreCase("subs");
    }

    // GETTERS

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getSkuType() {
        return skuType;
    }

    public int getAcknowledgementState() {
        return acknowledgementState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTimeMillis() {
        return purchaseTimeMillis;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public long getUserCancellationTimeMillis() {
        return userCancellationTimeMillis;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public boolean isFailed() {
        return failed;
    }

    /**
     * Only failed responses with status 400, 404 or 410 count as a gone token. For example,
     * UNREADABLE (-1) or 500 returns false.
     */
    public boolean isTokenGone() {
        return failed && (statusCode == HttpURLConnection.HTTP_BAD_REQUEST
                || statusCode == HttpURLConnection.HTTP_NOT_FOUND
                || statusCode == HttpURLConnection.HTTP_GONE);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @NonNull
    @Override
    public String toString() {
        return "SyncResponse{" +
                "sku='" + sku + '\'' +
                ", token='" + token + '\'' +
                ", skuType='" + skuType + '\'' +
                ", acknowledgementState=" + acknowledgementState +
                ", purchaseState=" + purchaseState +
                ", orderId='" + orderId + '\'' +
                ", purchaseTimeMillis=" + purchaseTimeMillis +
                ", autoRenewing=" + autoRenewing +
                ", expiryTimeMillis=" + expiryTimeMillis +
                ", startTimeMillis=" + startTimeMillis +
                ", userCancellationTimeMillis=" + userCancellationTimeMillis +
                ", paymentState=" + paymentState +
                ", failed=" + failed +
                ", statusCode=" + statusCode +
                ", statusMessage='" + statusMessage + '\'' +
                '}';
    }
}
