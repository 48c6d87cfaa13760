/*
 * Adapts MainModule.provideAccountApi to Dagger's Factory type; get passes the stored module to
 * the static method.
 */
package com.quavotec.pfei;

import com.quavotec.pfei.api.accout.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideAccountApiFactory implements Factory<AccountApi> {
  private final MainModule module;

  private MainModule_ProvideAccountApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public AccountApi get() {
    return provideAccountApi(module);
  }

  public static MainModule_ProvideAccountApiFactory create(MainModule module) {
    return new MainModule_ProvideAccountApiFactory(module);
  }

  public static AccountApi provideAccountApi(MainModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountApi());
  }
}
