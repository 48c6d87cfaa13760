/*
 * Collects timing statistics for the playback clock at two scopes at once: each hook adds to both
 * a per-step tally and a session tally. Callers report each tick, the cost of each update, played
 * clock time and dropped time. endStep closes the current step into a log line and starts the
 * next, and describeSession summarizes the whole run. reset clears everything, while onRunStart
 * only forgets the previous tick so that the gap across a pause is not counted as real time.
 */
package com.quavotec.pfei.session.playback;

import java.util.Locale;

public final class PlaybackClockStats {

    private final Tally step = new Tally();
    private final Tally session = new Tally();
    private String stepLabel;
    private long stepNominalMs;
    private int steps;
    private int pauses;
    /**
     * -1 marks that there is no previous tick, so the next onTick records no elapsed real time.
     */
    private long lastTickAt = -1L;

    public void reset() {
        step.clear();
        session.clear();
        stepLabel = null;
        stepNominalMs = 0L;
        steps = 0;
        pauses = 0;
        lastTickAt = -1L;
    }

    public void onRunStart() {
        lastTickAt = -1L;
    }

    public void onPause() {
        pauses++;
    }

    public void onTick(long realNow, long dueAt) {
        if (lastTickAt >= 0L) {
            // Clamped at zero so that a clock reading that goes backwards never lowers the
            // real-time totals.
            long dt = Math.max(0L, realNow - lastTickAt);
            step.realMs += dt;
            session.realMs += dt;
        }
        lastTickAt = realNow;
        step.ticks++;
        session.ticks++;
        // A negative dueAt means the tick had no scheduled time and adds no lateness; a tick due
        // at 1000 and run at 1015 adds 15 ms late.
        if (dueAt >= 0L) {
            long late = Math.max(0L, realNow - dueAt);
            step.addLate(late);
            session.addLate(late);
        }
    }

    public void onUpdateTook(long took) {
        step.workMaxMs = Math.max(step.workMaxMs, took);
        session.workMaxMs = Math.max(session.workMaxMs, took);
    }

    public void onPlayed(long delta) {
        step.clockMs += delta;
        session.clockMs += delta;
    }

    public void onReset(long behind) {
        step.resets++;
        step.droppedMs += behind;
        session.resets++;
        session.droppedMs += behind;
    }

    public boolean hasStep() {
        return stepLabel != null && step.ticks > 0;
    }

    /**
     * The returned line describes the step being closed, using the label and nominal length stored
     * earlier, while the arguments are kept for the next step.
     */
    public String endStep(String label, long nominalMs) {
        steps++;
        String line = String.format(Locale.ENGLISH, "Clock: step %d %s (%d ms) - %s",
                steps, stepLabel, stepNominalMs, step.describe());
        step.clear();
        stepLabel = label;
        stepNominalMs = nominalMs;
        return line;
    }

    public void beginStep(String label, long nominalMs) {
        step.clear();
        stepLabel = label;
        stepNominalMs = nominalMs;
    }

    public boolean hasSession() {
        return session.ticks > 0;
    }

    public String describeSession(String reason) {
        return String.format(Locale.ENGLISH, "Clock: session %s after %d step(s) - %s, pauses %d",
                reason, steps, session.describe(), pauses);
    }

    private static final class Tally {
        long clockMs;
        long realMs;
        int ticks;
        int lateTicks;
        long lateSumMs;
        long lateMaxMs;
        long workMaxMs;
        int resets;
        long droppedMs;

        void addLate(long late) {
            lateTicks++;
            lateSumMs += late;
            lateMaxMs = Math.max(lateMaxMs, late);
        }

        String describe() {
            // Ratio of real time to played time: 1100 ms real for 1000 ms played gives x1.10, and
            // it is 0 when nothing has been played.
            double drift = clockMs > 0L ? (double) realMs / (double) clockMs : 0d;
            long avgLate = lateTicks > 0 ? lateSumMs / lateTicks : 0L;
            return String.format(Locale.ENGLISH,
                    "played %d ms in %d ms real (x%.2f); ticks %d, late avg %d / max %d ms, longest update %d ms, resets %d (%d ms dropped)",
                    clockMs, realMs, drift, ticks, avgLate, lateMaxMs, workMaxMs, resets, droppedMs);
        }

        void clear() {
            clockMs = realMs = 0L;
            ticks = lateTicks = 0;
            lateSumMs = lateMaxMs = workMaxMs = 0L;
            resets = 0;
            droppedMs = 0L;
        }
    }
}
