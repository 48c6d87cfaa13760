/*
 * Wraps MainModule.provideBackupApi as a Dagger Factory. Both get and external callers go through
 * the static method, which throws if the module returns null.
 */
package com.quavotec.pfei;

import com.quavotec.pfei.api.backup.BackupApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideBackupApiFactory implements Factory<BackupApi> {
  private final MainModule module;

  private MainModule_ProvideBackupApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public BackupApi get() {
    return provideBackupApi(module);
  }

  public static MainModule_ProvideBackupApiFactory create(MainModule module) {
    return new MainModule_ProvideBackupApiFactory(module);
  }

  public static BackupApi provideBackupApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBackupApi());
  }
}
