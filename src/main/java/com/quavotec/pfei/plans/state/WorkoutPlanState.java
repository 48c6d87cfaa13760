/*
 * All that one plan screen shows: variant, title, text lines, progress cards, exercise sections,
 * and the return option.
 */
package com.quavotec.pfei.plans.state;

import java.util.List;

public record WorkoutPlanState(
        PlanVariant variant,
        String title,
        List<String> aimsLines,
        List<String> targetLines,
        List<ProgressCard> progressCards,
        List<ExerciseSection> exerciseSections,
        boolean canReturnToPlan
) {
}
