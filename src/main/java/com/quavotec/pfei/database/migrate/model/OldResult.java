/*
 * Plain holder for one result taken from the old database: a level string, a long time, a count
 * and a duration, each written through its own setter.
 */
package com.quavotec.pfei.database.migrate.model;

/**
 * A result read from the old app's database.
 */
public class OldResult {

    private int id;
    private String level;
    /**
     * Held as a long, unlike the int count and duration.
     */
    private long time;
    private int count;
    private int duration;

    public void setId(int id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
