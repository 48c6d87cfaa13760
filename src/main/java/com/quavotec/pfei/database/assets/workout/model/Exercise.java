package com.quavotec.pfei.database.assets.workout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One exercise row: how an exercise animates, is spoken and is coloured.
 */
public record Exercise(
        int id,
        String exerciseType,
        String animation,
        boolean animationLoop,
        String displayName,
        boolean displayTime,
        String sound,
        String[] audio,
        ColourEntry color,
        boolean voiceDuration
) implements Parcelable {

    /** Number of {@code _AudioN} slots per exercise. */
    public static final int AUDIO_SLOTS = 7;

    /**
     * Reads must stay in the same order as writeToParcel; booleans travel as a byte, and any
     * non-zero byte reads as true.
     */
    public Exercise(Parcel parcel) {
        this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readByte() != 0,
                parcel.readString(),
                parcel.readByte() != 0,
                parcel.readString(),
                parcel.createStringArray(),
                parcel.readParcelable(ColourEntry.class.getClassLoader()),
                parcel.readByte() != 0
        );
    }

    /**
     * The {@code _AudioN} slot file, or {@code null} when it is missing or the slot
     * index is out of range.
     *
     * @param index 1-based slot, {@code 1..7}
     */
    public String getAudio(int index) {
        // Bounded by both AUDIO_SLOTS and the array length, so index 8 is null even if the array
        // is longer.
        if (index < 1 || index > AUDIO_SLOTS || audio == null || index > audio.length) {
            return null;
        }
        return audio[index - 1];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(exerciseType);
        parcel.writeString(animation);
        // Written as 1 or 0 because the constructor reads booleans back as bytes.
        parcel.writeByte((byte) (animationLoop ? 1 : 0));
        parcel.writeString(displayName);
        parcel.writeByte((byte) (displayTime ? 1 : 0));
        parcel.writeString(sound);
        parcel.writeStringArray(audio);
        // Read back with ColourEntry's class loader, so color must stay a ColourEntry.
        parcel.writeParcelable(color, flags);
        parcel.writeByte((byte) (voiceDuration ? 1 : 0));
    }

    public static final Creator<Exercise> CREATOR = new Creator<>() {
        @Override
        public Exercise createFromParcel(Parcel in) {
            return new Exercise(in);
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };
}
