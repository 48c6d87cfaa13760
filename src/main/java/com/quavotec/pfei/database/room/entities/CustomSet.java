/*
 * One set of a custom session, stored in custom_set_2 and linked to its session through parent.
 * Its phases are kept in a list that Room ignores, so callers fill it themselves after loading.
 * The Parcel constructor and writeToParcel move the same fields in the same order after the base
 * id and uuid, phases included. update copies edited values from another set onto this one, and
 * compareTo orders sets by date.
 */
package com.quavotec.pfei.database.room.entities;

import android.os.Parcel;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.LinkedList;
import java.util.List;

/**
 * One set of a custom session (parent = the session's uuid): its phases are repeated reps
 * times, and with auto change on, the phase durations grow (increase) or shrink by
 * autoChangeBy every autoChangeEvery workouts. Sets sort by date, which orders the sets of a
 * session.
 */
@Entity(tableName = "custom_set_2")
public class CustomSet extends BaseEntity implements Comparable<CustomSet> {

    private int reps;
    private String parent;
    /**
     * These three fields are stored under snake_case column names, so raw SQL must use
     * auto_change_by, auto_change_every and auto_change rather than the field names.
     */
    @ColumnInfo(name = "auto_change_by")
    private int autoChangeBy;
    @ColumnInfo(name = "auto_change_every")
    private int autoChangeEvery;
    @ColumnInfo(name = "auto_change")
    private boolean autoChange;
    private boolean increase;
    /**
     * The only field compareTo looks at.
     */
    private long date;

    /** Stored in the phase table under this set's uuid. */
    @Ignore
    private List<Phase> phases = new LinkedList<>();

    public CustomSet() {
        super();
    }

    protected CustomSet(Parcel in) {
        super(in);
        reps = in.readInt();
        parent = in.readString();
        autoChangeBy = in.readInt();
        autoChangeEvery = in.readInt();
        autoChange = in.readByte() != 0;
        increase = in.readByte() != 0;
        date = in.readLong();
        // Relies on the phases initializer having run before this body, so the empty list exists
        // to be filled. The read order mirrors writeToParcel field for field.
        in.readTypedList(phases, Phase.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(reps);
        dest.writeString(parent);
        dest.writeInt(autoChangeBy);
        dest.writeInt(autoChangeEvery);
        dest.writeByte((byte) (autoChange ? 1 : 0));
        dest.writeByte((byte) (increase ? 1 : 0));
        dest.writeLong(date);
        dest.writeTypedList(phases);
    }

    public static final Creator<CustomSet> CREATOR = new Creator<CustomSet>() {
        @Override
        public CustomSet createFromParcel(Parcel source) {
            return new CustomSet(source);
        }

        @Override
        public CustomSet[] newArray(int size) {
            return new CustomSet[size];
        }
    };

    /**
     * Copies the edited values and phases; id, uuid, parent and date stay as they were.
     */
    public void update(CustomSet object) {
        reps = object.reps;
        autoChangeBy = object.autoChangeBy;
        autoChangeEvery = object.autoChangeEvery;
        autoChange = object.autoChange;
        increase = object.increase;
        // Takes the other set's list itself rather than a copy, so later changes to the phases of
        // either set show in both.
        phases = object.phases;
    }

    public int getReps() {
        return reps;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public int getAutoChangeBy() {
        return autoChangeBy;
    }

    public void setAutoChangeBy(int autoChangeBy) {
        this.autoChangeBy = autoChangeBy;
    }

    public int getAutoChangeEvery() {
        return autoChangeEvery;
    }

    public void setAutoChangeEvery(int autoChangeEvery) {
        this.autoChangeEvery = autoChangeEvery;
    }

    public boolean isAutoChange() {
        return autoChange;
    }

    public void setAutoChange(boolean autoChange) {
        this.autoChange = autoChange;
    }

    public boolean isIncrease() {
        return increase;
    }

    public void setIncrease(boolean increase) {
        this.increase = increase;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<Phase> getPhases() {
        return phases;
    }

    public void setPhases(List<Phase> phases) {
        this.phases = phases;
    }

    public boolean hasPhases() {
        // True only for a list that is neither null nor empty.
        return phases != null && !phases.isEmpty();
    }

    @Override
    public int compareTo(CustomSet o) {
        // Earlier dates sort first; for example, date 100 against 250 gives a negative result.
        // Long.compare avoids the overflow that subtracting far-apart values could cause. Two sets
        // with the same date compare as 0 even when their uuids differ.
        return Long.compare(date, o.date);
    }
}
