/*
 * Turns on the discreet book mode from the discreet menu, starts a session from Home and drives it
 * only through the book page's toolbar. It checks the running and paused labels of the start/stop
 * button, that the book timer holds while paused, and that the text reads complete after the rest
 * of the session. It then checks that the indicator stays hidden after a pause and resume, and
 * that the home button finishes the screen with exactly one new stored result.
 */
package com.quavotec.pfei.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.entities.MenuType;
import com.quavotec.pfei.session.fragments.BookModeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The discreet book mode: the session runs behind a page of text, driven from the book's
 * own controls.
 */
public class BookModeTest extends SessionTest {

    @Test
    public void aSessionRunsBehindTheBookPageAndIsSavedFromIt() {
        // Book mode is a pro option: the access window the app grants opens it.
        AppServices.get(AccessApi.class).grantAccessWindow();
        // The menu reads its type from an extra keyed by the canonical name of MenuType.
        Intent discreet = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra(MenuType.class.getCanonicalName(), MenuType.DISCRETE);
        tap(Robolectric.buildActivity(MenuActivity.class, discreet).setup().get()
                .findViewById(R.id.discrete_book));
        assertTrue(SettingsManager.getInstance().hasDiscreetBookMode());

        ActivityController<SessionActivity> controller = startFromHome();
        SessionActivity session = controller.get();
        // Counted before the session runs, so that the final check proves exactly one result was
        // added.
        int stored = storedResults().size();
        await(() -> session.getSupportFragmentManager().findFragmentById(R.id.session_navigation) instanceof BookModeFragment);
        TextView startStop = session.findViewById(R.id.book_toolbar_start_stop);
        // Nothing is tapped to start, yet ten seconds later the button offers pause, so the
        // session is already running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(session.getString(R.string.pause), startStop.getText().toString());
        // Paused from the book, the clock holds.
        tap(startStop);
        assertEquals(session.getString(R.string.start), startStop.getText().toString());
        TextView timer = session.findViewById(R.id.book_timer);
        // The timer text is captured while paused and must match after a further minute of looper
        // time.
        String held = timer.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(held, timer.getText().toString());
        tap(startStop);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        assertEquals(session.getString(R.string.complete), timer.getText().toString());
        // Back from another screen, the completed book keeps its indicator hidden.
        controller.pause().resume();
        assertEquals(View.GONE, session.findViewById(R.id.book_toolbar_indicator_container).getVisibility());
        tap(session.findViewById(R.id.book_toolbar_home));
        assertTrue(session.isFinishing());
        assertEquals(stored + 1, storedResults().size());
    }
}
