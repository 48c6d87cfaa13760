/*
 * Exposes MainModule's PreferenceApi to Dagger: create() stores the module, and each get() calls
 * the static provider, which runs the module method.
 */
package com.quavotec.pfei;

import com.quavotec.pfei.api.pref.PreferenceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidePreferenceApiFactory implements Factory<PreferenceApi> {
  private final MainModule module;

  private MainModule_ProvidePreferenceApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public PreferenceApi get() {
    return providePreferenceApi(module);
  }

  public static MainModule_ProvidePreferenceApiFactory create(MainModule module) {
    return new MainModule_ProvidePreferenceApiFactory(module);
  }

  /**
   * The null check turns a null from the module into an immediate exception at injection time.
   */
  public static PreferenceApi providePreferenceApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceApi());
  }
}
