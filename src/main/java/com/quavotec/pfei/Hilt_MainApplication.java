/*
 * Gives MainApplication its Hilt root component. The component manager builds the singleton
 * component lazily, with this application as its context. onCreate injects the application's
 * fields through that component before the framework's own onCreate work, so code after
 * super.onCreate() in MainApplication sees injected fields.
 */
package com.quavotec.pfei;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Keeps injection to one run even if hiltInternalInject() is called more than once.
   */
  private boolean injected = false;

  /**
   * Builds the root component on first use, with this application as its context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    // The manager calls this when the component is first requested.
    @Override
    public Object get() {
      return DaggerMainApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_MainApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Injects the application's fields before its own onCreate runs.
   */
  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // The flag is set before injecting, so a call made during injection does nothing. The
      // generated component is cast to its generated injector, which fills the fields.
      injected = true;
      ((MainApplication_GeneratedInjector) generatedComponent()).injectMainApplication(UnsafeCasts.<MainApplication>unsafeCast(this));
    }
  }
}
