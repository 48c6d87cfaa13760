/*
 * Hands Dagger a ConfigApi taken from MainModule; get() forwards to the static helper, which wraps
 * the module call in a null check.
 */
package com.quavotec.pfei;

import com.quavotec.pfei.api.config.ConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideConfigApiFactory implements Factory<ConfigApi> {
  private final MainModule module;

  private MainModule_ProvideConfigApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ConfigApi get() {
    return provideConfigApi(module);
  }

  public static MainModule_ProvideConfigApiFactory create(MainModule module) {
    return new MainModule_ProvideConfigApiFactory(module);
  }

  /**
   * A null from provideConfigApi raises an exception instead of being injected.
   */
  public static ConfigApi provideConfigApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigApi());
  }
}
