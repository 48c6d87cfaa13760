/*
 * Singleton that stores Reminder rows through databaseApi and turns them into AlarmManager alarms
 * that broadcast to NotificationBroadcastReceiver. As in the other managers, the callback methods
 * wrap work in a task passed to place and report to an optional Observer. Each reminder's alarm
 * PendingIntent is rebuilt from its uuid, with a fixed action and uuid.hashCode() as the request
 * code, so a later call produces a matching intent for cancelling or replacing the alarm. schedule
 * cancels and then re-arms every enabled reminder at a time derived by AppUtils. The class also
 * holds a one-shot preference flag and the tap intent for notifications.
 */
package com.quavotec.pfei.manager.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.room.entities.Reminder;
import com.quavotec.pfei.home.HomeActivity;
import com.quavotec.pfei.manager.BaseManager;
import com.quavotec.pfei.reminder.receivers.NotificationBroadcastReceiver;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

import java.util.List;
import java.util.Random;

public class ReminderManager extends BaseManager {

    private ReminderManager() {}

    private static final class InstanceHolder {
        private static final ReminderManager INSTANCE = new ReminderManager();
    }

    public static ReminderManager getInstance() {
        return ReminderManager.InstanceHolder.INSTANCE;
    }

    public void queryReminders(Observer<List<Reminder>> complete) {
        place(() -> {
            if (complete != null) {
                complete.onChanged(straightQueryReminders());
            }
        });
    }

    public List<Reminder> straightQueryReminders() {
        List<Reminder> reminders = databaseApi.query(Reminder.class);
        Logger.i("Query reminders. Size: %s", reminders.size());
        return reminders;
    }

    public void queryCustomLinkedReminders(String customSessionUuid, Observer<List<Reminder>> complete) {
        place(() -> {
            List<Reminder> reminders = databaseApi.query(Reminder.class, customSessionUuid);

            if (complete != null) {
                complete.onChanged(reminders);
            }
        });
    }

    public void insertReminder(Reminder reminder, Observer<Reminder> complete) {
        place(() -> {
            Reminder result = straightInsertReminder(reminder);

            if (complete != null) {
                // A negative id from straightInsertReminder signals a failed insert, and the
                // Observer then gets null.
                complete.onChanged(result.getId() < 0 ? null : result);
            }
        });
    }

    public Reminder straightInsertReminder(Reminder reminder) {
        long id = databaseApi.insert(reminder);
        // The id is written onto the reminder even when it is negative, and the same object is
        // returned.
        reminder.setId(id);

        Logger.i("Inserting reminder. Id: %d", id);

        return reminder;
    }

    public boolean straightInsertReminders(List<Reminder> reminders) {
        boolean inserted =  databaseApi.insertAll(Reminder.class, reminders.toArray(new Reminder[0]));
        Logger.i("Inserting reminders. Inserted: %s", inserted);
        return inserted;
    }

    public void updateReminder(Reminder reminder, Observer<Reminder> complete) {
        place(() -> {
            boolean updated = straightUpdateReminder(reminder);

            if (complete != null) {
                // A false result from the update reaches the Observer as null.
                complete.onChanged(!updated ? null : reminder);
            }
        });
    }

    public boolean straightUpdateReminder(Reminder reminder) {
        return databaseApi.update(reminder);
    }

    public void deleteReminder(Reminder reminder, Observer<Boolean> complete) {
        place(() -> {
            databaseApi.delete(reminder);

            if (complete != null) {
                // Reports true once the delete call returns, with no status from databaseApi.
                complete.onChanged(true);
            }
        });
    }

    public void straightDeleteReminders(List<Reminder> reminders) {
        // Only the rows are removed; any alarms scheduled for these reminders remain until
        // cancelReminder or cancelReminders is called.
        databaseApi.delete(Reminder.class, reminders.toArray(new Reminder[0]));
    }

    /**
     * Returns false on the first call and stores true at the same time, so every later call
     * returns true.
     */
    public boolean hasResolvePopUp() {
        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        boolean hasPopUp = preferenceApi.get("com.quavotec.pfei.reminder.resolve.pop.key", false);

        if (!hasPopUp) {
            preferenceApi.put("com.quavotec.pfei.reminder.resolve.pop.key", true);
        }

        return hasPopUp;
    }

    public void dropCustomSessionToReminder(String uuid) {
        // Asynchronous: the customUuid is cleared and the rows are updated inside the query
        // callback, and the caller is not notified when that finishes.
        queryCustomLinkedReminders(uuid, reminders -> {
            if (reminders == null || reminders.isEmpty()) {
                return;
            }

            for (Reminder reminder: reminders) {
                reminder.setCustomUuid(null);
            }

            databaseApi.update(Reminder.class, reminders.toArray(new Reminder[0]));
        });
    }

    public void cancelReminder(Context context, Reminder reminder) {
        // buildSender recreates a PendingIntent with the same component, action and request code
        // that schedule used, which is what AlarmManager.cancel matches on.
        cancel(context, buildSender(context, reminder.getUuid()));
    }

    public void cancelReminders(Context context, List<Reminder> reminders) {
        for (Reminder reminder: reminders) {
            cancelReminder(context, reminder);
        }
    }

    public void scheduleAlarms(Context context, long time) {
        // The log text returned by schedule is discarded here.
        queryReminders((reminders) -> schedule(context, reminders, time));
    }

