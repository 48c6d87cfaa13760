/*
 * Exercises StreakApi with results generated at fixed clock times relative to today. createDaysMap
 * groups results into streak days, and parseStreakSequences and getStreakRepair work out what can
 * be repaired. addStreakRepair counts repairs up to a cap, and parseCurrent feeds schedule, which
 * sets or clears a reminder alarm. Settings such as the reset time and the reminder flag carry
 * into later calls on the same API within a test.
 */
package com.quavotec.pfei.api.streak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.streak.model.StreakRepair;
import com.quavotec.pfei.api.streak.model.StreakSequence;
import com.quavotec.pfei.api.streak.type.StreakType;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.view.calendar.CalendarDay;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The streak engine: the reset time, the repair of a missed yesterday, the repair count and
 * when streak reminders are scheduled.
 */
public class StreakApiImplTest extends AppTest {

    private static final long DAY = 86_400_000L;

    private final StreakApi streakApi = AppServices.get(StreakApi.class);

    /** Results at the given hour and minute, the given days ago. */
    private static List<Result> results(int hour, int minute, int... daysAgo) {
        List<Result> results = new ArrayList<>();
        for (int days : daysAgo) {
            // A fresh calendar per entry, so each date is today minus days at the given hour and
            // minute, in the default time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -days);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // Each result uses the same fixed session values, so only its timestamp matters to
            // these tests.
            results.add(ResultsManager.getInstance().generate(calendar.getTimeInMillis(), 1, 1, 1, 1, 60, 10, ""));
        }
        return results;
    }

    @Test
    public void resetTimeStartsTheStreakDay() {
        // With the day starting at 05:00, a result at 05:00 today counts for today and one at
        // 04:59 today counts for yesterday.
        streakApi.saveResetTime("05:00");
        List<Result> results = results(5, 0, 0);
        results.addAll(results(4, 59, 0));
        Map<String, CalendarDay> days = streakApi.createDaysMap(results);
        CalendarDay today = CalendarDay.today();
        // Each of the two days gets one repeat, which proves the 04:59 result fell back a day.
        assertEquals(1, days.get(today.toString()).getRepeats());
        assertEquals(1, days.get(today.getPrevious().toString()).getRepeats());
    }

    @Test
    public void repairOffersAMissedYesterday() {
        // Results two, three and four days ago mean the streak ended the day before yesterday, so
        // only yesterday is missing and can be repaired.
        Map<StreakType, List<StreakSequence>> sequences = streakApi.parseStreakSequences(
                streakApi.createDaysMap(results(12, 0, 2, 3, 4)));
        StreakRepair repair = streakApi.getStreakRepair(sequences);
        assertEquals(StreakType.ONE_SESSION, repair.getStreakType());
        assertEquals(CalendarDay.today().getPrevious(), repair.getCalendarDay());
        // Two missed days are beyond repair.
        assertNull(streakApi.getStreakRepair(streakApi.parseStreakSequences(
                streakApi.createDaysMap(results(12, 0, 3, 4)))));
    }

    @Test
    public void repairCountStopsAtTheRequiredCount() {
        // 25 calls against a cap of 20 show that the count stops rather than growing further.
        for (int i = 0; i < 25; i++) {
            streakApi.addStreakRepair();
        }
        assertEquals(20, streakApi.getStreakRepairCount());
    }

    @Test
    public void remindsOnlyForAStreakThatTodayContinues() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The reminder flag must be on for schedule to set anything.
        streakApi.setStreakReminderEnabled(true);
        // Yesterday and the day before: today has not continued the streak yet.
        streakApi.parseCurrent(streakApi.createDaysMap(results(12, 0, 1, 2)));
        streakApi.schedule(context);
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());

        // A result at 00:01 today makes today continue the streak, and schedule then sets exactly
        // one alarm.
        streakApi.parseCurrent(streakApi.createDaysMap(results(0, 1, 0, 1, 2)));
        streakApi.schedule(context);
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());

        // Turning the flag off and scheduling again removes the existing alarm, leaving none.
        streakApi.setStreakReminderEnabled(false);
        streakApi.schedule(context);
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }
}
