/*
 * Holds one timed text entry of a set: its column number, its text and its time value. Pairs sort
 * by time, and parceling writes and reads index, text and time in that fixed order.
 */
package com.quavotec.pfei.database.assets.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class VariantSetPair implements Comparable<VariantSetPair>, Parcelable {

    /**
     * Carries the numeric suffix of the Time/Text columns it came from, starting at 1, so it keeps
     * its column position even if pairs are reordered by time.
     */
    private final int index;
    @NonNull
    private final String text;
    private final int time;

    public VariantSetPair(int index, @NonNull String text, int time) {
        this.index = index;
        this.text = text;
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int compareTo(@NonNull VariantSetPair to) {
        // Pairs with equal time compare as equal; the index is not used to break ties.
        return Integer.compare(getTime(), to.getTime());
    }

    // Parcelable logic
    protected VariantSetPair(Parcel in) {
        index = in.readInt();
        text = in.readString();
        time = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(text);
        dest.writeInt(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VariantSetPair> CREATOR = new Creator<VariantSetPair>() {
        @Override
        public VariantSetPair createFromParcel(Parcel in) {
            return new VariantSetPair(in);
        }

        @Override
        public VariantSetPair[] newArray(int size) {
            return new VariantSetPair[size];
        }
    };
}
