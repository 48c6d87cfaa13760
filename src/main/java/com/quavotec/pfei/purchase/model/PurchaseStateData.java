/*
 * Holds the state of the purchase screen as a Parcelable so it can travel between Android
 * components. Most fields are final and set by the constructor, while noNetwork and error start
 * false and can only be switched on afterwards by noNetwork() and markError(). isTrial is not
 * stored; it is derived from viewState. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order, because Parcel data has no field names.
 */
package com.quavotec.pfei.purchase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseStateData implements Parcelable {
    private final PurchaseViewState viewState;
    private final String renewalDate;
    private final String activeSku;
    private final String activeSkuPrice;
    private final boolean isBillingLocal;
    private final boolean isIOS;
    private boolean noNetwork;
    private boolean error;

    public PurchaseStateData(PurchaseViewState viewState, String renewalDate, String activeSku,
                             String activeSkuPrice, boolean isBillingLocal, boolean isIOS) {
        this.viewState = viewState;
        this.renewalDate = renewalDate;
        this.activeSku = activeSku;
        this.activeSkuPrice = activeSkuPrice;
        this.isBillingLocal = isBillingLocal;
        this.isIOS = isIOS;
    }

    public String getActiveSku() {
        return activeSku;
    }

    public PurchaseViewState getViewState() {
        return viewState;
    }

    public boolean isBillingLocal() {
        return isBillingLocal;
    }

    public boolean isIOS() {
        return isIOS;
    }

    public boolean isTrial() {
        // True only for NONE_TRIAL; every other view state, including null, counts as not a trial.
        return viewState == PurchaseViewState.NONE_TRIAL;
    }

    public void markError() {
        error = true;
    }

    public void noNetwork() {
        noNetwork = true;
    }

    @Override
    public String toString() {
        return "PurchaseStateData{" +
                "viewState=" + viewState +
                ", renewalDate='" + renewalDate + '\'' +
                ", activeSku='" + activeSku + '\'' +
                ", activeSkuPrice='" + activeSkuPrice + '\'' +
                ", isBillingLocal=" + isBillingLocal +
                ", isIOS=" + isIOS +
                ", noNetwork=" + noNetwork +
                ", error=" + error +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum goes through writeValue, which also accepts null, and comes back through
        // readValue using the enum's class loader.
        dest.writeValue(this.viewState);
        dest.writeString(this.renewalDate);
        dest.writeString(this.activeSku);
        dest.writeString(this.activeSkuPrice);
        // Each boolean takes one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.isBillingLocal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isIOS ? (byte) 1 : (byte) 0);
        dest.writeByte(this.noNetwork ? (byte) 1 : (byte) 0);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so a field added to one method
     * must be added at the same place in the other, or every later value would be read from the
     * wrong position.
     */
    protected PurchaseStateData(Parcel in) {
        this.viewState = (PurchaseViewState) in.readValue(PurchaseViewState.class.getClassLoader());
        this.renewalDate = in.readString();
        this.activeSku = in.readString();
        this.activeSkuPrice = in.readString();
        this.isBillingLocal = in.readByte() != 0;
        this.isIOS = in.readByte() != 0;
        this.noNetwork = in.readByte() != 0;
        this.error = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PurchaseStateData> CREATOR = new Parcelable.Creator<PurchaseStateData>() {
        @Override
        public PurchaseStateData createFromParcel(Parcel source) {
            return new PurchaseStateData(source);
        }

        @Override
        public PurchaseStateData[] newArray(int size) {
            return new PurchaseStateData[size];
        }
    };
}
