/*
 * Base class for the session tests, which start a session the way a user does from Home.
 * startFromHome builds Home, waits for its cards, taps start, picks female in the gender dialog,
 * then builds SessionActivity from the intent Home started and waits for its session manager to be
 * configured. It leaves the home controller and the starting intent in fields for subclasses that
 * return to Home or deliver results to it. storedResults reads the results through
 * ResultsManager's callback query.
 */
package com.quavotec.pfei.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.manager.ResultsManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base of the session tests: the session is started as the launcher starts it.
 */
public abstract class SessionTest extends AppTest {

    /**
     * Set by each startFromHome call; subclasses use it to take Home through lifecycle steps
     * afterwards.
     */
    protected ActivityController<HomeActivity> home;
    /** The intent Home started the session with. */
    protected Intent started;

    /**
     * Home's start button with no gender chosen yet: the gender dialog, then the session Home
     * launches, with its workout loaded.
     */
    protected ActivityController<SessionActivity> startFromHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView cards = home.get().findViewById(R.id.home_cards_list);
        // Start is tapped only once the cards list has an adapter with at least one item.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);

        tap(home.get().findViewById(R.id.home_start));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gender_female));
        // getNextStartedActivity consumes the intent, so it is read once here and kept in started.
        started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), started.getComponent().getClassName());

        // The session is built from the same intent Home sent, so it gets Home's extras.
        ActivityController<SessionActivity> session = Robolectric.buildActivity(SessionActivity.class, started).setup();
        await(() -> session.get().getSessionManager().isConfigured());
        return session;
    }

    /** The stored results, read as the app reads them, oldest first. */
    protected static List<Result> storedResults() {
        // The query answers through a callback, so the list is held in an AtomicReference until
        // the await sees it set.
        AtomicReference<List<Result>> stored = new AtomicReference<>();
        ResultsManager.getInstance().queryResults(stored::set);
        await(() -> stored.get() != null);
        return stored.get();
    }
}
