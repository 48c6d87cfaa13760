/*
 * Plain holder for one set taken from the old database; squeeze, rest and reps are read back
 * through getters, while id and sessionId are only set.
 */
package com.quavotec.pfei.database.migrate.model;

/**
 * A set of an old custom session: squeeze and rest seconds and the repetitions.
 */
public class OldSet {

    private int id;
    private int sessionId;
    private int squeeze;
    private int rest;
    /**
     * Defaults to 0 until setReps is called, like the other int fields.
     */
    private int reps;

    public void setId(int id) {
        this.id = id;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSqueeze() {
        return squeeze;
    }

    public void setSqueeze(int squeeze) {
        this.squeeze = squeeze;
    }

    public int getRest() {
        return rest;
    }

    public void setRest(int rest) {
        this.rest = rest;
    }

    public int getReps() {
        return reps;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }
}
