/*
 * Lets Dagger obtain OnboardApi from MainModule: create() wraps a module, and get() forwards to
 * the static provideOnboardApi on each request.
 */
package com.quavotec.pfei;

import com.quavotec.pfei.api.oboard.OnboardApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideOnboardApiFactory implements Factory<OnboardApi> {
  private final MainModule module;

  private MainModule_ProvideOnboardApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public OnboardApi get() {
    return provideOnboardApi(module);
  }

  public static MainModule_ProvideOnboardApiFactory create(MainModule module) {
    return new MainModule_ProvideOnboardApiFactory(module);
  }

  /**
   * Rejects a null module result with an exception, keeping OnboardApi injections non-null.
   */
  public static OnboardApi provideOnboardApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardApi());
  }
}
