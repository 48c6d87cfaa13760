/*
 * Declares the entry point that injects WorkoutPlanActivity; Hilt_WorkoutPlanActivity.inject()
 * casts its component to this interface and calls it.
 */
package com.quavotec.pfei.plans;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WorkoutPlanActivity_GeneratedInjector {
  void injectWorkoutPlanActivity(WorkoutPlanActivity workoutPlanActivity);
}
