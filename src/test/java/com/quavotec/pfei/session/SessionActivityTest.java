/*
 * Plays sessions started from Home and checks what follows them. A full session saves its result,
 * moves the active position on, and Save then leads to Home's rate prompt. The discreet title is
 * shown at the start and hidden later. Backing out of a first session returns a cancelled result
 * that Home answers with the feedback dialog.
 */
package com.quavotec.pfei.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.session.manager.state.SessionActiveState;
import com.quavotec.pfei.session.manager.state.SessionStateManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The session player, started from the launcher's start button, and the prompts Home
 * shows after it.
 */
public class SessionActivityTest extends SessionTest {

    @Test
    public void playsTheLastSessionOfALevelSavesItAndMovesToTheNextLevel() {
        // Positions are zero-based and stored numbers one-based: level position 0 and session
        // position 1 give a saved result with level 1, session 2, and the next active state is
        // level position 1, session position 0.
        SessionStateManager.getInstance().selectActivePositions(0, 1);
        SessionActivity session = startFromHome().get();
        await(() -> session.findViewById(R.id.session_preview_start) != null);

        tap(session.findViewById(R.id.session_preview_start));
        // While the session plays, the end view's Save is not on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View save = session.findViewById(R.id.session_end_save_workout);
        // The view exists but is not shown while the session plays.
        assertFalse(save.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        assertEquals(View.VISIBLE, session.findViewById(R.id.session_end_view).getVisibility());
        List<Result> results = storedResults();
        // storedResults lists oldest first, so the last element is the result this session saved.
        Result saved = results.get(results.size() - 1);
        assertEquals(1, saved.getLevel());
        assertEquals(2, saved.getSession());
        SessionActiveState next = SessionStateManager.getInstance().getSessionActiveState();
        assertEquals(1, next.levelPosition());
        assertEquals(0, next.sessionPosition());

        // Saving goes home, which owes the rate prompt after the first session; five stars hand
        // off to Play In-App Review.
        tap(save);
        assertTrue(session.isFinishing());
        // Home is taken through stop and restart to resume, which is when the rate dialog appears.
        home.pause().stop().restart().resume();
        Dialog rate = ShadowDialog.getLatestDialog();
        RatingBar bar = rate.findViewById(R.id.dialog_rate_bar);
        bar.setRating(5f);
        tap(rate.findViewById(R.id.dialog_rate_btn));
        assertFalse(rate.isShowing());
    }

    @Test
    public void discreetTitleShownAtTheStartHidesTenSecondsLater() {
        // The discreet look is a pro option: the access window the app grants opens it.
        AppServices.get(AccessApi.class).grantAccessWindow();
        SessionActivity session = startFromHome().get();
        await(() -> session.findViewById(R.id.session_preview_start) != null);
        // The discreet toggle is tapped on the preview, before the start.
        tap(session.findViewById(R.id.toolbar_discreet));
        tap(session.findViewById(R.id.session_preview_start));
        View title = session.findViewById(R.id.session_discreet_title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(title.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // After about sixteen seconds in all the title is INVISIBLE, not GONE, so it still holds
        // its space in the layout.
        assertEquals(View.INVISIBLE, title.getVisibility());
    }

    @Test
    public void cancelledFirstSessionBringsTheFeedbackDialogHome() {
        SessionActivity session = startFromHome().get();
        // Back is pressed before the session starts, so it counts as cancelled.
        session.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(session.isFinishing());
        assertEquals(SessionActivity.SESSION_CANCELLED, shadowOf(session).getResultCode());
        // The cancelled result is handed to Home against the intent it started the session with,
        // so Home handles it as the answer to that request.
        shadowOf(home.get()).receiveResult(started, shadowOf(session).getResultCode(), shadowOf(session).getResultIntent());
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertNotNull(feedback.findViewById(R.id.dialog_feedback_edit));
    }
}
