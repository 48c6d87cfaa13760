/*
 * Writes the device's settings to a Firebase database location. SettingsKeys.patch is run on the
 * merge object, or on a new SettingsKeys when none was given, and the result is written at
 * keysRef. A null keysRef ends run with a log line before anything is patched or written.
 */
package com.quavotec.pfei.api.backup.job.settings;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.quavotec.pfei.api.backup.model.settings.SettingsKeys;
import com.quavotec.pfei.utils.Logger;

public class PushSettingsJob extends SettingsJob {

    private final DatabaseReference keysRef;
    private final Context context;
    private final SettingsKeys mergeSettings;

    public PushSettingsJob(final Context context,
                           DatabaseReference keysRef,
                           SettingsKeys mergeSettings) {
        this.context = context;
        this.keysRef = keysRef;
        this.mergeSettings = mergeSettings;
    }

    @Override
    public void run() {
        super.run();

        if (keysRef == null) {
            Logger.e("Push not happen per null reference.");
            return;
        }

        SettingsKeys settingsKeys = this.mergeSettings != null ? this.mergeSettings : new SettingsKeys();
        SettingsKeys.patch(context, settingsKeys);

        // setValue in Firebase completes asynchronously, so the success log that follows only
        // means the write was issued.
        keysRef.setValue(settingsKeys);

        Logger.i("Push of settings succeed. Keys: %s", settingsKeys);
    }
}
