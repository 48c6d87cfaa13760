/*
 * Carries the context of one feedback submission across Android component boundaries as a
 * Parcelable: a name, three integers and two flags. writeToParcel and the Parcel constructor must
 * write and read the fields in the same order, because a Parcel stores values by position.
 * ReviewFeedbackManager reads the getters to build the text it sends with each message.
 */
package com.quavotec.pfei.manager.session.feedback;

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

    /**
     * Each boolean travels as one byte, and any nonzero byte reads back as true.
     */
    protected FeedbackExtras(Parcel in) {
        masterName = in.readString();
        variantId = in.readInt();
        level = in.readInt();
        session = in.readInt();
        isAdvanced = in.readByte() != 0;
        isBasic = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray only allocates,
     * leaving every element null.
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

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: one string, three ints, then two
        // bytes. Adding a field means changing both places.
        dest.writeString(masterName);
        dest.writeInt(variantId);
        dest.writeInt(level);
        dest.writeInt(session);
        dest.writeByte((byte) (isAdvanced ? 1 : 0));
        dest.writeByte((byte) (isBasic ? 1 : 0));
    }
}
