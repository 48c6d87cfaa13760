/*
 * Hooks Servers.start() to the beginning of the whole JUnit run and Servers.stop() to its end, so
 * one set of servers serves every test class.
 */
package servers;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Starts the replacements of the outside servers (stubs/servers) once for a test run, outside
 * Robolectric's class loaders, so that every test and the start command reach the same ones.
 * Surefire's listener (pom.xml).
 */
public class StartServers extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        Servers.start();
    }

    @Override
    public void testRunFinished(Result result) {
        Servers.stop();
    }
}
