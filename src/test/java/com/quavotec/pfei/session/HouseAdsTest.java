/*
 * Builds an ads pack archive in the ads folder, unpacks it with ZipFile and checks that the
 * archive is removed. A session is then played with a pause in it and no ad may appear; in the
 * following session the first play/pause tap brings up HouseAdsFragment with the first ad's title.
 * Tapping the ad's counter five seconds later closes the fragment again.
 */
package com.quavotec.pfei.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavotec.pfei.R;
import com.quavotec.pfei.session.fragments.HouseAdsFragment;
import com.quavotec.pfei.utils.zip.ZipFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * House ads: the downloaded ads pack is unpacked, and a free user meets its ad in the
 * session after the first completed one.
 */
public class HouseAdsTest extends SessionTest {

    @Test
    public void aFreeUserSeesTheAdOfThePackAfterTheFirstSession() throws IOException {
        // The pack as HouseAdsDownloadJob saves it, unpacked as the job unpacks it.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "home.ads/en");
        // mkdirs must return true, so the folder must not exist before the test.
        assertTrue(folder.mkdirs());
        // The try-with-resources closes the archive before unzipAndClean reads it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "EN.zip")))) {
            for (String image : new String[]{"Ad_EN_1.png", "Ad_EN_2.png"}) {
                zip.putNextEntry(new ZipEntry(image));
                // Each entry gets a few bytes, so the unpacked images are not empty files.
                zip.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
        }
        assertTrue(new ZipFile("EN.zip", "https://storage.example/Kegel/Android_Ads/Ads_EN.zip", folder.getPath()).unzipAndClean());
        // unzipAndClean must both report success and delete the archive it unpacked.
        assertFalse(new File(folder, "EN.zip").exists());

        SessionActivity session = startFromHome().get();
        await(() -> session.findViewById(R.id.session_preview_start) != null);
        tap(session.findViewById(R.id.session_preview_start));
        // No ad before the first session is done: the button pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // In the first session the play/pause button only pauses; the idle lets any fragment
        // change settle before the check.
        tap(session.findViewById(R.id.session_play_pause));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(currentFragment(session) instanceof HouseAdsFragment);
        tap(session.findViewById(R.id.session_play_pause));
        // Resumed, the session then runs out its remaining time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        tap(session.findViewById(R.id.session_end_start_another));
        await(() -> session.findViewById(R.id.session_preview_start) != null);
        tap(session.findViewById(R.id.session_preview_start));
        // Here play/pause is tapped right after starting, and in this second session the tap shows
        // the ad.
        tap(session.findViewById(R.id.session_play_pause));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentFragment(session) instanceof HouseAdsFragment);
        TextView title = session.findViewById(R.id.house_ad_title);
        assertEquals(session.getString(R.string.ad_1_title), title.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The counter is tapped after five more seconds of looper time, and the tap takes the ad
        // away.
        tap(session.findViewById(R.id.house_ad_counter));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(currentFragment(session) instanceof HouseAdsFragment);
    }

    /**
     * The fragment currently held in the session's navigation container.
     */
    private static Fragment currentFragment(SessionActivity session) {
        return session.getSupportFragmentManager().findFragmentById(R.id.session_navigation);
    }
}
