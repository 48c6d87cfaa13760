/*
 * Stores one phase of a custom set as a Room row in the phase table and also carries it between
 * screens as a Parcelable. The Parcel constructor and writeToParcel must keep the same field
 * order, after BaseEntity's own values, because a parcel is read back purely by position. update
 * copies the editable values from an edited copy into a loaded row. setPhaseType maps a PhaseType
 * onto the sound code through SoundType.
 */
package com.quavotec.pfei.database.room.entities;

import android.os.Parcel;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.quavotec.pfei.session.manager.type.PhaseType;
import com.quavotec.pfei.session.manager.type.SoundType;

/**
 * One phase of a custom set (parent = the set's uuid): a named step of duration seconds with its
 * colour, sound and vibration codes (see PhaseUtil), and its own auto change settings.
 */
@Entity(tableName = "phase")
public class Phase extends BaseEntity {

    private String name;
    private String parent;
    private int duration;
    private int color;
    private int sound;
    private int vibration;
    @ColumnInfo(name = "auto_change_by")
    private int autoChangeBy;
    @ColumnInfo(name = "auto_change_every")
    private int autoChangeEvery;
    private boolean increase;
    @ColumnInfo(name = "auto_change")
    private boolean autoChange;

    public Phase() {
        super();
    }

    /**
     * Reads in exactly the order writeToParcel writes. super(in) must come first because the base
     * values are written first. A field added to one side but not the other shifts every later
     * read.
     */
    protected Phase(Parcel in) {
        super(in);
        name = in.readString();
        parent = in.readString();
        duration = in.readInt();
        color = in.readInt();
        sound = in.readInt();
        vibration = in.readInt();
        autoChangeBy = in.readInt();
        autoChangeEvery = in.readInt();
        // Booleans travel as one byte each. Any non-zero byte reads as true, and writeToParcel
        // only ever writes 1 or 0.
        increase = in.readByte() != 0;
        autoChange = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(parent);
        dest.writeInt(duration);
        dest.writeInt(color);
        dest.writeInt(sound);
        dest.writeInt(vibration);
        dest.writeInt(autoChangeBy);
        dest.writeInt(autoChangeEvery);
        dest.writeByte((byte) (increase ? 1 : 0));
        dest.writeByte((byte) (autoChange ? 1 : 0));
    }

    public static final Creator<Phase> CREATOR = new Creator<Phase>() {
        @Override
        public Phase createFromParcel(Parcel source) {
            return new Phase(source);
        }

        @Override
        public Phase[] newArray(int size) {
            return new Phase[size];
        }
    };

    /**
     * Copies the editable values; id, uuid and parent stay as they were.
     */
    public void update(Phase object) {
        name = object.name;
        duration = object.duration;
        color = object.color;
        sound = object.sound;
        vibration = object.vibration;
        autoChangeBy = object.autoChangeBy;
        autoChangeEvery = object.autoChangeEvery;
        increase = object.increase;
        autoChange = object.autoChange;
    }

    /**
     * The phase type is kept as the sound code of that type, the way the workout reads it back. A
     * type without a sound leaves the code as it is.
     */
    public void setPhaseType(PhaseType phaseType) {
        // The loop does not stop at the first match, so when several sound types map to the same
        // phase type the last one in declaration order wins. For example, if types with positions
        // 2 and 5 both match, sound ends as 5.
        for (SoundType type : SoundType.values()) {
            if (type.getPhaseType() == phaseType) {
                sound = type.getPosition();
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getVibration() {
        return vibration;
    }

    public void setVibration(int vibration) {
        this.vibration = vibration;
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

    public boolean isIncrease() {
        return increase;
    }

    public void setIncrease(boolean increase) {
        this.increase = increase;
    }

    public boolean isAutoChange() {
        return autoChange;
    }

    public void setAutoChange(boolean autoChange) {
        this.autoChange = autoChange;
    }
}
