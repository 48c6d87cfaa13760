/*
 * Immutable holder for one name, three ints and two flags that Android can pass between components
 * as a Parcelable. Callers build it with the public constructor and read it through getters. For
 * transport, writeToParcel flattens the fields and CREATOR rebuilds an instance through the Parcel
 * constructor, so those two must use the same field order.
 */
package com.quavotec.pfei.api.config.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackExtras implements Parcelable {

    private final String masterName;
    private final int variantId;
    private final int level;
    private final int session;
    private final boolean isAdvanced;
    private final boolean isBasic;

    public FeedbackExtras(String masterName, int variantId, int level, int session, boolean isAdvanced, boolean isBasic) {
        this.masterName = masterName;
        this.variantId = variantId;
        this.level = level;
        this.session = session;
        this.isAdvanced = isAdvanced;
        this.isBasic = isBasic;
    }

    public String getMasterName() {
        return masterName;
    }

    public int getVariantId() {
        return variantId;
    }

    public int getLevel() {
        return level;
    }

    public int getSession() {
        return session;
    }

    public boolean isAdvanced() {
        return isAdvanced;
    }

    public boolean isBasic() {
        return isBasic;
    }

    // Parcelling part.
    protected FeedbackExtras(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; reordering either side
        // shifts every later value into the wrong field.
        masterName = in.readString();
        variantId = in.readInt();
        level = in.readInt();
        session = in.readInt();
        // Flags travel as single bytes, and any nonzero byte reads back as true.
        isAdvanced = in.readByte() != 0;
        isBasic = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(masterName);
        dest.writeInt(variantId);
        dest.writeInt(level);
        dest.writeInt(session);
        // Writes 1 or 0 so the readByte() != 0 check in the Parcel constructor restores the same
        // flag.
        dest.writeByte((byte) (isAdvanced ? 1 : 0));
        dest.writeByte((byte) (isBasic ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel instances; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<FeedbackExtras> CREATOR = new Creator<FeedbackExtras>() {
        @Override
        public FeedbackExtras createFromParcel(Parcel in) {
            return new FeedbackExtras(in);
        }

        @Override
        public FeedbackExtras[] newArray(int size) {
            return new FeedbackExtras[size];
        }
    };
}
