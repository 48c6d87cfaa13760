/*
 * Holds a cycle's settings for a custom set as plain strings, mapped by the Firebase Realtime
 * Database to upper-case keys such as REPS and AUTO_CHANGE. Each getter and setter pair carries
 * the same @PropertyName, so a value saved under a key is read back from that same key.
 */
package com.quavotec.pfei.api.backup.model.custom;

import com.google.firebase.database.PropertyName;
import com.quavotec.pfei.api.backup.model.Remote;

public class RemoteCustomCycle implements Remote {

    /**
     * Every field is a String, so numbers and flags stay as text here; a key missing from the
     * stored data leaves its field null.
     */
    private String reps;
    private String autoChange;
    private String increase;
    private String by;
    private String every;

    @PropertyName("REPS")
    public String getReps() {
        return reps;
    }

    @PropertyName("REPS")
    public void setReps(String reps) {
        this.reps = reps;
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
