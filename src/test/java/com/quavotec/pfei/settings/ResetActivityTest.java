/*
 * Covers the reset screen opened from the menu. The first test stores a result, checks that Home's
 * last completed label shows it, resets results, goes back to Home and waits for the
 * waiting-for-data text. The second runs a complete reset, waits for the reset screen to finish,
 * and hands its result to the menu, which must then finish as well.
 */
package com.quavotec.pfei.settings;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.MenuTest;
import com.quavotec.pfei.menu.entities.ResetMenu;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reset: results reset from the menu are gone from Home; a complete reset closes the menu.
 */
public class ResetActivityTest extends MenuTest {

    @Test
    public void resetResultsAreGoneFromHome() {
        AtomicBoolean stored = new AtomicBoolean();
        // A result is inserted straight through ResultsManager; its callback reports whether a row
        // came back.
        ResultsManager.getInstance().insertResult(System.currentTimeMillis(), 1, 1, 1, 1, 5, 10, "Quick",
                result -> stored.set(result != null));
        await(stored::get);
        ActivityController<HomeActivity> home = home();
        String waiting = home.get().getString(R.string.waiting_for_more_data);
        // With a stored result, the last completed label must not be the waiting text.
        assertNotEquals(waiting, lastCompleted(home));

        ActivityController<MenuActivity> menu = openMenu(home);
        ActivityController<ResetActivity> reset = openReset(menu);
        resetRow(reset, ResetMenu.RESET_RESULTS);
        back(reset, menu);
        back(menu, home);

        // The label is rechecked until it falls back to the waiting text.
        await(() -> waiting.equals(lastCompleted(home)));
    }

    @Test
    public void completeResetClosesTheMenu() {
        ActivityController<MenuActivity> menu = openMenu(home());
        ActivityController<ResetActivity> reset = openReset(menu);
        resetRow(reset, ResetMenu.RESET_ALL);
        await(() -> reset.get().isFinishing());

        // peek leaves the started intent in the queue, and the reset screen's result code is
        // delivered against it with no data.
        shadowOf(menu.get()).receiveResult(shadowOf(menu.get()).peekNextStartedActivityForResult().intent,
                shadowOf(reset.get()).getResultCode(), null);
        returnTo(reset, menu);
        // The menu finishes on receiving the result of the complete reset.
        assertTrue(menu.get().isFinishing());
    }

    /**
     * Taps the menu's reset entry and returns the ResetActivity it started.
     */
    private static ActivityController<ResetActivity> openReset(ActivityController<MenuActivity> menu) {
        tap(menu.get(), R.string.reset_);
        return follow(menu, ResetActivity.class);
    }

    /**
     * Taps the reset button of the row and confirms.
     */
    private static void resetRow(ActivityController<ResetActivity> reset, ResetMenu row) {
        RecyclerView list = reset.get().findViewById(R.id.reset_list);
        // The row's adapter position is taken to be the enum's ordinal, so the ResetMenu order
        // must match the list order.
        tap(scrolledTo(list, row.ordinal()).findViewById(R.id.reset_btn));
        // Confirms with the positive button of the latest dialog, cast to the platform
        // AlertDialog.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Returns the text of the first laid-out card that has a last-completed label, or null if none
     * has one.
     */
    private static String lastCompleted(ActivityController<HomeActivity> home) {
        RecyclerView cards = layout(home.get().findViewById(R.id.home_cards_list));
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView label = cards.getChildAt(i).findViewById(R.id.item_home_card_last_label);
            if (label != null) {
                return label.getText().toString();
            }
        }
        return null;
    }
}
