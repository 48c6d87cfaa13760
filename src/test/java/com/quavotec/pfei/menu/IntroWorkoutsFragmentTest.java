/*
 * Starts a session from Home, opens the how-to list from it, taps the first exercise, and plays
 * the started SessionActivity as a demonstration to its end. The stored result count and the
 * session state are captured before and compared after, so both are shown to be left untouched.
 */
package com.quavotec.pfei.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.session.SessionActivity;
import com.quavotec.pfei.session.SessionTest;
import com.quavotec.pfei.session.manager.state.SessionActiveState;
import com.quavotec.pfei.session.manager.state.SessionStateManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The "How to Kegel" list, opened from the session's how-to button: a tap plays that one
 * exercise as an ungraded demonstration.
 */
public class IntroWorkoutsFragmentTest extends SessionTest {

    @Test
    public void aTappedExercisePlaysAsASingleDemonstration() {
        SessionActivity session = startFromHome().get();
        SessionActiveState position = SessionStateManager.getInstance().getSessionActiveState();
        // The count is captured before the demonstration, so earlier results do not affect the
        // comparison.
        int stored = storedResults().size();

        tap(session.findViewById(R.id.session_how_to));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
                shadowOf(session).getNextStartedActivity()).setup().get();
        RecyclerView list = menu.findViewById(R.id.intro_workouts_recycle);
        // The list is filled after setup, and idling lets its adapter get its items.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getAdapter().getItemCount() > 0);
        tap(list.findViewHolderForAdapterPosition(0).itemView);

        Intent single = shadowOf(menu).getNextStartedActivity();
        // The demonstration's intent carries the single workout as a parcelable extra.
        assertNotNull(single.getParcelableExtra(SessionActivity.EXTRA_SINGLE_WORKOUT));
        SessionActivity demo = Robolectric.buildActivity(SessionActivity.class, single).setup().get();
        // A minute of simulated time runs the demonstration past its end, after which the
        // play-pause button is expected to read finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        TextView finish = demo.findViewById(R.id.session_play_pause);
        assertEquals(demo.getString(R.string.finish), finish.getText().toString());
        tap(finish);
        assertTrue(demo.isFinishing());
        // A demonstration is never graded: no result, and the plan stays where it was.
        assertEquals(stored, storedResults().size());
        // The state captured before is compared with equals, so any advance of the plan would fail
        // this check.
        assertEquals(position, SessionStateManager.getInstance().getSessionActiveState());
    }
}
