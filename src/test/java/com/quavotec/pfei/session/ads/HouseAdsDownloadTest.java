/*
 * Launches Home and waits until HouseAdsManager reports that ad resources exist for the context.
 * It then takes an ad and checks that its image is a real file under the app's files directory.
 */
package com.quavotec.pfei.session.ads;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The house ads: at start the locale's ads pack comes from the download storage (its
 * replacement in stubs/servers) and is unzipped into ads with their images.
 */
public class HouseAdsDownloadTest extends AppTest {

    @Test
    public void theAdsPackIsDownloadedAtStart() {
        Context context = RuntimeEnvironment.getApplication();
        HouseAdsManager ads = HouseAdsManager.getInstance();

        // Building and setting up Home is the only trigger here; the test does not start the
        // download itself.
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> ads.hasAdsResources(context));

        File image = ads.fetchAdEntity().getImage();
        assertTrue(image.isFile());
        // The image path must begin with the app's files directory path.
        assertTrue(image.getPath().startsWith(context.getFilesDir().getPath()));
    }
}
