/*
 * Gives Dagger the JobApi produced by MainModule, with get() routed through the static
 * provideJobApi so both paths share one null check.
 */
package com.quavotec.pfei;

import com.quavotec.pfei.api.job.JobApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideJobApiFactory implements Factory<JobApi> {
  private final MainModule module;

  private MainModule_ProvideJobApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public JobApi get() {
    return provideJobApi(module);
  }

  public static MainModule_ProvideJobApiFactory create(MainModule module) {
    return new MainModule_ProvideJobApiFactory(module);
  }

  /**
   * Fails fast with an exception if the module yields null.
   */
  public static JobApi provideJobApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideJobApi());
  }
}
