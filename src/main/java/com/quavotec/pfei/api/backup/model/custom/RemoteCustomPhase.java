/*
 * Describes one phase of a custom set: its colour, sound, vibration, display name and duration,
 * plus the AUTO_CHANGE, INCREASE, BY and EVERY keys also used by RemoteCustomCycle.
 * RemoteCustomSet holds a list of these under PHASES. All values are strings, read and written
 * through annotated getter and setter pairs that share one database key each.
 */
package com.quavotec.pfei.api.backup.model.custom;

import com.google.firebase.database.PropertyName;
import com.quavotec.pfei.api.backup.model.Remote;

public class RemoteCustomPhase implements Remote {

    private String color;
    private String sound;
    private String vibration;
    private String name;
    private String duration;
    /**
     * These four fields use the same key names as RemoteCustomCycle, so a phase and a cycle store
     * these settings in the same shape.
     */
    private String autoChange;
    private String increase;
    private String by;
    private String every;

    @PropertyName("COLOR")
    public String getColor() {
        return color;
    }

    @PropertyName("COLOR")
    public void setColor(String color) {
        this.color = color;
    }

    @PropertyName("SOUND")
    public String getSound() {
        return sound;
    }

    @PropertyName("SOUND")
    public void setSound(String sound) {
        this.sound = sound;
    }

    @PropertyName("VIBRATION")
    public String getVibration() {
        return vibration;
    }

    @PropertyName("VIBRATION")
    public void setVibration(String vibration) {
        this.vibration = vibration;
    }

    /**
     * Stored under DISPLAY rather than NAME; the annotation, not the method name, decides the key,
     * so data already saved stays readable only while DISPLAY is kept on both methods.
     */
    @PropertyName("DISPLAY")
    public String getName() {
        return name;
    }

    @PropertyName("DISPLAY")
    public void setName(String name) {
        this.name = name;
    }

    @PropertyName("DURATION")
    public String getDuration() {
        return duration;
    }

    @PropertyName("DURATION")
    public void setDuration(String duration) {
        this.duration = duration;
    }

    @PropertyName("AUTO_CHANGE")
    public String getAutoChange() {
        return autoChange;
    }

    @PropertyName("AUTO_CHANGE")
    public void setAutoChange(String autoChange) {
        this.autoChange = autoChange;
    }

    @PropertyName("INCREASE")
    public String getIncrease() {
        return increase;
    }

    @PropertyName("INCREASE")
    public void setIncrease(String increase) {
        this.increase = increase;
    }

    @PropertyName("BY")
    public String getBy() {
        return by;
    }

    @PropertyName("BY")
    public void setBy(String by) {
        this.by = by;
    }

    @PropertyName("EVERY")
    public String getEvery() {
        return every;
    }

    @PropertyName("EVERY")
    public void setEvery(String every) {
        this.every = every;
    }
}
