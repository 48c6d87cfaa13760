package com.quavotec.pfei.session.playback;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.assets.workout.model.WorkoutSession;
import com.quavotec.pfei.database.assets.workout.model.WorkoutStep;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.session.manager.type.PhaseType;
import com.quavotec.pfei.utils.DebugUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.List;

/**
 * Drives a workout step by step on a Handler tick loop, counting each step's remaining time and
 * the workout's remaining time down in milliseconds and reporting both to the listener.
 */
public class SessionPlaybackManager {
    private static final int COUNT_DOWN = 3;
    private static final long TICK_INTERVAL = 25L;

    /**
     * The most the clock will fall behind before it gives up catching up and resumes from the
     * current time.
     */
    private static final long MAX_CATCH_UP = 1_000L;

    // Interval between ticks
    private long updateInterval = TICK_INTERVAL;
    private Handler sessionPlaybackHandler;
    private Runnable sessionPlaybackRunnable;
    private SessionPlaybackListener sessionPlaybackListener;

    /**
     * When the next tick is due, on the elapsed-realtime clock.
     * Advanced by one interval per tick. A value below zero means the next tick starts the
     * schedule again from the current time.
     */
    private long nextTickDue = -1L;

    /**
     * Timing measurements for the current run, logged per step and per session.
     */
    private final PlaybackClockStats clockStats = new PlaybackClockStats();

    // The playback speed of the session - a debug setting
    private final int playbackSpeed;
    private final SettingsManager settingsManager;
    private final ConfigApi configApi;

    // Total and current time
    private long totalTime;
    private long timeLeft;

    // Count down when starting an exercise
    private int countDown;
    private boolean introSession = false;

    // Workout data
    private Workout workout;
    private int sessionIndex = 0;
    private int sessionStepIndex = 0;

    // Playback data
    private long stepTotalTime = 0;
    private long stepCurrentTime = 0;

    // State
    private boolean isPaused = false;
    private boolean isPlayback = false;
    private boolean isReleased = false;

    // To modify the update interval depending on if the app is in the background or foreground
    private boolean isInBackground = false;

    /**
     * new Handler() binds to the calling thread's Looper, so this has to be built on a thread that
     * has one, and every tick runs on that thread.
     */
    public SessionPlaybackManager(SessionPlaybackListener sessionPlaybackListener,
            SettingsManager settingsManager,
            ConfigApi configApi) {
        this.sessionPlaybackListener = sessionPlaybackListener;
        this.settingsManager = settingsManager;
        this.configApi = configApi;
        sessionPlaybackHandler = new Handler();
        sessionPlaybackRunnable = this::update;

        // Each tick consumes playbackSpeed times its interval of workout time; 1 is real time.
        playbackSpeed = DebugUtils.playbackSpeed(AppServices.get(PreferenceApi.class));
        if (playbackSpeed != 1) {
            Logger.w("DEBUG playback speed active: %dx real time.", playbackSpeed);
        }
    }

    public void config(Workout workout) {
        if (workout == null) {
            Logger.e("Failed to load workout - it's null");
            return;
        }

        // Ends any running tick chain before the indices are reset, so no tick runs against the
        // old workout.
        stopCountDown();

        // An open session is reported before it is forgotten.
        reportUnfinishedSession("replaced by another workout");
        clockStats.reset();

        sessionIndex = 0;
        sessionStepIndex = 0;
        this.workout = workout;
        // Seconds to milliseconds; the long literal keeps the product from overflowing int.
        this.timeLeft = this.totalTime = workout.getTotalTime() * 1000L;
        this.countDown = getCountDownValue();

        Logger.i("Configure -> Total Time: %d ms. Steps: %d", totalTime, workout.totalSteps());
        loadStep();

        if (sessionPlaybackListener != null) {
            sessionPlaybackListener.onSessionLoaded();
        }
    }

    @Nullable
    public String getReason() {
        WorkoutSession session = getCurrentSession();
        if (session == null) {
            return null;
        }
        return session.reason();
    }

    public boolean currentSectionShowsNext() {
        WorkoutSession session = getCurrentSession();
        return session != null && session.next();
    }

