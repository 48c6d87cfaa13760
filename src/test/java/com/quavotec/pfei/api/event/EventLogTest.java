/*
 * Logs a workout event through EventApi and then checks two destinations. The first is the app's
 * internal log, read only after LogCollector.collect has called back. The second is the
 * Crashlytics user logs under the app's files directory, which are polled because they are written
 * asynchronously.
 */
package com.quavotec.pfei.api.event;

import static org.junit.Assert.assertTrue;

import com.quavotec.pfei.AppTest;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.log.LogCollector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

/**
 * An analytics event is sent through Firebase Analytics and its line reaches the app's log and
 * the Crashlytics log of the session, Crashlytics being set up from the manifest and resources.
 */
public class EventLogTest extends AppTest {

    @Test
    public void workoutEventIsLogged() throws Exception {
        AppServices.get(EventApi.class).logWorkoutCompleted("Quick", 1, 2);

        AtomicBoolean collected = new AtomicBoolean();
        // collect is asynchronous, and its callback sets the flag whatever ok is. Only after that
        // is the internal log file read.
        LogCollector.getInstance().collect(ok -> collected.set(true));
        await(collected::get);
        String log = new String(Files.readAllBytes(LogCollector.getInstance().getInternalLogFile().toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log, log.contains("workout_completed"));
        await(() -> crashlyticsLog().contains("workout_completed"));
    }

    /**
     * Concatenates every file named userlog anywhere under the files directory, read as ISO-8859-1
     * so any byte decodes. An IO error yields an empty string, so the polling await simply tries
     * again.
     */
    private static String crashlyticsLog() {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        try (Stream<Path> paths = Files.walk(files.toPath())) {
            StringBuilder logs = new StringBuilder();
            // endsWith on a Path compares the last name element, so only files called exactly
            // userlog match.
            for (Path path : (Iterable<Path>) paths.filter(p -> p.endsWith("userlog"))::iterator) {
                logs.append(new String(Files.readAllBytes(path), StandardCharsets.ISO_8859_1));
            }
            return logs.toString();
        } catch (IOException e) {
            return "";
        }
    }
}
