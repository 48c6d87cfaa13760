/*
 * Checks that the application started from the manifest is MainApplication and that its registered
 * services work end to end. An int round-trips through PreferenceApi, and workout data loads
 * asynchronously and then answers a plan-row lookup. A Result inserted off the main thread is then
 * read back.
 */
package com.quavotec.pfei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.room.entities.Result;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Start-up and storage: the application from the manifest registers its services.
 */
public class MainApplicationTest extends AppTest {

    @Test
    public void startsAndRegistersWorkingServices() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);

        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        preferenceApi.put("test.key", 42);
        // The cast unboxes get's result so that assertEquals compares two ints.
        assertEquals(42, (int) preferenceApi.get("test.key", 0));

        DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
        AtomicReference<WorkoutData> loaded = new AtomicReference<>();
        databaseApi.loadWorkoutData(RuntimeEnvironment.getApplication(), loaded::set);
        await(() -> loaded.get() != null);
        // The row is looked up only after loading has reported back through the callback.
        assertNotNull(databaseApi.getWorkoutPlanRow(1, 1));

        Result result = new Result();
        result.setMasterId(1);
        result.setVariantId(1);
        result.setLevel(2);
        result.setSession(1);
        // Room refuses the main thread, as the app's managers do their database work off it.
        AtomicReference<List<Result>> stored = new AtomicReference<>();
        new Thread(() -> {
            databaseApi.insert(result);
            stored.set(databaseApi.query(Result.class));
        }).start();
        await(() -> stored.get() != null);
        // One row is expected: the inserted one, whose level 2 was set above.
        assertEquals(1, stored.get().size());
        assertEquals(2, stored.get().get(0).getLevel());
    }
}
