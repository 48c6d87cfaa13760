/*
 * One stage's card data; the adapter clamps progress to 0–1.
 */
package com.quavotec.pfei.plans.state;

public record ProgressCard(
        PlanStage stage,
        String description,
        boolean complete,
        boolean current,
        int level,
        int workout,
        float progress
) {
}
