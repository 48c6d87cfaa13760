/*
 * Carries the identifiers, title, color and exercise flag of one workout so it can pass between
 * Android components as a Parcelable. CREATOR rebuilds it through the Parcel constructor, which
 * must read fields in exactly the order writeToParcel writes them.
 */
package com.quavotec.pfei.model.plans;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkoutDetails implements Parcelable {

    public static final Creator<WorkoutDetails> CREATOR = new Creator<WorkoutDetails>() {
        @Override
        public WorkoutDetails createFromParcel(Parcel in) {
            return new WorkoutDetails(in);
        }

        @Override
        public WorkoutDetails[] newArray(int size) {
            return new WorkoutDetails[size];
        }
    };
    int masterId;
    int variantId;
    String title;
    int color;
    boolean exercise;

    public WorkoutDetails(int masterId, int variantId, String title, int color, boolean exercise) {
        this.masterId = masterId;
        this.variantId = variantId;
        this.title = title;
        this.color = color;
        this.exercise = exercise;
    }

    /**
     * Reads int, int, string, int, byte in the same sequence writeToParcel emits; reordering
     * either side would make later fields receive each other's values.
     */
    protected WorkoutDetails(Parcel in) {
        masterId = in.readInt();
        variantId = in.readInt();
        title = in.readString();
        color = in.readInt();
        exercise = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(masterId);
        dest.writeInt(variantId);
        dest.writeString(title);
        dest.writeInt(color);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (exercise ? 1 : 0));
    }

    public int getColor() {
        return color;
    }

    public int getMasterId() {
        return masterId;
    }

    public String getTitle() {
        return title;
    }

    public int getVariantId() {
        return variantId;
    }

    public boolean isExercise() {
        return exercise;
    }
}
