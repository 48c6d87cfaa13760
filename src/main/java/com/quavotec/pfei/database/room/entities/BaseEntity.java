/*
 * Gives every entity a random uuid at construction and carries id and uuid through a Parcel. The
 * Parcel constructor reads the two fields in the order writeToParcel writes them, so a subclass
 * stays aligned as long as it calls super first on both sides and then handles its own fields in
 * matching order.
 */
package com.quavotec.pfei.database.room.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.PrimaryKey;

import java.util.Objects;
import java.util.UUID;

/**
 * Columns every Room table shares: the generated row id and the uuid that identifies a row
 * across devices. Two entities of the same class are equal when their uuids are equal, whatever
 * their ids.
 */
public abstract class BaseEntity implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    protected long id;
    protected String uuid;

    /**
     * Every new instance gets a fresh random uuid; id 0 lets the insert pick the row id.
     */
    public BaseEntity() {
        uuid = UUID.randomUUID().toString();
    }

    protected BaseEntity(Parcel in) {
        id = in.readLong();
        uuid = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object o) {
        // The check uses getClass rather than instanceof, so a CustomSet and a CustomSession
        // sharing a uuid are not equal; two null uuids count as equal.
        return this == o || (o != null && getClass() == o.getClass()
                && Objects.equals(uuid, ((BaseEntity) o).uuid));
    }

    @Override
    public int hashCode() {
        // Uses the uuid alone, to match equals, and gives 0 for a null uuid.
        return Objects.hashCode(uuid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses write their own fields after these, in the order their Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(uuid);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", uuid='" + uuid + "'}";
    }
}
