/*
 * The three kinds of plan a plan state can describe.
 */
package com.quavotec.pfei.plans.state;

public enum PlanVariant {
    STANDARD,
    QUICK,
    CUSTOM
}
