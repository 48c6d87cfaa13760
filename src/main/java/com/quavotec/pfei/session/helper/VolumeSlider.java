/*
 * Keeps a seek bar and one volume in step both ways. refresh() copies the volume into the bar, and
 * onProgressChanged() writes the user's moves back to the app volume setting or to the media
 * stream. start() registers a content observer on the system settings that calls refresh() on the
 * main thread, and stop() unregisters it. A second start() only refreshes, and a second stop()
 * does nothing.
 */
package com.quavotec.pfei.session.helper;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.quavotec.pfei.manager.settings.SettingsManager;

/**
 * Binds a seek bar to the volume: the app's own volume when independent volume is on, the
 * media stream volume otherwise. While started, a change of the system volume moves the bar.
 */
public class VolumeSlider implements SeekBar.OnSeekBarChangeListener {

    private final Context context;
    private final AppCompatSeekBar seekBar;
    private final Runnable onChange;
    private final AudioManager audioManager;
    private final SettingsManager settingsManager = SettingsManager.getInstance();
    /**
     * Non-null exactly while the slider is started.
     */
    private AudioVolumeObserver observer;

    /**
     * @param onChange run after the user moved the bar; may be null
     */
    public VolumeSlider(Context context, AppCompatSeekBar seekBar, Runnable onChange) {
        this.context = context;
        this.seekBar = seekBar;
        this.onChange = onChange;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The listener is set before the first refresh(), so the progress that refresh() sets
        // arrives with fromUser false.
        seekBar.setOnSeekBarChangeListener(this);
        refresh();
    }

    /**
     * Shows the current volume and follows system volume changes until {@link #stop()}.
     */
    public void start() {
        refresh();
        if (observer == null) {
            // The volume passed to the callback is not used; refresh() rereads whichever source
            // applies at that moment.
            observer = new AudioVolumeObserver(new Handler(Looper.getMainLooper()), audioManager,
                    volume -> refresh());
            context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
        }
    }

    public void stop() {
        if (observer != null) {
            observer.clear();
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    /**
     * Sets the range and position of the bar from the volume it currently controls.
     */
    public void refresh() {
        if (settingsManager.hasIndependentVolume()) {
            // The maximum is set before the progress so that the progress is not clamped to the
            // previous maximum.
            seekBar.setMax(SettingsManager.MAX_APP_VOLUME);
            seekBar.setProgress(settingsManager.getAppVolume());
        } else {
            seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Positions set by refresh() are not written back.
        if (!fromUser) {
            return;
        }
        if (settingsManager.hasIndependentVolume()) {
            settingsManager.setAppVolume(progress);
        } else {
            // With flags 0, the volume changes without showing the system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
        if (onChange != null) {
            onChange.run();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
