/*
 * Holds one row of a workout detail list: a phase, a position or a header string, where each
 * constructor sets only its own field and leaves the other two null.
 */
package com.quavotec.pfei.model.plans;

import com.quavotec.pfei.manager.session.type.PhaseType;
import com.quavotec.pfei.manager.session.type.PositionType;

public class WorkoutDetailItem {

    PhaseType phaseType;
    PositionType positionType;
    String header;


    public WorkoutDetailItem(PhaseType phaseType) {
        this.phaseType = phaseType;
    }

    public WorkoutDetailItem(PositionType positionType) {
        this.positionType = positionType;
    }

    public WorkoutDetailItem(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public PhaseType getPhaseType() {
        return phaseType;
    }

    public PositionType getPositionType() {
        return positionType;
    }

    /**
     * A row is a header only when built with a non-null string; a row built with a null string
     * returns null from all three getters.
     */
    public boolean isHeader() {
        return header != null;
    }
}
