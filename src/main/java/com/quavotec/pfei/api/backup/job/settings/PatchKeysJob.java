/*
 * Builds a new SettingsKeys, has SettingsKeys.patch fill it using the stored Context, then drops
 * the Context and passes the keys to the observer when one was given.
 */
package com.quavotec.pfei.api.backup.job.settings;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.backup.model.settings.SettingsKeys;
import com.quavotec.pfei.api.job.Job;

public class PatchKeysJob extends Job {
    private Context context;
    private final Observer<SettingsKeys> observer;

    public PatchKeysJob(Context context, Observer<SettingsKeys> observer) {
        this.context = context;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();
        SettingsKeys settingsKeys = new SettingsKeys();
        SettingsKeys.patch(context, settingsKeys);
        // The Context is cleared after its one use, so a second run would pass a null context to
        // patch.
        context = null;

        if(observer != null) {
            observer.onChanged(settingsKeys);
        }
    }
}
