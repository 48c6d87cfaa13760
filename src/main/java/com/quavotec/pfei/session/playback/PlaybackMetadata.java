/*
 * Holds one snapshot of playback state for listeners: the session, the current and next steps,
 * elapsed and total times, and a preload flag.
 */
package com.quavotec.pfei.session.playback;

import com.quavotec.pfei.database.assets.workout.model.WorkoutSession;
import com.quavotec.pfei.database.assets.workout.model.WorkoutStep;

public record PlaybackMetadata(
        WorkoutSession session,
        WorkoutStep workoutStep,
        WorkoutStep nextWorkoutStep,
        long stepCurrentTime,
        long stepTotalTime,
        long timeLeft,
        long totalTime,
        boolean preload) {

    /**
     * True only on exact equality, for example 30000 of 30000 ms.
     */
    public boolean isTurn() {
        return stepCurrentTime == stepTotalTime;
    }
}
