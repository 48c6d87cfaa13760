/*
 * Supplies ConcessionApi to Dagger from a MainModule: get() delegates to the static
 * provideConcessionApi, which calls the module's method and checks the result.
 */
package com.quavotec.pfei;

import com.quavotec.pfei.api.concession.ConcessionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideConcessionApiFactory implements Factory<ConcessionApi> {
  private final MainModule module;

  private MainModule_ProvideConcessionApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ConcessionApi get() {
    return provideConcessionApi(module);
  }

  public static MainModule_ProvideConcessionApiFactory create(MainModule module) {
    return new MainModule_ProvideConcessionApiFactory(module);
  }

  /**
   * Throws when the module returns null, so injection sites never receive a null ConcessionApi.
   */
  public static ConcessionApi provideConcessionApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConcessionApi());
  }
}
