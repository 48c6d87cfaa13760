/*
 * Describes one workout session and lets it travel inside an Android Parcel. writeToParcel writes
 * the fields in a fixed order, and CREATOR rebuilds the record through the Parcel constructor,
 * which reads them back in that same order.
 */
package com.quavotec.pfei.database.assets.workout.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A single session of a workout: an ordered set of {@link WorkoutStep}s with optional reps/time
 * targets.
 */
public record WorkoutSession(
        String section,
        boolean autoplay,
        String previewKey,
        String previewDisplay,
        String reason,
        boolean next,
        int reps,
        int time,
        List<WorkoutStep> steps
) implements Parcelable {

    /**
     * Booleans come back as bytes, with any non-zero byte meaning true, and steps are rebuilt with
     * WorkoutStep.CREATOR.
     */
    public WorkoutSession(Parcel in) {
        this(
                in.readString(),
                in.readByte() != 0,
                in.readString(),
                in.readString(),
                in.readString(),
                in.readByte() != 0,
                in.readInt(),
                in.readInt(),
                in.createTypedArrayList(WorkoutStep.CREATOR)
        );
    }

    /**
     * Any change to this write order needs the same change in the Parcel constructor, or later
     * fields are read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(section);
        dest.writeByte((byte) (autoplay ? 1 : 0));
        dest.writeString(previewKey);
        dest.writeString(previewDisplay);
        dest.writeString(reason);
        dest.writeByte((byte) (next ? 1 : 0));
        dest.writeInt(reps);
        dest.writeInt(time);
        dest.writeTypedList(steps);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WorkoutSession> CREATOR = new Creator<>() {
        @Override
        public WorkoutSession createFromParcel(Parcel in) {
            return new WorkoutSession(in);
        }

        @Override
        public WorkoutSession[] newArray(int size) {
            return new WorkoutSession[size];
        }
    };
}
