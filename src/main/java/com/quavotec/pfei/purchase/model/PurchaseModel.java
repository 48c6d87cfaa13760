/*
 * Turns purchases from four sources into one model through the static as() overloads: a
 * billing-library Purchase, a stored PurchaseSync, a stored PurchaseRecord, and a server
 * SyncResponse. Identity rests on the purchase token through equals and hashCode, so collections
 * of models merge duplicates across sources. isPurchased, getTag and compareTo are derived from
 * the source flags each overload sets, and toString masks the token.
 */
package com.quavotec.pfei.purchase.model;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.quavotec.pfei.database.room.entities.PurchaseRecord;
import com.quavotec.pfei.database.room.entities.PurchaseSync;
import com.quavotec.pfei.purchase.service.model.SyncResponse;

import java.util.Date;

public class PurchaseModel implements Comparable<PurchaseModel>{

    private String productId;
    private String productType;
    private String token;

    private int purchaseState;
    private boolean autoRenewing;
    private boolean isVerified;
    private long purchaseTime;
    private Date expireDate;

    private boolean isBillingLocal;

    private boolean isIOS;

    private String tag;

    public static String maskToken(String token){
        if(TextUtils.isEmpty(token)) {
            return "none";
        }
        // Shows at most 6 trailing characters and never more than a quarter of the length: a
        // 40-character token gives min(6, 10) = 6, an 8-character one gives 2, and a token shorter
        // than 4 gives "..." alone.
        int codeLength = Math.min(6, token.length() / 4);
        return "..." + token.substring(token.length() - codeLength);
    }

    // maps model from android billing library
    public static PurchaseModel as(Purchase purchase){
        PurchaseModel model = new PurchaseModel();

        // Only the first product id is kept, and productType is derived from that id rather than
        // from the billing data.
        model.productId = purchase.getProducts().get(0);
        model.productType = PurchaseType.defineType(model.productId);

        model.token = purchase.getPurchaseToken();
        model.purchaseState = purchase.getPurchaseState();
        model.autoRenewing = purchase.isAutoRenewing();
        model.purchaseTime = purchase.getPurchaseTime();
        // Billing-library models are local and non-iOS; isVerified stays false, so isPurchased
        // depends on purchaseState alone.
        model.isBillingLocal = true;
        model.isIOS = false;

        return model;
    }

    // maps model from a stored sync entity
    public static PurchaseModel as(PurchaseSync purchase){
        PurchaseModel model = new PurchaseModel();

        model.productId = purchase.getProductId();
        model.productType = purchase.getProductType();
        model.token = purchase.getToken();
        model.autoRenewing = purchase.isAutoRenewing();
        model.isVerified = purchase.isVerified();

        // One-time products take their purchase time and subscriptions take their start time.
        model.purchaseTime = purchase.isProduct()
                ? purchase.getPurchaseTime()
                : purchase.getStartTime();

        // An expiry of 0 means there is none and maps to a null date.
        model.expireDate = purchase.getExpiryTime() != 0 ? new Date(purchase.getExpiryTime()) : null;

        model.isBillingLocal = false;
        model.isIOS = purchase.isIOS();


        return model;
    }

    // maps model from a stored purchase record
    public static PurchaseModel as(PurchaseRecord purchase){
        // Record-based models get no token or flags, so they all compare equal to one another and
        // to any other tokenless model, and getTag reports "remote".
        PurchaseModel model = new PurchaseModel();

        model.productId = purchase.getProductId();
        model.productType = purchase.getProductType();
        model.purchaseTime = purchase.getTime();

        return model;
    }

    // maps model from server response
    public static PurchaseModel as(SyncResponse responseSync, boolean isLocalBilling){
        PurchaseModel model = new PurchaseModel();

        model.productId = responseSync.getSku();
        model.productType = PurchaseType.defineType(responseSync.getSku());
        model.token = responseSync.getToken();
        model.purchaseState = responseSync.getPurchaseState();
        model.autoRenewing = responseSync.isAutoRenewing();
        model.purchaseTime = responseSync.getPurchaseTimeMillis();

        model.expireDate = responseSync.getExpiryTimeMillis() != 0 ? new Date(responseSync.getExpiryTimeMillis()) : null;

        // Server results are treated as verified; the "server_sync" tag only shows through getTag
        // when isLocalBilling is true, and otherwise getTag reports "remote".
        model.tag = "server_sync";
        model.isVerified = true;
        model.isBillingLocal = isLocalBilling;
        model.isIOS = false;

        return model;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getToken() {
        return token;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isBillingLocal(){
        return isBillingLocal;
    }

    // purchased state from billing, or verified by server
    public boolean isPurchased(){
        return purchaseState == Purchase.PurchaseState.PURCHASED || isVerified;
    }

    public Date getExpireDate(){
        return expireDate;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        // Non-local models report "remote" regardless of any tag that was set, and local ones fall
        // back to "local" when no tag is set.
        if(!isBillingLocal) return "remote";
        if(TextUtils.isEmpty(tag)) return "local";
        return tag;
    }

    public boolean isIOS(){
        return isIOS;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(!(obj instanceof PurchaseModel)) return false;
        PurchaseModel another = (PurchaseModel) obj;
        // Only the token is compared, so models with different product ids but the same token, or
        // with both tokens null, are equal; hashCode follows the same rule.
        if(token != null) {
            return token.equals(another.token);
        } else {
            return another.token == null;
        }
    }

    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : 0;
    }

    // orders remote purchases before local ones
    @Override
    public int compareTo(PurchaseModel purchaseModel) {
        // Boolean.compare puts false first, and models with the same flag compare as 0 whatever
        // their tokens.
        return Boolean.compare(this.isBillingLocal, purchaseModel.isBillingLocal);
    }

    @Override
    public String toString() {
        // The token goes through maskToken, so the full token does not appear in this string.
        return "PurchaseModel {" +
                "productId='" + productId + '\'' +
                ", productType='" + productType + '\'' +
                ", token='" + maskToken(token) + '\'' +
                ", purchaseState=" + purchaseState +
                ", autoRenewing=" + autoRenewing +
                ", isVerified=" + isVerified +
                ", purchaseTime=" + purchaseTime +
                ", expireDate=" + expireDate +
                ", isBillingLocal=" + isBillingLocal +
                ", isIOS=" + isIOS +
                ", tag='" + tag + '\'' +
                '}';
    }
}
