/*
 * Callbacks through which playback reports pauses, progress snapshots, countdown stages,
 * completion and session loading.
 */
package com.quavotec.pfei.session.playback;

public interface SessionPlaybackListener {
    void onPlaybackPause();

    void onPlaybackUpdate(PlaybackMetadata metadata);

    void onCountDown(CountDown countDown);

    void onComplete(long timeLeft, long totalTime);

    void onSessionLoaded();
}
