/*
 * Backs up every locally stored reminder to a Firebase node by replacing that node's whole value.
 * The constructor keeps the target reference and registers the observer with passObserver. run()
 * calls the base run first. It then posts FAILED when no reference was given. Otherwise it reads
 * reminders straight from ReminderManager, converts them with convertToRemote, writes the list and
 * posts SUCCESS.
 */
package com.quavotec.pfei.api.backup.job.reminder;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DatabaseReference;
import com.quavotec.pfei.api.backup.job.BackupSyncResponse;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.utils.Logger;

import java.util.List;

public class PushRemindersJob extends BackupReminderJob {

    private final ReminderManager reminderManager;
    private final DatabaseReference reminderReference;

    public PushRemindersJob(DatabaseReference reminderReference,
                            Observer<BackupSyncResponse> observer) {
        super();
        this.reminderReference = reminderReference;
        this.reminderManager = ReminderManager.getInstance();
        passObserver(observer);
    }

    @Override
    public void run() {
        super.run();

        if (reminderReference == null) {
            Logger.e("Sync not happen per null reference.");
            post(BackupSyncResponse.FAILED);
            return;
        }

        Logger.i("Going to push reminders to remote");
        List<?> reminders = convertToRemote(reminderManager.straightQueryReminders());
        Logger.i("Reminders: Push: %d", reminders.size());
        // setValue overwrites the node with the full list. SUCCESS is posted right after the call,
        // without waiting for the write to complete.
        reminderReference.setValue(reminders);
        post(BackupSyncResponse.SUCCESS);
        Logger.i("Push of reminders succeed.");
    }
}
