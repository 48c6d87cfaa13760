/*
 * Room row in the reminders table for one reminder, also passed between screens as a Parcelable.
 * The Parcel constructor and writeToParcel keep the same order: base values first, then the stored
 * fields, then the list index. index and timeOffset are @Ignore fields that exist only in memory,
 * and Room leaves them at their defaults on rows it loads until they are set.
 */
package com.quavotec.pfei.database.room.entities;

import android.os.Parcel;

import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * One reminder: the time of day (time in millis, dateTime as text), the week days it fires on,
 * its chime and vibration switches, and optionally the custom session it opens.
 */
@Entity(tableName = "reminders")
public class Reminder extends BaseEntity {

    /**
     * Each stored field is a column under its own name, so renaming a field renames its column.
     */
    private boolean enabled;
    private long time;
    private String dateTime;
    private String weekDays;
    private boolean chime;
    private boolean vibration;
    private String customUuid;
    private String timeZoneId;

    /** 1-based position in the reminder list; not stored. */
    @Ignore
    private int index;
    /** Offset of the reminder time within the day, used to order reminders; not stored. */
    @Ignore
    private long timeOffset;

    public Reminder() {
        super();
    }

    /**
     * Reads back in the exact order of writeToParcel, with each boolean as one byte where non-zero
     * means true. A mismatch in order would shift every later value.
     */
    protected Reminder(Parcel in) {
        super(in);
        enabled = in.readByte() != 0;
        time = in.readLong();
        dateTime = in.readString();
        weekDays = in.readString();
        chime = in.readByte() != 0;
        vibration = in.readByte() != 0;
        customUuid = in.readString();
        timeZoneId = in.readString();
        // index is carried through the parcel although it is not stored, so a reminder handed to
        // another screen keeps its place in the list. timeOffset is not carried and starts at 0 in
        // the copy.
        index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeLong(time);
        dest.writeString(dateTime);
        dest.writeString(weekDays);
        dest.writeByte((byte) (chime ? 1 : 0));
        dest.writeByte((byte) (vibration ? 1 : 0));
        dest.writeString(customUuid);
        dest.writeString(timeZoneId);
        // Must stay the last value written, matching the read order in the Parcel constructor.
        dest.writeInt(index);
    }

    public static final Creator<Reminder> CREATOR = new Creator<Reminder>() {
        @Override
        public Reminder createFromParcel(Parcel source) {
            return new Reminder(source);
        }

        @Override
        public Reminder[] newArray(int size) {
            return new Reminder[size];
        }
    };

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public boolean isChime() {
        return chime;
    }

    public void setChime(boolean chime) {
        this.chime = chime;
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public String getCustomUuid() {
        return customUuid;
    }

    public void setCustomUuid(String customUuid) {
        this.customUuid = customUuid;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }
}
