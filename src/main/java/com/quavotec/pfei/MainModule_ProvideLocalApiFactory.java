/*
 * Provides LocaleApi to Dagger by calling MainModule's provideLocalApi, either through get() or
 * the static method it forwards to.
 */
package com.quavotec.pfei;

import com.quavotec.pfei.api.locale.LocaleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideLocalApiFactory implements Factory<LocaleApi> {
  private final MainModule module;

  private MainModule_ProvideLocalApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public LocaleApi get() {
    return provideLocalApi(module);
  }

  public static MainModule_ProvideLocalApiFactory create(MainModule module) {
    return new MainModule_ProvideLocalApiFactory(module);
  }

  /**
   * The result is checked for null before being returned, so a null module result surfaces as an
   * exception.
   */
  public static LocaleApi provideLocalApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalApi());
  }
}
