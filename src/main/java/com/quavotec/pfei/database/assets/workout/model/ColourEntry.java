/*
 * Carries one exercise type's colour set (standard, reversed and neutral variants, each in light
 * and dark) as an immutable record that can cross Android Parcel boundaries. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR sends
 * unparceling through that constructor.
 */
package com.quavotec.pfei.database.assets.workout.model;

import android.os.Parcel;
import android.os.Parcelable;

public record ColourEntry(
        int id,
        String exerciseType,
        String standardLight,
        String standardDark,
        String reversedLight,
        String reversedDark,
        String neutralLight,
        String neutralDark
) implements Parcelable {

    public ColourEntry(Parcel parcel) {
        this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, because swapping
        // any two String writes would silently swap colours on the receiving side.
        dest.writeInt(id);
        dest.writeString(exerciseType);
        dest.writeString(standardLight);
        dest.writeString(standardDark);
        dest.writeString(reversedLight);
        dest.writeString(reversedDark);
        dest.writeString(neutralLight);
        dest.writeString(neutralDark);
    }

    public static final Creator<ColourEntry> CREATOR = new Creator<>() {
        @Override
        public ColourEntry createFromParcel(Parcel in) {
            return new ColourEntry(in);
        }

        @Override
        public ColourEntry[] newArray(int size) {
            return new ColourEntry[size];
        }
    };
}
