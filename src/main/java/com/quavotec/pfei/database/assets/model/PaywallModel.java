/*
 * Holds two strings read from a paywall row, exposes them read-only and lets them travel between
 * Android components as a Parcelable. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them, params first and paywall second. CREATOR is what Android uses to
 * rebuild instances from a Parcel.
 */
package com.quavotec.pfei.database.assets.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Contains paywall strings and values
 */
public class PaywallModel implements Parcelable {

    @NonNull
    private final String params;

    @NonNull
    private final String paywall;

    public PaywallModel(@NonNull String params,
                        @NonNull String paywall) {
        this.params = params;
        this.paywall = paywall;
    }

    @NonNull
    public String getParams() {
        return params;
    }

    @NonNull
    public String getPaywall() {
        return paywall;
    }

    // Parcelable logic
    protected PaywallModel(Parcel in) {
        // Read order must mirror writeToParcel; swapping these two lines would silently exchange
        // the two values on the receiving side.
        params = in.readString();
        paywall = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(params);
        dest.writeString(paywall);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaywallModel> CREATOR = new Creator<PaywallModel>() {
        @Override
        public PaywallModel createFromParcel(Parcel in) {
            return new PaywallModel(in);
        }

        @Override
        public PaywallModel[] newArray(int size) {
            return new PaywallModel[size];
        }
    };

    @Override
    public String toString() {
        return "PaywallModel{ "
                + "params='"
                + params + "'"
                + ", paywall='"
                + paywall + "'"
                + "}";
    }
}
