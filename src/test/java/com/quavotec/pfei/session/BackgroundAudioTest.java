/*
 * Turns on background audio from the sound screen, creates the completion cue file, then starts a
 * session from Home and pauses its screen. Player commands are read from the started-service queue
 * in the order they were sent: start on pause, a play request for the cue, and release on resume.
 * The service is also built from the play intent to check that it runs in the foreground, and a
 * second one is started after the first is destroyed.
 */
package com.quavotec.pfei.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.locale.LocaleSupport;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.manager.settings.SoundManager;
import com.quavotec.pfei.session.media.SessionPlayerService;
import com.quavotec.pfei.settings.SoundActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/**
 * Background session audio: with the setting on, the player service plays the cues while
 * the session screen is away.
 */
public class BackgroundAudioTest extends SessionTest {

    @Test
    public void theServicePlaysTheCuesWhileTheScreenIsAway() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Background audio is a pro option: the access window the app grants opens it.
        AppServices.get(AccessApi.class).grantAccessWindow();
        tap(Robolectric.buildActivity(SoundActivity.class).setup().get()
                .findViewById(R.id.background_audio_switch));
        assertTrue(SettingsManager.getInstance().hasBackgroundAudio());
        // The completion cue of the voice pack, where its download puts it.
        File cue = SoundManager.voiceFile(app, "complete", SoundManager.SoundOption.VOICE_A, LocaleSupport.EN);
        // Both calls must return true, so the cue's folder and file must not exist yet; an
        // existing folder makes mkdirs return false and fails the test.
        assertTrue(cue.getParentFile().mkdirs() && cue.createNewFile());

        ActivityController<SessionActivity> session = startFromHome();
        await(() -> session.get().findViewById(R.id.session_preview_start) != null);
        tap(session.get().findViewById(R.id.session_preview_start));
        // Pausing the session activity is what sends the start command; nextPlayerCommand skips
        // any other service started before it.
        session.pause();
        assertEquals(SessionPlayerService.START_ACTION, nextPlayerCommand().getAction());
        // Two minutes of main-looper time pass while the screen is away, and the next command must
        // then play the cue file created above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        Intent play = nextPlayerCommand();
        assertEquals(SessionPlayerService.PLAY_SOUND_ACTION, play.getAction());
        assertEquals(cue.getPath(), play.getStringExtra(SessionPlayerService.SOUND_EXTRA));
        // The service is created and handed the play intent with flags 0 and start id 1.
        ServiceController<SessionPlayerService> service = Robolectric.buildService(SessionPlayerService.class, play).create().startCommand(0, 1);
        assertEquals(SessionPlayerService.SESSION_NOTIFICATION_ID, shadowOf(service.get()).getLastForegroundNotificationId());

        session.resume();
        assertEquals(SessionPlayerService.RELEASE_ACTION, nextPlayerCommand().getAction());
        // A service that the system destroys frees its media session, so the next one starts.
        service.destroy();
        // The test passes only if this second create and start, with start id 2, throws nothing.
        Robolectric.buildService(SessionPlayerService.class, play).create().startCommand(0, 2);
    }

    /**
     * Drains the started-service queue until an intent aimed at SessionPlayerService turns up, or
     * returns null when the queue runs out; skipped intents are consumed, so calls must follow the
     * order the commands were sent.
     */
    private static Intent nextPlayerCommand() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !SessionPlayerService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }
}
