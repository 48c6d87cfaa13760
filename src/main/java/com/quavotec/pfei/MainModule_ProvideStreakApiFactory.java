/*
 * Provides StreakApi from MainModule to Dagger; get() defers to the static provideStreakApi, which
 * asks the module on every call.
 */
package com.quavotec.pfei;

import com.quavotec.pfei.api.streak.StreakApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideStreakApiFactory implements Factory<StreakApi> {
  private final MainModule module;

  private MainModule_ProvideStreakApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public StreakApi get() {
    return provideStreakApi(module);
  }

  public static MainModule_ProvideStreakApiFactory create(MainModule module) {
    return new MainModule_ProvideStreakApiFactory(module);
  }

  /**
   * Throws on a null module result, so StreakApi is never injected as null.
   */
  public static StreakApi provideStreakApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStreakApi());
  }
}
