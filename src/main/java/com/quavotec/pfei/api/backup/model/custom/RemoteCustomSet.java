/*
 * One set within a custom session: its UUID, reps, rest and squeeze values as strings, a list of
 * RemoteCustomPhase under PHASES and one RemoteCustomCycle under CYCLES. It sits between
 * RemoteCustomSession, which lists sets, and the phase and cycle objects below it.
 */
package com.quavotec.pfei.api.backup.model.custom;

import com.google.firebase.database.PropertyName;
import com.quavotec.pfei.api.backup.model.Remote;

import java.util.List;

public class RemoteCustomSet implements Remote {

    private String uuid;
    private String reps;
    private String rest;
    private String squeeze;
    /**
     * Phases keep list order; a missing PHASES key leaves this null rather than an empty list.
     */
    private List<RemoteCustomPhase> phases;
    /**
     * Despite the plural name and key, this holds a single cycle object, not a list, so the CYCLES
     * node has to contain one map of cycle keys to be read into it.
     */
    private RemoteCustomCycle cycles;

    @PropertyName("UUID")
    public String getUuid() {
        return uuid;
    }

    @PropertyName("UUID")
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @PropertyName("REPS")
    public String getReps() {
        return reps;
    }

    @PropertyName("REPS")
    public void setReps(String reps) {
        this.reps = reps;
    }


    @PropertyName("REST")
    public String getRest() {
        return rest;
    }

    @PropertyName("REST")
    public void setRest(String rest) {
        this.rest = rest;
    }

    @PropertyName("SQUEEZE")
    public String getSqueeze() {
        return squeeze;
    }

    @PropertyName("SQUEEZE")
    public void setSqueeze(String squeeze) {
        this.squeeze = squeeze;
    }

    @PropertyName("PHASES")
    public List<RemoteCustomPhase> getPhases() {
        return phases;
    }

    @PropertyName("PHASES")
    public void setPhases(List<RemoteCustomPhase> phases) {
        this.phases = phases;
    }

    @PropertyName("CYCLES")
    public RemoteCustomCycle getCycles() {
        return cycles;
    }

    @PropertyName("CYCLES")
    public void setCycles(RemoteCustomCycle cycles) {
        this.cycles = cycles;
    }
}
