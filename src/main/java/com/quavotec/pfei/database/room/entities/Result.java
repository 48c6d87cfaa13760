/*
 * Room row in the results table for one finished workout. localTime and uniqueId are @Ignore
 * caches, so Room neither stores nor loads them, and they stay 0 and null on loaded rows until
 * set. compareTo orders results by time alone.
 */
package com.quavotec.pfei.database.room.entities;

import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * One completed workout: when it was done, which plan (master/variant), level and session, and
 * how long and how often the user squeezed. serverTime is 0 until the backup server stamps it.
 * Results sort by time, oldest first.
 */
@Entity(tableName = "results")
public class Result extends BaseEntity implements Comparable<Result> {

    private long time;
    private String name;
    private int masterId;
    private int variantId;
    private int level;
    private int session;
    private int squeezeDuration;
    private int squeezeReps;
    private long serverTime;
    private String dateTime;

    /** Local day of the result parsed from dateTime; cached, not stored. */
    @Ignore
    private long localTime;
    /** Backup identity built from dateTime and the plan position; cached, not stored. */
    @Ignore
    private String uniqueId;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    public int getVariantId() {
        return variantId;
    }

    public void setVariantId(int variantId) {
        this.variantId = variantId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public int getSqueezeDuration() {
        return squeezeDuration;
    }

    public void setSqueezeDuration(int squeezeDuration) {
        this.squeezeDuration = squeezeDuration;
    }

    public int getSqueezeReps() {
        return squeezeReps;
    }

    public void setSqueezeReps(int squeezeReps) {
        this.squeezeReps = squeezeReps;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public int compareTo(Result o) {
        // Long.compare avoids the overflow that casting time minus o.time to an int could give
        // with large millisecond values. Times 3 and 5 give a negative result, putting 3 first.
        // Equal times give 0, so a stable sort such as Collections.sort keeps their prior order.
        return Long.compare(time, o.time);
    }
}
