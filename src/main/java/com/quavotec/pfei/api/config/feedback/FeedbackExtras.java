/*
 * Holds six read-only values, a name, three ints and two flags, and moves them through an Android
 * Parcel. writeToParcel writes them in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.quavotec.pfei.api.config.feedback;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackExtras implements Parcelable {

    private final String masterName;
    private final int variantId;
    private final int level;
    private final int session;
    private final boolean isAdvanced;
    private final boolean isBasic;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either order alone
     * misaligns every later value.
     */
    protected FeedbackExtras(Parcel in) {
        masterName = in.readString();
        variantId = in.readInt();
        level = in.readInt();
        session = in.readInt();
        // Each flag travels as one byte, and any nonzero byte reads as true.
        isAdvanced = in.readByte() != 0;
        isBasic = in.readByte() != 0;
    }

    public FeedbackExtras(String masterName, int variantId, int level, int session, boolean isAdvanced, boolean isBasic) {
        this.masterName = masterName;
        this.variantId = variantId;
        this.level = level;
        this.session = session;
        this.isAdvanced = isAdvanced;
        this.isBasic = isBasic;
    }

    /**
     * The Android framework rebuilds instances through this public static field, so it must keep
     * the name CREATOR.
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

    public int getLevel() {
        return level;
    }

    public String getMasterName() {
        return masterName;
    }

    public int getSession() {
        return session;
    }

    public int getVariantId() {
        return variantId;
    }

    public boolean isAdvanced() {
        return isAdvanced;
    }

    public boolean isBasic() {
        return isBasic;
    }

    @Override
    public int describeContents() {
        // Zero says the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(masterName);
        dest.writeInt(variantId);
        dest.writeInt(level);
        dest.writeInt(session);
        // Writes 1 for true and 0 for false, matching the nonzero check on read.
        dest.writeByte((byte) (isAdvanced ? 1 : 0));
        dest.writeByte((byte) (isBasic ? 1 : 0));
    }
}
