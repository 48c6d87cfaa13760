/*
 * Holds a named set with its title type, total time and list of time/text pairs, as built from a
 * database row. Sets sort by total time. Parceling writes the name, then the title as a
 * Serializable, then the time, then a flag byte followed by the pair list, and the Parcel
 * constructor reads them back in that same order.
 */
package com.quavotec.pfei.database.assets.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavotec.pfei.manager.session.type.SetTitleType;

import java.util.LinkedList;
import java.util.List;

/**
 * Contains all required info for sets
 */
public class VariantSet implements Comparable<VariantSet>, Parcelable {

    // Lookup fields
    @NonNull
    private final String name;
    @NonNull
    private final SetTitleType variantSetTitle;
    /**
     * The pair list is stored as passed, so later changes to the caller's list show through
     * getVariantSetPairs.
     */
    @NonNull
    private final List<VariantSetPair> variantSetPairs;
    // End of lookup fields

    private final int totalTime;

    public VariantSet(
            @NonNull String name,
            @NonNull SetTitleType variantSetTitle,
            int totalTime,
            @NonNull List<VariantSetPair> variantSetPairs) {
        this.name = name;
        this.variantSetTitle = variantSetTitle;
        this.totalTime = totalTime;
        this.variantSetPairs = variantSetPairs;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public SetTitleType getVariantSetTitle() {
        return variantSetTitle;
    }

    public int getTotalTime() {
        return totalTime;
    }

    @NonNull
    public List<VariantSetPair> getVariantSetPairs() {
        return variantSetPairs;
    }

    @Override
    public int compareTo(@NonNull VariantSet to) {
        // Two sets with the same total time compare as equal even when their names differ.
        return Integer.compare(getTotalTime(), to.getTotalTime());
    }

    // PARCELABLE
    protected VariantSet(Parcel in) {
        name = in.readString();
        // The title enum travels as a Serializable, so this cast must match the type that
        // writeToParcel wrote.
        variantSetTitle = (SetTitleType) in.readSerializable();
        totalTime = in.readInt();
        // The flag byte decides whether a pair list follows; 0x01 rebuilds it into a new
        // LinkedList.
        if (in.readByte() == 0x01) {
            variantSetPairs = new LinkedList<>();
            in.readList(variantSetPairs, VariantSetPair.class.getClassLoader());
        } else {
            variantSetPairs = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeSerializable(variantSetTitle);
        dest.writeInt(totalTime);
        if (variantSetPairs == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(variantSetPairs);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VariantSet> CREATOR = new Creator<VariantSet>() {
        @Override
        public VariantSet createFromParcel(Parcel in) {
            return new VariantSet(in);
        }

        @Override
        public VariantSet[] newArray(int size) {
            return new VariantSet[size];
        }
    };
}
