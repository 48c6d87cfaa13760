/*
 * Describes one workout plan for a selectable list and can be passed between Android components as
 * a Parcelable. Rows with masterId 0 act as section headers: the String constructor makes such a
 * row with only a title, while the int constructor makes a plan with only an id. The selected flag
 * is the only field changed after construction, through setSelected, and it is carried through the
 * parcel with the rest.
 */
package com.quavotec.pfei.model.plans;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkoutPlan implements Parcelable {

    public static final Creator<WorkoutPlan> CREATOR = new Creator<WorkoutPlan>() {
        @Override
        public WorkoutPlan createFromParcel(Parcel in) {
            return new WorkoutPlan(in);
        }

        @Override
        public WorkoutPlan[] newArray(int size) {
            return new WorkoutPlan[size];
        }
    };

    int masterId;
    int variantId;
    String title;
    String description;
    int triangle;
    int color;
    int target;
    boolean selected;

    public WorkoutPlan(int masterId) {
        this(masterId, null, null, 0, 0, 0, false);
    }

    /**
     * variantId is not among the parameters, so every constructed plan keeps it at 0; only a plan
     * rebuilt from a parcel can carry another value.
     */
    public WorkoutPlan(int masterId, String title, String description, int triangle, int color, int target, boolean selected) {
        this.masterId = masterId;
        this.title = title;
        this.description = description;
        this.triangle = triangle;
        this.color = color;
        this.target = target;
        this.selected = selected;
    }

    /**
     * Field order must match writeToParcel exactly: two ints, two strings, three ints, then one
     * byte for selected.
     */
    protected WorkoutPlan(Parcel in) {
        masterId = in.readInt();
        variantId = in.readInt();
        title = in.readString();
        description = in.readString();
        triangle = in.readInt();
        color = in.readInt();
        target = in.readInt();
        selected = in.readByte() != 0;
    }

    public WorkoutPlan(String title) {
        this(0, title, null, 0, 0, 0, false);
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
        dest.writeString(description);
        dest.writeInt(triangle);
        dest.writeInt(color);
        dest.writeInt(target);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public int getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public int getMasterId() {
        return masterId;
    }

    public int getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public int getTriangle() {
        return triangle;
    }

    public int getVariantId() {
        return variantId;
    }

    /**
     * Relies on 0 being reserved for headers, so a plan built with WorkoutPlan(0) is also reported
     * as a header.
     */
    public boolean isHeader() {
        return masterId == 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
