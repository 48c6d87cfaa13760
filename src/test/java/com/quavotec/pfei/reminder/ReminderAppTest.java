/*
 * Shared base for the reminder tests. Before each test it allows exact alarms, installs this
 * application's WorkManager and waits for the start-up migration. It then offers blocking helpers
 * over the asynchronous ReminderManager. Each helper starts a call whose callback fills an
 * AtomicReference and waits on it with the inherited await, so tests read results in straight-line
 * order. alarmOf links the store to the shadow alarm manager through the uuid extra of each
 * alarm's PendingIntent.
 */
package com.quavotec.pfei.reminder;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.room.entities.Reminder;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.reminder.receivers.job.ReminderJob;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base of the reminder tests: reminders stored and read through the app's ReminderManager, and the
 * alarm set for one. The manager is a process-wide singleton, so the tests of a class share its
 * rows: each test looks at its own reminder only.
 */
public abstract class ReminderAppTest extends AppTest {

    /**
     * The running test's application, used for system services and for building WorkManager.
     */
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void settle() {
        // The user has granted the exact-alarm permission in the system settings.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // WorkManager is process-wide too: this test's application gets its own, from its own
        // configuration (the Hilt worker factory), as the first one does on demand.
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(context,
                ((Configuration.Provider) context).getWorkManagerConfiguration()));
        // The start-up migration stores and schedules the reminders it finds: let it end first.
        await(() -> AppServices.get(PreferenceApi.class).get("com.quavotec.pfei.migration.room.key", false));
    }

    protected static Reminder store(boolean enabled, String dateTime, String weekDays) {
        Reminder reminder = new Reminder();
        reminder.setEnabled(enabled);
        reminder.setDateTime(dateTime);
        reminder.setWeekDays(weekDays);
        // The insert runs with the reminder itself, and that same object is returned; callers
        // later find its row and alarm by its uuid.
        return insert(reminder);
    }

    protected static Reminder insert(Reminder reminder) {
        // The callback's value only signals completion; the AtomicReference carries it to the
        // waiting test.
        AtomicReference<Reminder> inserted = new AtomicReference<>();
        ReminderManager.getInstance().insertReminder(reminder, inserted::set);
        await(() -> inserted.get() != null);
        return reminder;
    }

    protected static List<Reminder> all() {
        AtomicReference<List<Reminder>> stored = new AtomicReference<>();
        // The wait ends once any list arrives, even an empty one.
        ReminderManager.getInstance().queryReminders(stored::set);
        await(() -> stored.get() != null);
        return stored.get();
    }

    protected static Reminder find(String uuid) {
        // Linear scan over a fresh query; returns null when no row has the uuid, which the
        // deletion tests assert.
        for (Reminder reminder : all()) {
            if (reminder.getUuid().equals(uuid)) {
                return reminder;
            }
        }
        return null;
    }

    protected ScheduledAlarm alarmOf(Reminder reminder) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Every scheduled alarm is checked: the saved intent of its PendingIntent holds the
        // reminder uuid under ReminderJob.KEY_UUID.
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (reminder.getUuid().equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra(ReminderJob.KEY_UUID))) {
                // Returns the first match. It returns null when none is scheduled, so tests either
                // await a non-null alarm or assert null after cancelling.
                return alarm;
            }
        }
        return null;
    }
}
