/*
 * Seeds result histories, opens the streaks screen from its Home card and reads the counts, date
 * ranges and repair status the streak engine computed. Both tests wait for a repair view to turn
 * visible, the sign that the screen has loaded, before reading. Each seeded session also adds one
 * repair step, so the repair status follows from the number of sessions seeded.
 */
package com.quavotec.pfei.results.streaks;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.results.SeededTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The streaks screen and the streak engine behind it: current and best streaks, their
 * dates and streak repair.
 */
public class StreaksActivityTest extends SeededTest {

    private static String text(StreaksActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String date(int daysAgo) {
        // Steps back whole days from now and formats with the app's locale, so the text matches
        // the screen's.
        Date date = new Date(System.currentTimeMillis() - daysAgo * DAY);
        return new SimpleDateFormat("d MMM yyyy", AppServices.get(LocaleApi.class).getLocaleInstance()).format(date);
    }

    @Test
    public void showsCurrentAndBestStreaks() {
        // Today 1 session, yesterday 2, two days ago 3, four days ago 1.
        seed(1, 2, 3, 0, 1);
        StreaksActivity activity = Robolectric.buildActivity(StreaksActivity.class, clickHomeCard(R.string.current_streaks_)).setup().get();
        await(() -> activity.findViewById(R.id.streak_repair_view).getVisibility() == View.VISIBLE);

        // One a day covers days 0 to 2, broken by the empty day 3, so 3. Two a day holds on days 1
        // and 2, so 2, and today has only one so far. Three a day held only on day 2, which day 1
        // broke, so 0.
        assertEquals("1 session a day: 3 days", text(activity, R.id.current_streak_1));
        assertEquals("2 sessions a day: 2 days", text(activity, R.id.current_streak_2));
        assertEquals("3 sessions a day: 0 days", text(activity, R.id.current_streak_3));
        // Only the 2-a-day streak still waits for today's sessions.
        assertEquals(View.GONE, activity.findViewById(R.id.current_streak_1_circle).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.current_streak_2_circle).getVisibility());

        assertEquals("1 session a day: 3 days", text(activity, R.id.best_streak_1));
        // The best one-a-day run is the current one, from two days ago to today.
        assertEquals(date(2) + " to " + date(0), text(activity, R.id.best_streak_1_date));
        assertEquals(date(2) + " to " + date(1), text(activity, R.id.best_streak_2_date));
        assertEquals("3 sessions a day: 1 day", text(activity, R.id.best_streak_3));
        // Three a day held only two days ago, so the range is a single date.
        assertEquals(date(2), text(activity, R.id.best_streak_3_date));
        // Seven sessions were seeded, each adding one step towards the 20 a repair needs: 20 − 7 =
        // 13.
        assertEquals("Complete 13 more workouts to earn a streak repair.", text(activity, R.id.streak_repair_status));
    }

    @Test
    public void repairFillsTheMissedDay() {
        // 20 sessions earn a repair; three days ago is the one missed day.
        seed(16, 2, 1, 0, 1);
        StreaksActivity activity = Robolectric.buildActivity(StreaksActivity.class, clickHomeCard(R.string.current_streaks_)).setup().get();
        await(() -> activity.findViewById(R.id.streak_repair_apply_view).getVisibility() == View.VISIBLE);
        // Before the repair, the missed day 3 stops the one-a-day streak at days 0 to 2.
        assertEquals("1 session a day: 3 days", text(activity, R.id.current_streak_1));
        assertEquals(activity.getString(R.string.streak_repair_available), text(activity, R.id.streak_repair_status));

        tap(activity.findViewById(R.id.streak_repair_apply_btn));
        // Filling day 3 joins the run to day 4: days 0 to 4 make 5.
        await(() -> text(activity, R.id.current_streak_1).equals("1 session a day: 5 days"));
        assertEquals(View.GONE, activity.findViewById(R.id.streak_repair_apply_view).getVisibility());
        // Applying spends the repair, and the count starts again from zero of 20.
        assertEquals("Complete 20 more workouts to earn a streak repair.", text(activity, R.id.streak_repair_status));
    }
}