    public void startPlayback() {
        if (isReleased) {
            Logger.i("Playback manager has been released.");
            return;
        }

        if (isPlayback) {
            Logger.i("Playback is already in progress");
            return;
        }

        // Reset on every start, resume included, so a resumed run counts down again.
        countDown = getCountDownValue();
        // The first scheduled tick starts the schedule from the current time.
        nextTickDue = -1L;
        clockStats.onRunStart();

        // A repeat call must not leave a second chain running beside the first.
        sessionPlaybackHandler.removeCallbacks(sessionPlaybackRunnable);
        sessionPlaybackHandler.post(sessionPlaybackRunnable);

        // Logged before the flags change, so "resume" shows whether the run was paused before this
        // call.
        Logger.i("Playback has been started (resume = %s)", isPaused);

        this.isPlayback = true;
        this.isPaused = false;
    }

    public void pausePlayback() {
        if (isReleased) {
            Logger.i("Playback manager has been released.");
            return;
        }

        if (isPaused) {
            Logger.i("Playback manager already paused.");
            return;
        }

        // No callbacks are removed here; the pending tick sees isPaused and returns without
        // rescheduling, which ends the chain.
        this.isPaused = true;
        this.isPlayback = false;
        clockStats.onPause();
        Logger.i("Playback has been paused.");

        if (sessionPlaybackListener != null) {
            sessionPlaybackListener.onPlaybackPause();
        }
    }

