/*
 * Holds a custom set in its older shape, one squeeze, rest and reps count plus a parent uuid
 * string, on top of BaseEntity. It is Parcelable: the protected Parcel constructor reads the
 * fields in the same order writeToParcel writes them, after the base fields. Equality and hashing
 * rest on BaseEntity's own checks plus the uuid, not on the counts.
 */
package com.quavotec.pfei.database.migrate.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavotec.pfei.database.room.entities.BaseEntity;

import java.util.UUID;

public class OutdatedCustomSet extends BaseEntity
{
    private int squeeze;
    private int rest;
    private int reps;
    public String parent;

    /**
     * Each new instance gets a fresh random uuid and counts of 1, so two sets built separately
     * never share a uuid.
     */
    public OutdatedCustomSet()
    {
        super();
        uuid = UUID.randomUUID().toString();
        squeeze = 1;
        rest = 1;
        reps = 1;
    }

    public int getSqueeze()
    {
        return squeeze;
    }

    public void setSqueeze(int squeeze)
    {
        this.squeeze = squeeze;
    }

    public int getRest()
    {
        return rest;
    }

    public void setRest(int rest)
    {
        this.rest = rest;
    }

    public int getReps()
    {
        return reps;
    }

    public void setReps(int reps)
    {
        this.reps = reps;
    }

    public String getParent()
    {
        return parent;
    }

    public void setParent(String parent)
    {
        this.parent = parent;
    }

    /**
     * Copies only the three counts; uuid and parent stay as they are, so the target keeps its
     * identity and link.
     */
    public void update(OutdatedCustomSet object)
    {
        setSqueeze(object.getSqueeze());
        setReps(object.getReps());
        setRest(object.getRest());
    }

    /**
     * Squeeze, rest, reps and parent take no part, so two sets with the same uuid compare by
     * BaseEntity's equals alone, whatever their counts.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof OutdatedCustomSet))
        {
            return false;
        }
        if (!super.equals(o))
        {
            return false;
        }

        OutdatedCustomSet that = (OutdatedCustomSet) o;

        if (uuid != null)
        {
            return uuid.equals(that.uuid);
        }
        return that.uuid == null;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Combines the base hash with the uuid, the same fields equals relies on, so equal objects
        // hash alike; a null uuid contributes 0.
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Read order must mirror writeToParcel exactly (base, squeeze, rest, reps, parent), or the
     * values land in the wrong fields.
     */
    protected OutdatedCustomSet(Parcel in)
    {
        super(in);
        squeeze = in.readInt();
        rest = in.readInt();
        reps = in.readInt();
        parent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.squeeze);
        dest.writeInt(this.rest);
        dest.writeInt(this.reps);
        dest.writeString(this.parent);
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<OutdatedCustomSet> CREATOR = new Parcelable.Creator<OutdatedCustomSet>()
    {
        @Override
        public OutdatedCustomSet createFromParcel(Parcel source)
        {
            return new OutdatedCustomSet(source);
        }

        @Override
        public OutdatedCustomSet[] newArray(int size)
        {
            return new OutdatedCustomSet[size];
        }
    };

    @Override
    public String toString()
    {
        return "OutdatedCustomSet{" +
                "base='" + super.toString() + '\'' +
                "squeeze=" + squeeze +
                ", rest=" + rest +
                ", reps=" + reps +
                ", parent='" + parent + '\'' +
                '}';
    }
}
