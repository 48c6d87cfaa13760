/*
 * Content observer that, on each change notification, reads the current music stream volume and
 * passes it to the callback given at construction. Notifications run on the supplied handler, and
 * a missing audio manager or callback is logged as an error.
 */
package com.quavotec.pfei.session.helper;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.quavotec.pfei.utils.Logger;

public class AudioVolumeObserver extends ContentObserver {

    private final AudioManager audioManager;
    private OnVolumeChange observer;

    public AudioVolumeObserver(Handler handler, AudioManager audioManager, OnVolumeChange observer) {
        super(handler);
        this.audioManager = audioManager;
        this.observer = observer;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Changes that this observer itself reports are not delivered back to it.
        return false;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (audioManager == null) {
            Logger.e("Audio manager is not active.");
        } else {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Logger.i("System volume changed: %d", currentVolume);

            if (observer != null) {
                observer.onVolumeChange(currentVolume);
            } else {
                Logger.e("Audio observer is not active.");
            }
        }
    }

    /**
     * Detaches the callback, so later notifications are only logged and no longer forwarded.
     */
    public void clear() {
        observer = null;
    }

    public interface OnVolumeChange {
        void onVolumeChange(int volume);
    }
}
