/*
 * The three plan stages, in order. Each one pairs a stage number with a string resource id for its
 * title. getTitle returns that id, not text.
 */
package com.quavotec.pfei.plans.state;

import com.quavotec.pfei.R;

public enum PlanStage {

    LEARN(1, R.string.plan_stage_learn),
    BUILD(2, R.string.plan_stage_build),
    MAINTENANCE(3, R.string.plan_stage_maintenance);

    private final int number;
    private final int title;

    PlanStage(int number, int title) {
        this.number = number;
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public int getTitle() {
        return title;
    }
}
