package com.quavotec.pfei.utils;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that forwards ticks and completion to optional listeners. Null listeners are
 * skipped.
 */
public class KegelTimer extends CountDownTimer {

    // Timer related classes
    public interface TimerListener {
        void onComplete();
    }

    public interface TickListener {
        void onTick(long timeLeft);
    }

    // Tick listener for duration text view in the counting screen
    private TickListener tickListener;

    // Complete listener to pass message to the fragment to go to next screen after timer is complete
    private TimerListener timerListener;

    /**
     * Constructor of the timer
     *
     * @param duration total time, calculated as per the schedule
     * @param tick     tick interval in milliseconds
     */
    public KegelTimer(long duration, long tick) {
        // Callbacks are delivered on the Looper of the thread this is created on.
        super(duration, tick);
    }

    /**
     * fired when timer is complete
     */
    @Override
    public void onFinish() {
        if (timerListener != null)
            timerListener.onComplete();
    }

    /**
     * Fired at every interval, gives you time remaining for the set
     *
     * @param timeLeft remaining time
     */
    @Override
    public void onTick(long timeLeft) {
        if (tickListener != null)
            tickListener.onTick(timeLeft);
    }

    /**
     * It pauses a running timer / countdown
     */
    public void pause() {
        // cancel() discards the remaining time. Calling start() again restarts from the full
        // duration, so resuming means building a new timer from the last timeLeft.
        cancel();
    }

    /**
     * Set tick listener for ticks
     *
     * @param timerTickListener listener
     */
    public void setTickListener(TickListener timerTickListener) {
        this.tickListener = timerTickListener;
    }

    /**
     * Set timer listener to communicate with fragment
     *
     * @param timerListener listener
     */
    public void setTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }
}
