/*
 * Room row in purchaseSync tracking whether one purchase token is valid, active and verified, with
 * its renewal, expiry and next check values. isValid, isProduct, isSub and compareForEquality read
 * only the identity fields: token, product id and product type. The state fields are plain values
 * set from outside. The unique index on token means a second row for the same token conflicts on
 * insert.
 */
package com.quavotec.pfei.database.room.entities;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The verification state of one purchase token (Android or iOS): whether it is active and
 * verified, when it expires and when it is checked next. Each token is stored once.
 */
@Entity(tableName = "purchaseSync", indices = {@Index(value = {"token"}, unique = true)})
public class PurchaseSync {

    // Product type codes, compared case-insensitively by isProduct and isSub. A type matching
    // neither makes both return false.
    private static final String TYPE_PRODUCT = "inapp";
    private static final String TYPE_SUB = "subs";

    @PrimaryKey(autoGenerate = true)
    private long id;
    private String token;
    // Stored under the columns skuType and sku, so queries use those names rather than the field
    // names.
    @ColumnInfo(name = "skuType")
    private String productType;
    @ColumnInfo(name = "sku")
    private String productId;
    private boolean active;
    private boolean verified;
    private boolean autoRenewing;
    private boolean offline;
    private long nextSyncPeriod;
    private boolean permanent;
    private long purchaseTime;
    private long startTime;
    private long expiryTime;
    private boolean iOS;
    private boolean billingLocal;

    /**
     * Valid only when product id, product type and token are all non-empty.
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and the empty string alike, so a row with a null token is
        // invalid just as one with an empty token.
        return !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(productType) && !TextUtils.isEmpty(token);
    }

    public boolean isProduct() {
        return TYPE_PRODUCT.equalsIgnoreCase(productType);
    }

    // For example, a product type of SUBS or subs counts as a subscription, and INAPP or inapp as
    // a one-time product.
    public boolean isSub() {
        return TYPE_SUB.equalsIgnoreCase(productType);
    }

    /**
     * The same purchase: equal token, product id and product type; the states are not compared.
     */
    public boolean compareForEquality(PurchaseSync other) {
        // TextUtils.equals is null-safe and counts two nulls as equal, so two rows with no token
        // and the same product still match. other itself must not be null. Ids and the state flags
        // are ignored, so a stored row and a freshly built one for the same purchase compare
        // equal.
        return TextUtils.equals(token, other.token) && TextUtils.equals(productId, other.productId)
                && TextUtils.equals(productType, other.productType);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public long getNextSyncPeriod() {
        return nextSyncPeriod;
    }

    public void setNextSyncPeriod(long nextSyncPeriod) {
        this.nextSyncPeriod = nextSyncPeriod;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public boolean isIOS() {
        return iOS;
    }

    public void setIOS(boolean iOS) {
        this.iOS = iOS;
    }

    public boolean isBillingLocal() {
        return billingLocal;
    }

    public void setBillingLocal(boolean billingLocal) {
        this.billingLocal = billingLocal;
    }
}