    public boolean isPlayback() {
        return isPlayback;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Sets whether the app is in the background; playback then updates once a second instead of
     * at the regular tick interval.
     *
     * @param isBackground tells if the app is in the background
     */
    public void setMode(boolean isBackground) {
        this.isInBackground = isBackground;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public long getTotal() {
        return totalTime;
    }

    public boolean inProgress() {
        // Equal only before any time has been played or skipped.
        return getTotal() != getTimeLeft();
    }

    @Nullable
    public Integer getCurrentColor(Context context) {
        WorkoutStep currentStep = getCurrentStep();
        if (currentStep == null) {
            return null;
        }

        // An explicit colour resource wins over the exercise's own colour.
        if (currentStep.colorRes() != 0) {
            return ContextCompat.getColor(context, currentStep.colorRes());
        }

        if (currentStep.exercise() == null) {
            return null;
        }

        Integer currentColor = currentStep.getColor(settingsManager.getGraphic(), configApi.isDarkMode(context));
        return currentColor != null ? currentColor : ContextCompat.getColor(context, R.color.textColor);
    }

    public int getCurrentStepSeconds() {
        WorkoutStep currentStep = getCurrentStep();
        if (currentStep == null) {
            return 0;
        }

        return Math.max(0, currentStep.duration());
    }

    public boolean isCurrentElevator() {
        WorkoutStep currentStep = getCurrentStep();
        if (currentStep == null) {
            return false;
        }

        String exerciseType = currentStep.exerciseType();
        // The step's own type takes precedence; the exercise's type is used only when the step's
        // is null or empty.
        if ((exerciseType == null || exerciseType.isEmpty()) && currentStep.exercise() != null) {
            exerciseType = currentStep.exercise().exerciseType();
        }

        return exerciseType != null && exerciseType.toUpperCase().startsWith(PhaseType.ELEVATOR.getName());
    }

    public void goToNextExercise() {
        if (isReleased || workout == null) {
            return;
        }

        if (isLastStepOverall()) {
            Logger.i("Already at the last exercise - ignoring 'next'.");
            return;
        }

        boolean wasPlaying = isPlayback;
        // stepCurrentTime is what remains of the step: 10 s step with 4 s played gives 6000 ms
        // dropped from timeLeft.
        timeLeft = Math.max(0L, timeLeft - stepCurrentTime);
        moveNext();
        applyNavigation(wasPlaying);
    }

    public void goToPreviousExercise() {
        if (isReleased || workout == null) {
            return;
        }

        if (isFirstStepOverall()) {
            Logger.i("Already at the first exercise - ignoring 'previous'.");
            return;
        }

        boolean wasPlaying = isPlayback;
        // The played part of the current step; read before loadStep overwrites both fields.
        long advancedOver = stepTotalTime - stepCurrentTime;

        if (sessionStepIndex > 0) {
            sessionStepIndex--;
        } else {
            sessionIndex--;
            WorkoutSession prevSession = getCurrentSession();
            sessionStepIndex = prevSession == null ? 0 : prevSession.steps().size() - 1;
        }

        loadStep();
        // Gives back the played part plus the whole previous step, which restarts from its
        // beginning: 4000 + 5000 for a 5 s previous step, capped at totalTime.
        timeLeft = Math.min(totalTime, timeLeft + advancedOver + stepTotalTime);
        applyNavigation(wasPlaying);
    }

    /**
     * Whether leaving the current exercise has to be asked for: on a voice-timed step, or in a
     * section without autoplay. Never on the last step of the workout.
     */
    public boolean isManualAdvanceSection() {
        if (isLastStepOverall()) {
            return false;
        }

        if (isVoiceDurationStep()) {
            return true;
        }

        WorkoutSession currentSession = getCurrentSession();
        return currentSession != null && !currentSession.autoplay();
    }

    /** Whether the current step's exercise has a voice-defined duration. */
    public boolean isVoiceDurationStep() {
        WorkoutStep currentStep = getCurrentStep();
        return currentStep != null
                && currentStep.exercise() != null
                && currentStep.exercise().voiceDuration();
    }

    /**
     * Leaves the current step behind and starts the next one at once, however much of it was left.
     */
    public void advanceAndPlay() {
        if (isReleased || workout == null || isLastStepOverall()) {
            return;
        }

        timeLeft = Math.max(0L, timeLeft - stepCurrentTime);
        moveNext();
        // Cleared so that playback starts on the new step.
        isPaused = false;
        startPlayback();
    }

    private void applyNavigation(boolean wasPlaying) {
        // While playing, the next tick delivers the update on its own.
        if (wasPlaying || sessionPlaybackListener == null) {
            return;
        }

        // While not playing, push the newly selected step to the listener right away.
        sessionPlaybackListener.onPlaybackUpdate(buildPreloadMetadata());
    }

    public void stop() {
        if (isReleased) {
            return;
        }

        // Keeps the handler and runnable, so playback can be started again after a stop.
        stopCountDown();
        reportUnfinishedSession("stopped");
    }

    public void release() {
        if (isReleased) {
            return;
        }

        // Callbacks are removed before the handler is dropped; once it is null they can no longer
        // be removed.
        stopCountDown();
        reportUnfinishedSession("left before the end");

        this.sessionPlaybackHandler = null;
        this.sessionPlaybackRunnable = null;
        this.sessionPlaybackListener = null;
        this.isReleased = true;
    }

    @Nullable
    private WorkoutSession getCurrentSession() {
        if (workout == null) {
            return null;
        }

        // Relies on sessionIndex lying inside the section list; get() throws otherwise.
        return workout.sections().get(sessionIndex);
    }

    @Nullable
    private WorkoutStep getCurrentStep() {
        WorkoutSession currentSession = getCurrentSession();
        if (currentSession == null) {
            return null;
        }

        return currentSession.steps().get(sessionStepIndex);
    }

    @Nullable
    private WorkoutStep getNextStep() {
        if (workout == null) {
            return null;
        }

        WorkoutSession currentSession = getCurrentSession();
        if (currentSession == null) {
            return null;
        }

        List<WorkoutStep> steps = currentSession.steps();
        if (sessionStepIndex < steps.size() - 1) {
            return steps.get(sessionStepIndex + 1);
        }

        // Looks only one section ahead; an empty next section gives null rather than a later step.
        if (sessionIndex < workout.sections().size() - 1) {
            List<WorkoutStep> nextSteps = workout.sections().get(sessionIndex + 1).steps();
            if (nextSteps.isEmpty()) {
                return null;
            }

            return nextSteps.get(0);
        }

        return null;
    }

    private boolean isLastStepOfSection() {
        WorkoutSession currentSession = getCurrentSession();
        // Uses >= so an empty section counts as being on its last step.
        return currentSession != null && sessionStepIndex >= currentSession.steps().size() - 1;
    }

    private boolean isFirstStepOverall() {
        return sessionIndex == 0 && sessionStepIndex == 0;
    }

    private boolean isLastStepOverall() {
        if (workout == null) {
            // With no workout everything counts as the last step, so navigation and advancing do
            // nothing.
            return true;
        }

        return sessionIndex >= workout.sections().size() - 1 && isLastStepOfSection();
    }

    private PlaybackMetadata buildPreloadMetadata() {
        return new PlaybackMetadata(
                getCurrentSession(),
                getCurrentStep(),
                getNextStep(),
                stepCurrentTime,
                stepTotalTime,
                Math.max(0L, timeLeft),
                totalTime,
                true
        );
    }

    private void stopCountDown() {
        if (sessionPlaybackHandler != null && sessionPlaybackRunnable != null) {
            sessionPlaybackHandler.removeCallbacks(sessionPlaybackRunnable);
        }

        // Both flags are cleared so that startPlayback and pausePlayback are accepted again.
        isPlayback = false;
        isPaused = false;
        countDown = getCountDownValue();
        nextTickDue = -1L;
    }

    private void update() {
        // A tick already posted before a pause ends the chain here.
        if (isPaused) {
            return;
        }

        // Checked before the countdown, so a workout with no time completes at once with no
        // countdown. timeLeft may be below zero here, since the last tick can overshoot.
        if (timeLeft <= 0) {
            // Close the timing records before notifying the listener.
            clockStats.onTick(SystemClock.elapsedRealtime(), nextTickDue);
            if (clockStats.hasStep()) {
                Logger.i(clockStats.endStep(null, 0));
            }
            Logger.i(clockStats.describeSession("complete"));
            clockStats.reset();

            if (sessionPlaybackListener != null) {
                Logger.i("Complete with timer: %d", timeLeft);
                sessionPlaybackListener.onComplete(timeLeft, totalTime);
            } else {
                Logger.e("Callback is not available");
            }

            stopCountDown();
            return;
        }

        // Counts 3, 2, 1 one second apart, divided by the playback speed; the max keeps the delay
        // at 1 ms or more when the speed exceeds 1000.
        if (countDown > 0) {
            if (sessionPlaybackListener != null) {
                CountDown countdown = CountDown.withCount(countDown);
                sessionPlaybackListener.onCountDown(countdown);
            }

            countDown--;

            if (sessionPlaybackHandler != null && sessionPlaybackRunnable != null && !isPaused) {
                sessionPlaybackHandler.postDelayed(sessionPlaybackRunnable, Math.max(1, 1000 / playbackSpeed));
            }

            return;
        }

        clockStats.onTick(SystemClock.elapsedRealtime(), nextTickDue);

        // True only on the first tick of a step, before any time is subtracted, and for a
        // zero-length step.
        if (stepCurrentTime == stepTotalTime) {
            if (clockStats.hasStep()) {
                Logger.i(clockStats.endStep(currentStepLabel(), stepTotalTime));
            } else {
                clockStats.beginStep(currentStepLabel(), stepTotalTime);
            }
        }

        long startedAt = SystemClock.elapsedRealtime();

        if (sessionPlaybackListener != null) {
            // The final 0 is sent once, on the first playback tick; dropping to -1 keeps it from
            // repeating.
            if (countDown == 0) {
                CountDown countdown = CountDown.withCount(countDown);
                sessionPlaybackListener.onCountDown(countdown);
                countDown--;
            }

            // Periodic update
            if (stepCurrentTime % 1000 == 0) {
                updateInterval = isInBackground ? 1000 : TICK_INTERVAL;
                Logger.i("Updated: Mode: %s, Update: %d, Step count: %d. Step max: %d. Left: %d. Total: %d.",
                        isInBackground, updateInterval, stepCurrentTime, stepTotalTime, timeLeft, totalTime);
            }

            PlaybackMetadata metadata = new PlaybackMetadata(
                    getCurrentSession(), getCurrentStep(),
                    getNextStep(), stepCurrentTime, stepTotalTime,
                    timeLeft, totalTime, false);
            sessionPlaybackListener.onPlaybackUpdate(metadata);
        } else {
            Logger.e("Callback is not available");
        }

        // Time spent notifying the listener on this tick.
        clockStats.onUpdateTook(SystemClock.elapsedRealtime() - startedAt);

        // 25 ms at 4x speed takes 100 ms off the step and the workout per tick.
        long interval = updateInterval * playbackSpeed;
        stepCurrentTime -= interval;
        timeLeft -= interval;
        clockStats.onPlayed(interval);

        // May go below zero; loadStep on the next step drops the overshoot while timeLeft keeps
        // it.
        if (stepCurrentTime <= 0) {
            boolean isLastStep = isLastStepOverall();
            WorkoutSession currentSession = getCurrentSession();

            // The last step is never held, so it always runs to completion.
            if (!isLastStep && currentSession != null && !currentSession.autoplay()) {
                Logger.i("Autoplay disabled for section '%s' - pausing on its exercise.",
                        currentSession.section());
                // Held at zero until the user advances.
                stepCurrentTime = 0;
                pausePlayback();
                return;
            }

            // On the last step the indices stay put, and ticks continue until timeLeft reaches
            // zero.
            moveNext();
        }

        scheduleNextTick();
    }

    /**
     * Posts the next tick, holding it to one interval after the last due time rather than to one
     * interval after whenever this tick began.
     *
     * <p>Posting relative to now means a tick that ran slow takes its own lateness with it, so the
     * clock drifts. Catching up without limit would burn through every missed tick after a long
     * delay, so a larger slip restarts the schedule from now.</p>
     */
    private void scheduleNextTick() {
        if (sessionPlaybackHandler == null || sessionPlaybackRunnable == null || isPaused) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        // 1000 ms in the foreground (25 ms ticks) and 2000 ms in the background (1000 ms ticks).
        long maxCatchUp = Math.max(MAX_CATCH_UP, updateInterval * 2);

        // A slip larger than the catch-up limit is not repaid.
        if (nextTickDue < 0 || (now - nextTickDue) > maxCatchUp) {
            if (nextTickDue >= 0) {
                long skipped = now - nextTickDue;
                clockStats.onReset(skipped);
                Logger.w("Playback fell %d ms behind in %s at %d of %d ms (%s mode) - "
                                + "resuming from now instead of catching up.",
                        skipped, currentStepLabel(), stepTotalTime - stepCurrentTime, stepTotalTime,
                        isInBackground ? "background" : "foreground");
            }
            nextTickDue = now;
        }

        // Always at least one interval ahead of the last due time, so the loop cannot spin flat out.
        nextTickDue += updateInterval;
        sessionPlaybackHandler.postDelayed(sessionPlaybackRunnable, Math.max(0, nextTickDue - now));
    }

    private String currentStepLabel() {
        WorkoutStep step = getCurrentStep();
        return step == null ? "?" : step.exerciseType();
    }

    /**
     * Logs whatever stands open for a session that is about to be forgotten.
     */
    private void reportUnfinishedSession(String outcome) {
        if (!clockStats.hasSession()) {
            return;
        }

        if (clockStats.hasStep()) {
            Logger.i(clockStats.endStep(null, 0));
        }
        Logger.i(clockStats.describeSession(outcome));
        clockStats.reset();
    }

    private void moveNext() {
        if (workout == null) {
            return;
        }

        WorkoutSession currentSession = getCurrentSession();
        if (currentSession == null) {
            Logger.e("Fatal: Current session is null. Index: %d", sessionIndex);
            return;
        }

        if (sessionStepIndex < currentSession.steps().size() - 1) {
            sessionStepIndex++;
            loadStep();
        } else if (sessionIndex < workout.sections().size() - 1) {
            sessionIndex++;
            sessionStepIndex = 0;
            loadStep();
        } else {
            Logger.i("No more sessions to move to. Session index: %d. Step index: %d",
                    sessionIndex, sessionStepIndex);
        }
    }

    private void loadStep() {
        WorkoutStep currentStep = getCurrentStep();
        if (currentStep == null) {
            return;
        }

        // Negative durations count as zero; seconds become milliseconds, and both fields start
        // equal.
        stepCurrentTime = stepTotalTime = Math.max(0, currentStep.duration()) * 1000L;
    }

    public void setIntroSession(boolean introSession) {
        this.introSession = introSession;
    }

    // No countdown for the intro session or when it is disabled in the settings
    private int getCountDownValue() {
        if (introSession) {
            return 0;
        }

        return settingsManager.hasCountDownEnabled() ? COUNT_DOWN : 0;
    }
}
