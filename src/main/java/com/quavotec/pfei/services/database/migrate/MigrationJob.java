/*
 * Runs the database migration at most once, gated by a boolean stored in `PreferenceApi`.
 */
package com.quavotec.pfei.services.database.migrate;

import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.database.DatabaseApi;
import com.quavotec.pfei.services.job.Job;
import com.quavotec.pfei.services.pref.PreferenceApi;
import com.quavotec.pfei.utils.Logger;

public class MigrationJob extends Job {

    private DatabaseApi databaseApi;

    public MigrationJob(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }

    @Override
    public void run() {
        super.run();

        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);

        boolean migrateHasPass = preferenceApi.get("com.quavotec.pfei.migration.room.key", false);

        if (migrateHasPass) {
            Logger.i("Migrate has already pass.");
            return;
        }

        // With no `DatabaseApi`, migration is skipped, but the flag is still set.
        if (this.databaseApi != null) {
            databaseApi.runMigration();
        }

        // The flag is set only after `runMigration` returns, so an exception leaves it unset and
        // the next run tries again.
        preferenceApi.put("com.quavotec.pfei.migration.room.key", true);
    }
}
