/*
 * Four plan actions as plain constants that carry no data.
 */
package com.quavotec.pfei.plans.state;

public enum WorkoutPlanTrigger {
    CREATE_PLAN,
    EDIT_CUSTOM,
    RETURN_TO_PLAN,
    START_WORKOUT
}
