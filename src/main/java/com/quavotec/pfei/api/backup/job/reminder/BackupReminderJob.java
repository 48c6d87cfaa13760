/*
 * Converts reminders between the device entity and the backup model used by reminder sync jobs.
 * Both methods cast without checks: the argument must be a Reminder or a RemoteReminder
 * respectively, or a ClassCastException is thrown, and the caller's type parameter must accept the
 * returned object.
 */
package com.quavotec.pfei.api.backup.job.reminder;

import android.text.TextUtils;

import com.quavotec.pfei.api.backup.job.BackupJob;
import com.quavotec.pfei.api.backup.model.Remote;
import com.quavotec.pfei.api.backup.model.reminder.RemoteReminder;
import com.quavotec.pfei.database.room.entities.BaseEntity;
import com.quavotec.pfei.database.room.entities.Reminder;

/**
 * Do conversion of Reminder items and sync
 */

public abstract class BackupReminderJob extends BackupJob {

    @Override
    protected <L extends BaseEntity, R extends Remote> R convertToRemote(L local) {
        Reminder reminder = (Reminder) local;
        RemoteReminder remoteReminder = new RemoteReminder();
        remoteReminder.setUuid(reminder.getUuid());
        remoteReminder.setDate(reminder.getDateTime());
        // Enabled is kept remotely as the text YES or NO; convertToLocal turns it back through
        // parseState.
        remoteReminder.setEnabled(reminder.isEnabled() ? "YES" : "NO");
        remoteReminder.setWeekDays(formatRemoteWeekDays(reminder.getWeekDays()));
        // An empty custom uuid is not copied, so the target's field keeps its default;
        // convertToLocal follows the same rule.
        if (!TextUtils.isEmpty(reminder.getCustomUuid())) {
            remoteReminder.setCustomSessionUuid(reminder.getCustomUuid());
        }
        remoteReminder.setTimeZoneId(reminder.getTimeZoneId());

        return (R) remoteReminder;
    }

    @Override
    protected <L extends BaseEntity, R extends Remote> L convertToLocal(R remote) {
        Reminder reminder = new Reminder();
        RemoteReminder remoteReminder = (RemoteReminder) remote;
        reminder.setUuid(remoteReminder.getUuid());
        reminder.setEnabled(parseState(remoteReminder.getEnabled()));
        reminder.setDateTime(remoteReminder.getDate());
        reminder.setWeekDays(formatLocalWeekDays(remoteReminder.getWeekDays()));
        if (!TextUtils.isEmpty(remoteReminder.getCustomSessionUuid())) {
            reminder.setCustomUuid(remoteReminder.getCustomSessionUuid());
        }
        reminder.setTimeZoneId(remoteReminder.getTimeZoneId());

        return (L) reminder;
    }
}
