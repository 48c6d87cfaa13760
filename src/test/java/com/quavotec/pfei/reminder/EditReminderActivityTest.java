/*
 * Drives the reminder list and editor activities through Robolectric and checks what lands in the
 * store and in the shadow alarm manager. Each test builds its activities, taps views, and uses the
 * inherited await to wait for work the app finishes off the test's thread. Reminders are matched
 * to their stored rows and their alarms only by uuid. The list hands the editor its reminder
 * inside the started intent. The two activities are built separately, so the editor's result is
 * handed back to the list by hand.
 */
package com.quavotec.pfei.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.database.room.entities.Reminder;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

/**
 * The reminder list and editor: a reminder made in the editor is stored and its alarm set;
 * deleting it cancels the alarm. Without pro the list keeps two and "add" opens the upgrade; a
 * deleted custom session is unlinked from its reminders.
 */
public class EditReminderActivityTest extends ReminderAppTest {

    /** The week-day boxes by Calendar.DAY_OF_WEEK - 1 (Sunday first). */
    private static final int[] DAY_BOXES = {R.id.reminder_sunday, R.id.reminder_monday,
            R.id.reminder_tuesday, R.id.reminder_wednesday, R.id.reminder_thursday,
            R.id.reminder_friday, R.id.reminder_saturday};

    @Test
    public void createsAReminderForTheNextMatchingDay() {
        // Rows stored by earlier tests of this class remain, so without access the add button
        // could open the upgrade instead of the editor, as the third test shows.
        AppServices.get(AccessApi.class).grantAccessWindow();
        ReminderActivity list = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        tap(list.findViewById(R.id.add_reminder));
        // The editor is started for a result only after the add tap's work is done, so the test
        // waits for it before taking the intent.
        await(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        // The new reminder travels as a parcelable extra; only its uuid is used afterwards, to
        // find its stored row and its alarm.
        Reminder created = editIntent.getParcelableExtra(ReminderActivity.REMINDER_ENTITY);

        // This minute of today has begun, so tomorrow at this time is the next time it comes.
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        expected.add(Calendar.DAY_OF_YEAR, 1);
        int tomorrow = expected.get(Calendar.DAY_OF_WEEK);

        EditReminderActivity editor = Robolectric.buildActivity(EditReminderActivity.class, editIntent).setup().get();
        ((NumberPicker) editor.findViewById(R.id.reminder_hour)).setValue(expected.get(Calendar.HOUR_OF_DAY));
        ((NumberPicker) editor.findViewById(R.id.reminder_minute)).setValue(expected.get(Calendar.MINUTE));
        tap(editor.findViewById(R.id.reminder_toggle));
        // DAY_BOXES puts Sunday at 0, while DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday),
        // hence the minus one: a Wednesday tomorrow (4) taps box 3.
        tap(editor.findViewById(DAY_BOXES[tomorrow - 1]));
        // Going back is what saves: the editor finishes with UPDATE_REMINDERS_RC as its result
        // code.
        editor.getOnBackPressedDispatcher().onBackPressed();
        await(editor::isFinishing);
        assertEquals(ReminderActivity.UPDATE_REMINDERS_RC, shadowOf(editor).getResultCode());
        // The alarm and the advice screen checked below follow from the list receiving this
        // result.
        shadowOf(list).receiveResult(editIntent, ReminderActivity.UPDATE_REMINDERS_RC, null);

        await(() -> alarmOf(created) != null);
        assertEquals(expected.getTimeInMillis(), alarmOf(created).getTriggerAtMs());
        Reminder stored = find(created.getUuid());
        assertTrue(stored.isEnabled());
        // Monday-first flags: only tomorrow is set.
        StringBuilder days = new StringBuilder("[0,0,0,0,0,0,0]");
        // Maps Sunday-first DAY_OF_WEEK to a Monday-first flag, at every other character after the
        // bracket. Monday (2) gives (2 + 5) % 7 = 0, so char 1. Wednesday (4) gives 2, so char 5.
        // Sunday (1) gives 6, so char 13.
        days.setCharAt(1 + 2 * ((tomorrow + 5) % 7), '1');
        assertEquals(days.toString(), stored.getWeekDays());
        // The first change opens the delivery advice once.
        Intent resolve = shadowOf(list).getNextStartedActivity();
        assertEquals(ReminderResolveActivity.class.getName(), resolve.getComponent().getClassName());
        // The list marks this opening as important; opened from the editor's settings button, the
        // same extra is false.
        assertTrue(resolve.getBooleanExtra(ReminderResolveActivity.IMPORTANT_KEY, false));
    }

    @Test
    public void deletingTheReminderCancelsItsAlarm() {
        // Enabled, with a time but no week days, and scheduleAlarms then sets an alarm for it.
        Reminder reminder = store(true, "2026-01-01 08:15:00+0000", null);
        ReminderManager.getInstance().scheduleAlarms(context, 0L);
        await(() -> alarmOf(reminder) != null);

        Intent editIntent = new Intent(context, EditReminderActivity.class)
                .putExtra(ReminderActivity.REMINDER_ENTITY, reminder);
        EditReminderActivity editor = Robolectric.buildActivity(EditReminderActivity.class, editIntent).setup().get();
        tap(editor.findViewById(R.id.toolbar_delete));
        await(editor::isFinishing);

        // Checked without waiting: the alarm must already be cancelled once the editor is
        // finishing.
        assertNull(alarmOf(reminder));
        // find runs a fresh query over all rows, so null means the row was deleted.
        assertNull(find(reminder.getUuid()));
    }

    @Test
    public void withoutProTheListKeepsTwoAndAddOpensTheUpgrade() {
        // Two enabled reminders and one disabled; the list must end with exactly two rows.
        store(true, null, null);
        store(false, null, null);
        store(true, null, null);
        ReminderActivity list = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        await(() -> ((ViewGroup) list.findViewById(R.id.reminders_layout)).getChildCount() == 2);

        tap(list.findViewById(R.id.add_reminder));
        // Runs what the tap posted to the main looper, so a started editor would be seen before
        // asserting that none was.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(list).peekNextStartedActivityForResult());
        // Instead of an editor, the upgrade shows as a fragment tagged purchase.
        assertNotNull(list.getSupportFragmentManager().findFragmentByTag("purchase"));
    }

    @Test
    public void deletingALinkedCustomSessionUnlinksItsReminders() {
        // Two reminders on different custom sessions, so the test shows that only the one linked
        // to the dropped session changes.
        Reminder linked = new Reminder();
        linked.setCustomUuid("custom-1");
        insert(linked);
        Reminder other = new Reminder();
        other.setCustomUuid("custom-2");
        insert(other);

        ReminderManager.getInstance().dropCustomSessionToReminder("custom-1");
        // Unlinking is asynchronous: the test waits for the null custom uuid, then checks that the
        // other link is kept.
        await(() -> find(linked.getUuid()).getCustomUuid() == null);
        assertEquals("custom-2", find(other.getUuid()).getCustomUuid());
    }
}
