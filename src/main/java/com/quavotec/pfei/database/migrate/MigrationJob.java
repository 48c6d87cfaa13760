/*
 * Runs the database migration at most once, guarded by a boolean preference. The flag is set only
 * after runMigration returns, so an exception leaves it unset and the next run tries again. With a
 * null databaseApi, the flag is still set.
 */
package com.quavotec.pfei.database.migrate;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.utils.Logger;

public class MigrationJob extends Job {

    private final DatabaseApi databaseApi;

    public MigrationJob(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }

    @Override
    public void run() {
        super.run();
        PreferenceApi pref = AppServices.get(PreferenceApi.class);
        boolean hasPassed = pref.get("com.quavotec.pfei.migration.room.key", false);
        if(hasPassed) {
            Logger.i("Migrate has already pass.");
            return;
        }

        if(databaseApi != null) {
            databaseApi.runMigration();
        }

        pref.put("com.quavotec.pfei.migration.room.key", true);
    }
}
