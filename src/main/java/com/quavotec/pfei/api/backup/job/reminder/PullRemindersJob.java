/*
 * Job that reconciles reminders fetched from the server with those stored on the device, then
 * posts the outcome to the observer handed to the base class. With no server reminders, the device
 * list is converted and written to the reminder reference. Otherwise, device reminders that
 * findNew returns against the server list are deleted and cancelled. Server reminders that findNew
 * returns against the device list are inserted, limited to two reminders without pro features.
 * Device reminders that match server ones take the server values.
 */
package com.quavotec.pfei.api.backup.job.reminder;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DatabaseReference;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.backup.job.BackupSyncResponse;
import com.quavotec.pfei.api.backup.model.reminder.RemoteReminder;
import com.quavotec.pfei.database.room.entities.Reminder;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.utils.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * Process sync with local and remote accounts
 */

public class PullRemindersJob extends BackupReminderJob {
    private final Context context;
    private final List<RemoteReminder> serverReminders;
    private final DatabaseReference reminderReference;
    private final ReminderManager reminderManager;

    public PullRemindersJob(Context context,
                            DatabaseReference reminderReference,
                            List<RemoteReminder> serverReminders,
                            Observer<BackupSyncResponse> observer) {
        this.context = context;
        this.reminderReference = reminderReference;
        this.serverReminders = serverReminders;
        reminderManager = ReminderManager.getInstance();
        passObserver(observer);
    }

    @Override
    public void run() {
        super.run();
        // Checked before querying the device, so a missing reference fails without touching local
        // data.
        if (reminderReference == null) {
            Logger.e("Sync not happen per null reference.");
            post(BackupSyncResponse.FAILED);
            return;
        }

        Logger.i("Going to sync reminders to device");
        List<RemoteReminder> finalList = new LinkedList<>();
        if (serverReminders != null &&
            !serverReminders.isEmpty()) {
            finalList.addAll(serverReminders);
        }
        List<Reminder> localReminders = reminderManager.straightQueryReminders();
        if (finalList.isEmpty() &&
            localReminders.isEmpty()) {
            Logger.i("No local or remote reminders. Quit.");
            post(BackupSyncResponse.EMPTY);
            return;
        }

        // Reached only when the device has reminders, since the both-empty case returned above.
        // The setValue write is not awaited, and EMPTY rather than SUCCESS is posted.
        if (finalList.isEmpty()) {
            //we have reminders on device, push them on remote
            Logger.i("Remote reminders are empty. Get local: %d size", localReminders.size());
            List<RemoteReminder> push = convertToRemote(localReminders);
            Logger.i("Going to push : %d size", push.size());
            reminderReference.setValue(push);
            //done
            post(BackupSyncResponse.EMPTY);
            Logger.i("Push of reminders succeed.");
            return;
        }

        //Get communicating list
        List<Reminder> remoteReminders = convertToLocal(finalList);

        //Find new for remote
        List<Reminder> newForRemote = findNew(localReminders, remoteReminders);
        // These device reminders are deleted and cancelled through ReminderManager before any
        // insertion, so they no longer count toward the cap below.
        Logger.i("New for remote: %d size", newForRemote.size());
        //make deletion
        reminderManager.straightDeleteReminders(newForRemote);
        //Cancel reminders also
        reminderManager.cancelReminders(context, newForRemote);

        //Find new for local
        List<Reminder> newForLocal = findNew(remoteReminders, localReminders);
        Logger.i("New for local: %d size", newForLocal.size());

        //Find equal in both groups
        List<Reminder> equalReminders = findEqual(false, remoteReminders, localReminders);
        Logger.i("Equal for both: %d size", equalReminders.size());

        //left local reminders after deletion
        //left means currently send on remote
        int leftLocalSize = localReminders.size() - newForRemote.size();
        // leftLocalSize is the device count minus the deleted reminders and serves as the base for
        // the free-tier cap.
        Logger.i("Pass insertion. Left local size: %d", leftLocalSize);

        int finalInsert = leftLocalSize + newForLocal.size();

        AccessApi accessApi = AppServices.get(AccessApi.class);
        //remove reminders if not PRO
        if (!accessApi.hasProFeatures() &&
             finalInsert > 2) {
            Logger.w("Not allowed to insert more reminder. Final: %d. Going to filter...", finalInsert);
            // Worked example without pro: 1 left on the device and 3 new gives finalInsert 4, so
            // howManyMoreToAdd is 1 and only the first new reminder is kept, ending with 2.
            // Because finalInsert exceeds 2, newForLocal holds more than howManyMoreToAdd items,
            // so the loop always stops at the break. With 2 or more left, every insertion is
            // dropped.
            if (leftLocalSize < 2) {
                //free to pass with insertions
                int howManyMoreToAdd = 2 - leftLocalSize;
                List<Reminder> passInsert = new LinkedList<>();
                int index = 0;
                for (Reminder reminder : newForLocal) {
                    passInsert.add(reminder);
                    if (++index == howManyMoreToAdd) {
                        break;
                    }
                }
                newForLocal.clear();
                newForLocal.addAll(passInsert); //override original
                Logger.i("Passed insertion: %d items.", newForLocal.size());
            } else {
                Logger.w("Local size is reached: %d", leftLocalSize);
                newForLocal.clear();
            }
        }

        // Insertion is skipped entirely when the cap emptied the list.
        if (!newForLocal.isEmpty()) {
            boolean isInserted = reminderManager.straightInsertReminders(newForLocal);
            Logger.i("New reminders inserted: %s", isInserted);
        }

        //update equal model items
        for (Reminder remoteReminder : equalReminders) {
            // Each equal reminder is matched to device reminders by Reminder.equals. Every match
            // gets the server's enabled state, times, week days, custom uuid and time zone and is
            // saved one at a time. This runs even when the cap dropped insertions.
            for (Reminder localReminder : localReminders) {
                if (localReminder.equals(remoteReminder)) {
                    localReminder.setEnabled(remoteReminder.isEnabled());
                    localReminder.setTime(remoteReminder.getTime());
                    localReminder.setDateTime(remoteReminder.getDateTime());
                    localReminder.setWeekDays(remoteReminder.getWeekDays());
                    localReminder.setCustomUuid(remoteReminder.getCustomUuid());
                    localReminder.setTimeZoneId(remoteReminder.getTimeZoneId());
                    boolean isUpdated = reminderManager.straightUpdateReminder(localReminder);
                    Logger.i("Local reminder updated: %s", isUpdated);
                }
            }
        }

        //done
        post(BackupSyncResponse.SUCCESS);
    }
}
