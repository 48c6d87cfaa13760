package com.quavotec.pfei.api.event;

import static org.junit.Assert.assertTrue;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.log.LogCollector;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * J11: an analytics event is sent through Firebase Analytics and its line reaches the app's log.
 */
public class EventLogTest extends AppTest {

    @Test
    public void workoutEventIsLogged() throws Exception {
        AppServices.get(EventApi.class).logWorkoutCompleted("Quick", 1, 2);

        AtomicBoolean collected = new AtomicBoolean();
        LogCollector.getInstance().collect(ok -> collected.set(true));
        await(collected::get);
        String log = new String(Files.readAllBytes(LogCollector.getInstance().getInternalLogFile().toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log, log.contains("workout_completed"));
    }
}
