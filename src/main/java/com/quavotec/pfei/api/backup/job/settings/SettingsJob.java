/*
 * Abstract base for the settings backup jobs; it looks up the two preference stores from
 * AppServices once at construction so subclasses can read and write them.
 */
package com.quavotec.pfei.api.backup.job.settings;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.backup.job.BackupJob;
import com.quavotec.pfei.api.pref.BasePreferencesApi;
import com.quavotec.pfei.api.pref.PreferenceApi;

public abstract class SettingsJob extends BackupJob {

    PreferenceApi preferenceApi;
    protected BasePreferencesApi basePreferencesApi;

    SettingsJob() {
        this.preferenceApi = AppServices.get(PreferenceApi.class);
        this.basePreferencesApi = AppServices.get(BasePreferencesApi.class);
    }
}
