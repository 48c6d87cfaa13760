/*
 * JUnit runner that runs each test under Robolectric with content-provider installation switched
 * on. It does this by flipping that flag on the sandbox's test environment just before
 * Robolectric's own per-test setup.
 */
package com.quavotec.pfei;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric as the app's host, starting the application as Android does: the content providers
 * that the manifest declares are installed before Application.onCreate (Firebase's init provider
 * among them). Robolectric leaves this step off unless its environment is told otherwise.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The setter is called reflectively on the environment's runtime class. It must run before
        // super.beforeTest, which sets up the application, or the providers would not be installed
        // in time.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
