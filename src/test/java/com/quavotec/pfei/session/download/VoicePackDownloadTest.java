/*
 * Downloads a voice pack for one voice and locale and checks that its completion cue file exists.
 * It also checks that AudioDownloadManager counts the pack as downloaded and that SoundManager
 * resolves the completion path to that same file. A pack the storage does not hold makes the
 * download throw and leaves no cue file behind.
 */
package com.quavotec.pfei.session.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.locale.LocaleSupport;
import com.quavotec.pfei.manager.settings.SoundManager;
import com.quavotec.pfei.manager.settings.SoundManager.SoundOption;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The voice packs: a pack comes from the download storage (its replacement in stubs/servers), is
 * unzipped and gives the voice cues.
 */
public class VoicePackDownloadTest extends AppTest {

    @Test
    public void aVoicePackIsDownloadedUnzippedAndPlayed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AudioDownloadManager downloads = AudioDownloadManager.getInstance();

        // The checks that follow run straight after this call, so the pack must be fully in place
        // by the time it returns.
        downloads.downloadPackNow(context, SoundOption.VOICE_B, LocaleSupport.EN);

        File complete = SoundManager.voiceFile(context, "complete", SoundOption.VOICE_B, LocaleSupport.EN);
        assertTrue(complete.isFile());
        assertTrue(downloads.isDownloaded(SoundOption.VOICE_B, LocaleSupport.EN));
        // completePath for VOICE_B has to resolve to the same file that voiceFile gave for
        // English.
        assertEquals(complete.getPath(), new SoundManager(context).completePath(SoundOption.VOICE_B));
    }

    @Test
    public void aPackTheStorageDoesNotHoldFails() {
        Context context = RuntimeEnvironment.getApplication();

        // VOICE_A in German is the pack that is not available; the call must throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () ->
                AudioDownloadManager.getInstance().downloadPackNow(context, SoundOption.VOICE_A, LocaleSupport.DE));
        // Even after the failure, no completion file may exist for that pack.
        assertFalse(SoundManager.voiceFile(context, "complete", SoundOption.VOICE_A, LocaleSupport.DE).exists());
    }
}
