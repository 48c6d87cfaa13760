/*
 * Picks German in the menu's language list and confirms, then lets the main looper run until the
 * app exits its process. A temporary SecurityManager turns that exit into an exception. The
 * restart intent it left is replayed after clearing AppServices and calling the application's
 * onCreate again. The restarted Home must then run in German.
 */
package com.quavotec.pfei.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.MenuTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

/**
 * Language: the language picked in the menu is the one the restarted app runs in.
 */
public class LocaleFragmentTest extends MenuTest {

    @Test
    public void pickedLanguageRestartsTheAppInIt() {
        ActivityController<MenuActivity> menu = openMenu(home());
        tap(menu.get(), R.string.language);
        // layout returns the language list with its rows laid out, so row can search its children.
        RecyclerView list = layout(menu.get().findViewById(R.id.locale_recycle));
        tap(row(list, "Deutsch"));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        idle();
        // The app ends its process after scheduling the restart; the test's process stays.
        System.setSecurityManager(new SecurityManager() {
            // Left empty so every other permission check passes; only exit is stopped.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Thrown on exit so that the app's exit comes out of idleFor instead of ending the
                // test's process.
                throw new SecurityException("exit");
            }
        });
        try {
            // The SecurityException escaping idleFor shows that the app tried to exit within one
            // second of looper time.
            assertThrows(SecurityException.class, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));
        } finally {
            System.setSecurityManager(null);
        }
        // The activity the app started before exiting must be Home.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());

        // The new process starts the application, then the launcher.
        AppServices.clear();
        RuntimeEnvironment.getApplication().onCreate();
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        assertEquals("de", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * Searches only the rows currently attached to the list and returns the first whose
     * locale_name text equals the name.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.locale_name);
            if (name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // assertNotNull with null always fails, so a missing row fails the test with its name in
        // the message.
        assertNotNull("No row " + name, null);
        return null;
    }
}
