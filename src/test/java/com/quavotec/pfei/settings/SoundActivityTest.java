/*
 * Picks the minimal sound and cue vibration from the menu, then reopens the screen to check that
 * both were kept and that chime was turned off. It then plays the chime sample and elevator phase
 * previews through SoundManager. Which files played is read back from the log lines SoundManager
 * writes, and the test requires that no "Can't play sound" line was logged.
 */
package com.quavotec.pfei.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.manager.settings.SoundManager;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.MenuTest;
import com.quavotec.pfei.session.manager.type.SoundType;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Sounds and vibration: the cues chosen in the menu are there when the screen opens again.
 */
public class SoundActivityTest extends MenuTest {

    @Test
    public void chosenCuesAreKept() {
        ActivityController<HomeActivity> home = home();
        ActivityController<MenuActivity> menu = openMenu(home);
        tap(menu.get(), R.string.sounds_and_vibro);
        ActivityController<SoundActivity> sound = follow(menu, SoundActivity.class);
        // On a fresh screen the minimal sound is off.
        assertFalse(checked(sound, R.id.minimal_sound_switch));

        tap(sound.get().findViewById(R.id.minimal_sound_switch));
        tap(sound.get().findViewById(R.id.cues_vibration_switch));
        back(sound, menu);

        tap(menu.get(), R.string.sounds_and_vibro);
        sound = follow(menu, SoundActivity.class);
        assertTrue(checked(sound, R.id.minimal_sound_switch));
        // Choosing minimal turned chime off.
        assertFalse(checked(sound, R.id.chime_sound_switch));
        assertTrue(checked(sound, R.id.cues_vibration_switch));

        // The Chime preview plays its sample from the assets (the host plays any clip for 0.3 s).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        tap(sound.get().findViewById(R.id.chime_audio_play));
        SoundManager cues = new SoundManager(sound.get());
        // The chime sample counts as played if a log line ends with its sample path.
        assertTrue(played(cues.samplePath(SoundManager.SoundOption.CHIME)));

        // The Elevator phase (the phase editor's preview) plays the cue of the chosen elevator style.
        PreferenceApi preferences = AppServices.get(PreferenceApi.class);
        tap(sound.get().findViewById(R.id.elevator_style_chimes_switch));
        // The preview is played once with the chimes style and once with the minimal style.
        cues.playPhasePreview(preferences, SoundType.ELEVATOR);
        tap(sound.get().findViewById(R.id.elevator_style_minimal_switch));
        cues.playPhasePreview(preferences, SoundType.ELEVATOR);
        // Both minimal elevator files must appear in the log.
        assertTrue(played("sound/elevator/ELEVATOR6_MINIMAL_2.m4a"));
        assertTrue(played("sound/elevator/ELEVATOR6_MINIMAL_3.m4a"));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Can't play sound")));
    }

    private static boolean played(String path) {
        // A path counts as played when some log message ends with "Path: " followed by it.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("Path: " + path));
    }

    /**
     * Reads the checked state of a switch on the current sound screen.
     */
    private static boolean checked(ActivityController<SoundActivity> sound, int id) {
        return ((CompoundButton) sound.get().findViewById(id)).isChecked();
    }
}
