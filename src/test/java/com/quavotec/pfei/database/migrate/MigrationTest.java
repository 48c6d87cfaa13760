/*
 * Checks that results move from the old SQLite database into the app's current store.
 * UpdatedInstall writes an old-format database during attachBaseContext, before the application
 * creates anything. The test then waits for the migration flag in preferences and queries the
 * migrated results. One old row with 10 total reps and level "3_2" is expected to arrive as a
 * single Result with level 3, session 2 and 10 squeeze reps.
 */
package com.quavotec.pfei.database.migrate;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.MainApplication;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.entities.Result;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Results the old app left in its database are in Room after the start.
 */
@Config(application = MigrationTest.UpdatedInstall.class)
public class MigrationTest extends AppTest {

    /**
     * The app over an install of the old one: the old database is there before the first start,
     * that is before the app's providers open it.
     */
    public static class UpdatedInstall extends MainApplication {
        @Override
        protected void attachBaseContext(Context base) {
            // super must run first, because getDatabasePath needs the base context attached.
            super.attachBaseContext(base);
            // The file is created under the old provider's database name, so the migration finds
            // it where the old app kept it.
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(LegacyDataProvider.DATABASE_NAME), null);
            old.execSQL(LegacyDataProvider.CREATE_SESSIONS_TABLE);
            old.execSQL(LegacyDataProvider.CREATE_SET_TABLE);
            // All four old tables are created, not just results, so the schema matches what the
            // old app left.
            old.execSQL(LegacyDataProvider.CREATE_RESULTS_TABLE);
            old.execSQL(LegacyDataProvider.CREATE_CUSTOM_TABLE);
            ContentValues row = new ContentValues();
            row.put(LegacyDataProvider.RESULT_TIME, 1_600_000_000_000L);
            row.put(LegacyDataProvider.RESULT_DURATION, 120);
            row.put(LegacyDataProvider.RESULT_TOTAL_REPS, 10);
            row.put(LegacyDataProvider.RESULT_LEVEL, "3_2");
            // Only the results table gets a row, and the test expects exactly this one to be
            // migrated.
            old.insert("results", null, row);
            // The version is set and the connection closed before the app opens the same file.
            old.setVersion(3);
            old.close();
        }
    }

    @Test
    public void oldResultsMoveToRoomOnStart() {
        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        // The migration key is awaited until true, because until the migration has finished the
        // query could find nothing.
        await(() -> preferenceApi.get("com.quavotec.pfei.migration.room.key", false));

        AtomicReference<List<Result>> results = new AtomicReference<>();
        // The query runs on its own thread, and its list is handed back through the reference.
        new Thread(() -> results.set(AppServices.get(DatabaseApi.class).query(Result.class))).start();
        await(() -> results.get() != null);
        assertEquals(1, results.get().size());
        Result migrated = results.get().get(0);
        assertEquals(3, migrated.getLevel());
        assertEquals(2, migrated.getSession());
        assertEquals(10, migrated.getSqueezeReps());
    }
}
