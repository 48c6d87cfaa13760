/*
 * Fakes an app update in Robolectric's package manager and stores what's-new version 13 with
 * onboarding marked completed. It then checks that a first Home adds the "whats_new" fragment and
 * raises the stored version to 14. A second Home, started with 14 stored, adds no such fragment.
 */
package com.quavotec.pfei.whatsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * After an update whose database version is marked to announce, Home shows the slides once.
 */
public class WhatsNewTest extends AppTest {

    @Test
    public void homeShowsTheSlidesOnceAfterAnUpdate() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        info.firstInstallTime = 1_000L;
        info.lastUpdateTime = 2_000L;
        // The edited PackageInfo takes effect only once it is installed into the shadow package
        // manager; here lastUpdateTime is later than firstInstallTime.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        preferenceApi.put("com.quavotec.pfei.onboard.completed", true);
        preferenceApi.put("com.quavotec.pfei.whats.new.db.version.store", 13);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> home.getSupportFragmentManager().findFragmentByTag("whats_new") != null);
        Fragment slides = home.getSupportFragmentManager().findFragmentByTag("whats_new");
        assertNotNull(slides);
        assertEquals(14, (int) preferenceApi.get("com.quavotec.pfei.whats.new.db.version.store", 0));

        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the cards list to show lets this Home finish starting, so the null check
        // below cannot pass merely because it looked too early.
        await(() -> next.findViewById(com.quavotec.pfei.R.id.home_cards_list).isShown());
        assertNull(next.getSupportFragmentManager().findFragmentByTag("whats_new"));
    }
}
