/*
 * Base for the results tests: each test starts with an empty results table and an onboarded user,
 * then seeds rows the way a finished session stores them. Every store waits for ResultsManager's
 * callback and then adds one streak-repair step, so the repair counter grows with the session
 * count. clickHomeCard finds a Home card by its shown title and returns the intent that the card's
 * option button started.
 */
package com.quavotec.pfei.results;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.manager.ResultsManager;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the results tests: stores results the way a finished session does (ResultsManager, and
 * one streak-repair step per session).
 */
public abstract class SeededTest extends AppTest {

    /**
     * One day in milliseconds; seeding steps back from now in whole multiples of it.
     */
    protected static final long DAY = 86_400_000L;

    /**
     * ResultsManager is a process-wide singleton that keeps the database of the first application
     * in the process, so the rows of an earlier test are removed first.
     */
    @Before
    public void clearResults() {
        // A user who has been through onboarding: Home starts no onboarding over its cards.
        AppServices.get(PreferenceApi.class).put("com.quavotec.pfei.onboard.completed", true);
        AtomicInteger done = new AtomicInteger();
        ResultsManager.getInstance().deleteAllResults(ok -> done.incrementAndGet());
        // The callback runs once; waiting for it keeps a test from seeing the rows of an earlier
        // one.
        await(() -> done.get() == 1);
    }

    /**
     * Stores sessions[k] results k days ago at the current time of day, oldest first; the level
     * of each is k + 1.
     */
    protected static void seed(int... sessions) {
        // Read once, so k days ago is exactly k × DAY earlier for every row.
        long now = System.currentTimeMillis();
        // Walks k downward so older rows are stored first: seed(1, 2) stores two level-2 results
        // yesterday, then one level-1 result now.
        for (int k = sessions.length - 1; k >= 0; k--) {
            for (int i = 0; i < sessions[k]; i++) {
                store(now - k * DAY, k + 1);
            }
        }
    }

    protected static void store(long time, int level) {
        AtomicInteger done = new AtomicInteger();
        // Only the time and the level vary; the other arguments are the same for every seeded
        // result.
        ResultsManager.getInstance().insertResult(time, 1, 1, level, 1, 60, 10, "",
                result -> done.incrementAndGet());
        await(() -> done.get() == 1);
        // Runs only after the insert has finished, once per stored result.
        AppServices.get(StreakApi.class).addStreakRepair();
    }

    /** Taps the option of the Home card with the title; returns the screen it started. */
    protected static Intent clickHomeCard(int title) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView cards = home.findViewById(R.id.home_cards_list);
        // The adapter fills asynchronously; waiting for a non-empty list keeps the loop from
        // ending at zero.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // Each position is brought on screen so that its card view exists to be read.
            View card = scrolledTo(cards, i);
            TextView cardTitle = card.findViewById(R.id.item_card_title);
            // Cards without a title view are skipped. The match is by the displayed text, so it
            // follows the current locale's strings.
            if (cardTitle != null && home.getString(title).equals(cardTitle.getText().toString())) {
                tap(card.findViewById(R.id.item_card_option));
                break;
            }
        }
        // Returns null if the tap started nothing, which the access test relies on.
        return shadowOf(home).getNextStartedActivity();
    }
}
