/*
 * Bean read from and written to Firebase Realtime Database. @PropertyName on each getter and
 * setter pair maps the stored keys purchaseToken, sku, skuType and ServerTime onto the token,
 * productId, productType and serverTime properties. Equality and hashing use token, product id and
 * type only, and isValid requires all three to be non-empty.
 */
package com.quavotec.pfei.purchase.service.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.database.PropertyName;
import com.quavotec.pfei.purchase.model.PurchaseModel;

import java.util.Objects;

public class RemotePurchase {
    private String token;
    private String productId;
    private String productType;
    /**
     * Held as Object and left out of equals and hashCode, so two records that differ only in
     * server time compare equal.
     */
    private Object serverTime;

    @PropertyName("purchaseToken")
    public String getToken() {
        return token;
    }

    @PropertyName("purchaseToken")
    public void setToken(String token) {
        this.token = token;
    }

    @PropertyName("sku")
    public String getProductId() {
        return productId;
    }

    @PropertyName("sku")
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @PropertyName("skuType")
    public String getProductType() {
        return productType;
    }

    @PropertyName("skuType")
    public void setProductType(String productType) {
        this.productType = productType;
    }

    @PropertyName("ServerTime")
    public Object getServerTime() {
        return serverTime;
    }

    @PropertyName("ServerTime")
    public void setServerTime(Object serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public boolean equals(Object o) {
        // An exact class match is required, so an instance of a subclass never equals a
        // RemotePurchase.
        if (o != null && getClass() == o.getClass()) {
            RemotePurchase that = (RemotePurchase) o;
            return Objects.equals(token, that.token) && Objects.equals(productId, that.productId) && Objects.equals(productType, that.productType);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, productId, productType);
    }

    @NonNull
    @Override
    public String toString() {
        // The token goes through PurchaseModel.maskToken instead of being printed as is.
        return "RemotePurchase{" +
                "token='" + PurchaseModel.maskToken(token) + '\'' +
                ", productId='" + productId + '\'' +
                ", productType='" + productType + '\'' +
                ", serverTime=" + serverTime +
                '}';
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(productType) && !TextUtils.isEmpty(token);
    }
}
