/*
 * A named workout that can be switched on or off and is stored in custom_sessions. Its sets list
 * is not a column, so a loaded session has no sets until the caller attaches them with setSets.
 * Parceling writes and reads the sets after the base id and uuid and the session's own fields, so
 * a parceled session keeps its sets.
 */
package com.quavotec.pfei.database.room.entities;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.LinkedList;
import java.util.List;

/**
 * A user-made workout. Its sets are stored in their own table under this session's uuid and are
 * attached here after a query.
 */
@Entity(tableName = "custom_sessions")
public class CustomSession extends BaseEntity {

    private String name;
    private boolean enabled;

    /**
     * The list starts empty rather than null, so getSets on a fresh session is safe to add to.
     */
    @Ignore
    private List<CustomSet> sets = new LinkedList<>();

    public CustomSession() {
        super();
    }

    protected CustomSession(Parcel in) {
        super(in);
        name = in.readString();
        enabled = in.readByte() != 0;
        // The field initializer for sets runs after super(in) and before this line, so the list
        // exists when readTypedList fills it. Fields are read in the order writeToParcel writes
        // them.
        in.readTypedList(sets, CustomSet.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeTypedList(sets);
    }

    public static final Creator<CustomSession> CREATOR = new Creator<CustomSession>() {
        @Override
        public CustomSession createFromParcel(Parcel source) {
            return new CustomSession(source);
        }

        @Override
        public CustomSession[] newArray(int size) {
            return new CustomSession[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<CustomSet> getSets() {
        return sets;
    }

    public void setSets(List<CustomSet> sets) {
        this.sets = sets;
    }

    /**
     * Returns false both for a null list, which setSets allows, and for an empty one.
     */
    public boolean hasSets() {
        return sets != null && !sets.isEmpty();
    }

    /**
     * A session can be edited only when it has a uuid and a name.
     */
    public boolean valid() {
        // An empty name still passes, since only null is rejected, while an empty uuid fails.
        return !TextUtils.isEmpty(uuid) && name != null;
    }
}
