/*
 * Plays short sounds from the app's assets, keeping one MediaPlayer per Sound in a pool so each
 * sound is loaded once and later plays reuse it. The first play of a sound prepares its player,
 * and onPrepared starts it. release stops and frees every pooled player and empties the pool.
 */
package com.quavotec.pfei.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.quavotec.pfei.model.Sound;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer implements MediaPlayer.OnPreparedListener{
    private Map<Sound, MediaPlayer> pool;
    private Context context;

    public SoundPlayer(Context context) {
        this.context = context;
        pool = new HashMap<>();
    }

    public void play(Sound sound) {
        String message;
        MediaPlayer mediaPlayer = pool.get(sound);

        // A new player is not started in this branch; this object is its prepared listener, and
        // onPrepared starts it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            pool.put(sound, mediaPlayer);

            try {
                String soundPath = sound.getSoundPath();
                message = "Path to sound: " + soundPath;
                AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(soundPath);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setLooping(false);
                mediaPlayer.prepare();
                assetFileDescriptor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reused players are not prepared again; because looping is off, start after a
            // finished play replays the sound from the beginning.
            mediaPlayer.start();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception while stopping or releasing is ignored, and the pool is cleared only if the
     * loop finishes; once it is cleared, the next play builds fresh players.
     */
    public void release() {
        String message;

        try {
            for (MediaPlayer p : pool.values()) {
                if (p != null) {
                    if (p.isPlaying()) {
                        p.stop();
                    }
                    p.release();
                }
            }
            message = "Media pool size: " + pool.size();
            pool.clear();
        } catch (Exception e) {
        }
    }
}