    public String schedule(Context context, List<Reminder> entries, long time) {
        StringBuilder sb = new StringBuilder();

        sb.append(Logger.ii("Going to schedule reminders. Main thread: %s", UiUtils.isMainThread()));

        // Returns before any cancel, so when exact alarms are not allowed, previously set alarms
        // are left in place.
        if (!AppUtils.hasExactAllowed(context)) {
            Logger.i("Cannot schedule alarms. Exact are not allowed.");
            return "Error: unable to schedule exact alarms. Not allowed.";
        }

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // The index counts from 1 and appears only in the log text.
        int index = 0;

        for (Reminder reminder: entries) {
            index++;

            PendingIntent sender = buildSender(context, reminder.getUuid());

            // Cancelling first removes the old alarm from a disabled reminder and avoids leaving a
            // stale one behind for an enabled reminder before it is set again.
            cancel(context, sender);

            if (!reminder.isEnabled()) {
                sb.append("\n").append(Logger.ii("Reminder %d disabled. Skip...", index));
                continue;
            }

            String dateTime = reminder.getDateTime();

            // The trigger instant is derived by AppUtils from the reminder's stored dateTime and
            // the time passed in.
            long triggerTime = AppUtils.ofTodayReminder(dateTime, time);

            if (alarmManager != null) {
                // RTC_WAKEUP, so triggerTime is wall-clock milliseconds.
                AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, triggerTime, sender);
            }

            sb
                    .append("\n")
                    .append(Logger.ii("Reminder %d scheduled to: %s [%s]",
                            index,
                            AppUtils.printTime(triggerTime),
                            dateTime));
        }

        return sb.toString();
    }

    /**
     * requestCode serves both as the PendingIntent request code and as the "reminder.uuid.key"
     * extra, stored here as an int rather than a uuid string.
     */
    public PendingIntent createIntent(Context context, String action, int requestCode) {
        final Intent intent =
                new Intent(context, NotificationBroadcastReceiver.class);

        intent.setAction(action);
        intent.putExtra("reminder.uuid.key", requestCode);

        // When AppUtils.isSApi() is true, FLAG_IMMUTABLE is added; otherwise the flags stay 0.
        int flags = 0;

        if (AppUtils.isSApi()) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /**
     * Inexact variant, allowed while idle with wall-clock RTC_WAKEUP milliseconds; unlike
     * schedule, it does not check AppUtils.hasExactAllowed.
     */
    public void subscribeInexact(Context context, long triggerTime, PendingIntent sender) {
        AlarmManagerCompat.setAndAllowWhileIdle((AlarmManager)context.getSystemService(Context.ALARM_SERVICE),
                AlarmManager.RTC_WAKEUP, triggerTime, sender);
    }

    private PendingIntent buildSender(Context context, String uuid) {
        final Intent intent =
                new Intent(context, NotificationBroadcastReceiver.class);

        // All uuid-based alarms share this action, so only the request code derived from the uuid
        // tells them apart.
        intent.setAction("com.daimajia.androidanimations.library.reminder.received");

        int flags = 0;

        intent.putExtra("reminder.uuid.key", uuid);

        if (AppUtils.isSApi()) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        // The same uuid always yields the same hashCode, so repeated calls return a PendingIntent
        // that matches the earlier one.
        return PendingIntent.getBroadcast(context, uuid.hashCode(), intent, flags);
    }

    /**
     * Index-based senders carry no action and use index + Constants.ALARM_BASE as the request
     * code, so they never match the uuid-based senders.
     */
    private PendingIntent buildSender(Context context, int index) {
        int flags = 0;

        final Intent intent =
                new Intent(context, NotificationBroadcastReceiver.class);
        intent.putExtra("index", index);

        int code = index + Constants.ALARM_BASE;

        if (AppUtils.isSApi()) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        return PendingIntent.getBroadcast(context, code, intent, flags);
    }

    public void cancel(Context context, int index) {
        Logger.i("Cancel reminder by index: %d", index);
        // Cancels whatever alarm was set with a PendingIntent equal to buildSender(context,
        // index).
        cancel(context, buildSender(context, index));
    }

    public void cancel(Context context, String uuid) {
        Logger.i("Cancel reminder by UUID: %s", uuid);
        cancel(context, buildSender(context, uuid));
    }

    public void cancel(Context context, PendingIntent intent) {
        // Any exception is printed and swallowed, so cancelling never throws to the caller.
        try {
            AlarmManager alarmManager =
                    (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context   activity context
     * @param builder   reminder builder
     */
    public static void attachBaseNotificationLauncher(Context context, NotificationCompat.Builder builder) {

        // ACTION_MAIN with CATEGORY_LAUNCHER mirrors the launcher's own intent for HomeActivity.
        Intent notificationIntent = new Intent(context, HomeActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        int pendingIntentFlags;

        // On the isSApi path the intent is immutable without FLAG_UPDATE_CURRENT; on the other
        // path FLAG_UPDATE_CURRENT is used with no mutability flag.
        if (AppUtils.isSApi()) {
            pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // Manage return to app state
        PendingIntent intent =
                PendingIntent.getActivity(context, new Random().nextInt(), notificationIntent,
                        pendingIntentFlags);

        // Tapping the notification opens HomeActivity; the random request code gives each call its
        // own PendingIntent rather than updating a shared one.
        builder.setContentIntent(intent);
    }
}
