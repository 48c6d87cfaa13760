/*
 * Opens each result screen through its Home card, using SeededTest's seed and clickHomeCard, and
 * compares the figures shown with those expected from the seeded history. Pro screens are opened
 * after granting the access window, and list screens are read once the expected number of rows has
 * appeared, since the rows fill in asynchronously. The expected numbers follow from HISTORY, where
 * index i holds the session count of i days ago.
 */
package com.quavotec.pfei.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.view.calendar.CalendarDay;
import com.quavotec.pfei.view.calendar.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * The result screens that the Home cards open show the figures of the stored results.
 * The usual history: today 1 session, yesterday 2, two days ago 3, four days ago 1, ten days ago 1.
 */
public class ResultsScreensTest extends SeededTest {

    /**
     * Sums: 8 sessions in all, 7 of them from today to six days ago (1+2+3+0+1), and 5 days with
     * any session.
     */
    private static final int[] HISTORY = {1, 2, 3, 0, 1, 0, 0, 0, 0, 0, 1};

    /** All result cards but the achievements are Pro cards: access comes first, as on-boarding grants it. */
    private static <T extends Activity> T open(Class<T> type, int cardTitle) {
        AppServices.get(AccessApi.class).grantAccessWindow();
        return Robolectric.buildActivity(type, clickHomeCard(cardTitle)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ViewGroup rows(Activity activity, int id, int count) {
        ViewGroup layout = activity.findViewById(id);
        // The rows are added asynchronously, so the layout is read only once it has the expected
        // count.
        await(() -> layout.getChildCount() == count);
        return layout;
    }

    @Test
    public void proCardOpensItsScreenOnlyWithAccess() {
        // Without access the card starts no screen, so clickHomeCard returns null.
        assertNull(clickHomeCard(R.string.daily_totals));
        assertEquals(DailyTotalsActivity.class.getName(),
                open(DailyTotalsActivity.class, R.string.daily_totals).getClass().getName());
    }

    @Test
    public void statisticsShowTotalsAndAverages() {
        seed(HISTORY);
        ViewGroup totals = rows(open(StatisticActivity.class, R.string.last_week_totals), R.id.stats_layout, 3);
        View workouts = totals.getChildAt(0);
        assertEquals("Today: 1", text(workouts, R.id.stats_session_day));
        assertEquals("This week: 7", text(workouts, R.id.stats_session_week));
        assertEquals("This month: 8", text(workouts, R.id.stats_session_month));
        assertEquals("Total: 8", text(workouts, R.id.stats_session_total));
        // The second row's total is checked alone.
        assertEquals("Total: 480", text(totals.getChildAt(1), R.id.stats_session_total));
        assertEquals("Today: 10", text(totals.getChildAt(2), R.id.stats_session_day));

        View average = rows(open(StatisticActivity.class, R.string.average_workouts), R.id.stats_layout, 3).getChildAt(0);
        // 7 sessions in the last week; 8 in ten days, for the month and overall.
        assertEquals("This week: 1.00", text(average, R.id.stats_session_week));
        // 8 sessions over ten days: 8 / 10 = 0.80; the week is 7 / 7 = 1.00.
        assertEquals("This month: 0.80", text(average, R.id.stats_session_month));
        assertEquals("Total: 0.80", text(average, R.id.stats_session_total));
    }

    @Test
    public void calendarMarksTheDaysWithSessions() {
        seed(HISTORY);
        MaterialCalendarView calendar = open(CalendarActivity.class, R.string.workouts_per_day).findViewById(R.id.calendarView);
        // The dates are marked asynchronously; a non-empty selection means marking has run.
        await(() -> !calendar.getSelectedDates().isEmpty());
        // Exactly the days with a non-zero HISTORY entry: 0, 1, 2, 4 and 10 days ago.
        assertEquals(new HashSet<>(Arrays.asList(daysAgo(0), daysAgo(1), daysAgo(2), daysAgo(4), daysAgo(10))),
                new HashSet<>(calendar.getSelectedDates()));
    }

    private static CalendarDay daysAgo(int days) {
        // The local calendar is used, so the days match the device's own day boundaries.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return CalendarDay.from(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void completedListSortsByDateAndWorkout() {
        seed(1, 1, 1);
        CompletedActivity activity = open(CompletedActivity.class, R.string.last_completed);
        RecyclerView list = activity.findViewById(R.id.complete_recycle);
        // Three seeded sessions, one each on three days.
        await(() -> list.getAdapter().getItemCount() == 3);
        // Ascending by default, oldest first; then descending, newest first.
        assertEquals(Arrays.asList("Level 3 - Session 1", "Level 2 - Session 1", "Level 1 - Session 1"), column(list, R.id.complete_block_2));
        tap(activity.findViewById(R.id.complete_desc_btn));
        assertEquals("Level 1 - Session 1", column(list, R.id.complete_block_2).get(0));

        // Tab 1 sorts by workout, whose names are in block 4.
        tap(((TabLayout) activity.findViewById(R.id.complete_sort_tab)).getTabAt(1).view);
        assertEquals(Arrays.asList("Level 3 - Session 1", "Level 2 - Session 1", "Level 1 - Session 1"), column(list, R.id.complete_block_4));
    }

    private static List<String> column(RecyclerView list, int id) {
        // Measuring and laying the list out 5000 pixels tall gives every item a child view, so all
        // rows can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        String[] texts = new String[list.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(list.getChildAt(i), id);
        }
        return Arrays.asList(texts);
    }

    @Test
    public void achievementsTickTheReachedOnes() {
        seed(1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        Activity activity = Robolectric.buildActivity(AchievementsActivity.class, clickHomeCard(R.string.last_achieve)).setup().get();
        ViewGroup rows = rows(activity, R.id.achievements_layout, 8);
        // 10 workouts and a 10-day streak are reached; nothing else.
        for (int i = 0; i < 8; i++) {
            // Only rows 0 and 5 carry the tick.
            int expected = i == 0 || i == 5 ? View.VISIBLE : View.GONE;
            assertEquals("achievement " + i, expected, rows.getChildAt(i).findViewById(R.id.achievements_tick).getVisibility());
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.achievement_10),
                text(rows.getChildAt(0), R.id.achievements_title));
    }

    @Test
    public void dailyTotalsCountDaysByTheirSessions() {
        seed(HISTORY);
        ViewGroup rows = rows(open(DailyTotalsActivity.class, R.string.daily_totals), R.id.daily_totals_layout, 3);
        // Each row shows the days with at least one, two and three sessions: all time 5 (days
        // 0,1,2,4,10), 2 (days 1,2), 1 (day 2); the last 30 days are the same; the last 7 days
        // drop day 10, giving 4, 2 and 1.
        String[] expected = {"All time 5 2 1", "Last 30 days 5 2 1", "Last 7 days 4 2 1"};
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            assertEquals(expected[i], text(row, R.id.item_daily_totals_header) + " " + text(row, R.id.item_daily_totals_1)
                    + " " + text(row, R.id.item_daily_totals_2) + " " + text(row, R.id.item_daily_totals_3));
        }
    }
}
